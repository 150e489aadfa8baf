/*
 * Presents a custom event, its placement id and an optional native tag response as an AdContext,
 * and copies them into a native event record in fillEvent. Most getters return fixed values such
 * as null, empty lists, depth 0 and max depth 900. The placement context and macros read the tag
 * response and fall back to defaults when it is null.
 */
package com.zalnenor.android.min;

import com.zalnenor.android.CustomEvent;
import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.net.URI;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public final class CustomNativeEvent implements AdContext {

  public final CustomEvent customEvent;
  public final String placementId;
  public final long timestampMillis;
  public final Tags$GetNativeTagResponse nativeTagResponse;
  public final ConsentData context;

  public CustomNativeEvent(CustomEvent customEvent,
                           String placementId,
                           Tags$GetNativeTagResponse nativeTagResponse,
                           ConsentData context) {

    this.customEvent = customEvent;
    this.placementId = placementId;
    this.nativeTagResponse = nativeTagResponse;
    this.context = context;
    // Taken once at construction, in epoch milliseconds; getDuration returns this value.
    timestampMillis = System.currentTimeMillis();
  }

  @Override
  public final String getAdId() {
    return placementId;
  }

  @Override
  public final Tags$GetNativeTagResponse getTagResponse() {
    return nativeTagResponse;
  }

  @Override
  public final String getCreativeId() {
    return null;
  }

  @Override
  public final Collection<Companion> getTrackers() {
    return Collections.emptyList();
  }

  @Override
  public final PlacementContext getPlacementContext() {
    // A null tag response maps to PlacementContextUnknown instead of reading the tracking config.
    return nativeTagResponse == null
        ? PlacementContext.PlacementContextUnknown
        : nativeTagResponse.getTrackingConfig().getPlacementContext();
  }

  @Override
  public final int getWrapperDepth() {
    return 0;
  }

  @Override
  public final int getMaxDepth() {
    return 900;
  }

  @Override
  public final Map<String, String> getHeaders() {
    return null;
  }

  @Override
  public final URI getUri() {
    return null;
  }

  @Override
  public final String getAdSystem() {
    return null;
  }

  @Override
  public final MacroValue getMacros() {
    // With no tag response the ENCODE macro value is used; otherwise macros are built from the tag
    // config's unknown-macro setting.
    return nativeTagResponse == null
        ? MacroValue.ENCODE
        : MacroValue.from(nativeTagResponse.getTag().getConfig().getUnknownMacros());
  }

  @Override
  public final long getDuration() {
    return this.timestampMillis;
  }

  @Override
  public final Collection<String> getTrackingUrls() {
    return Collections.emptyList();
  }

  @Override
  public final EventType getEventType() {
    return null;
  }

  @Override
  public final ConsentData getAdInfo() {
    return this.context;
  }

  @Override
  public final void fillEvent(Models$NativeEvent.Builder event) {
    event.setType("custom");
    event.setLabel(customEvent.getLabel());
    // Revenue and currency are written only when a currency is present, and revenue is narrowed by
    // an int cast.
    if (customEvent.getCurrency() != null) {
      event.setRevenue((int) customEvent.getRevenue());
      event.setCurrency(customEvent.getCurrency());
    }
    if (placementId != null) {
      event.setPlacementId(placementId);
    }
    // Tag fields are copied only when a response exists, so a response-less event carries just
    // type, label and, if set, revenue, currency and placement.
    if (nativeTagResponse != null) {
      event.setAdType(nativeTagResponse.getTag().getAdType());
      event.setTagId(nativeTagResponse.getTag().getId());
      event.setTagRequestId(nativeTagResponse.getTagRequestId());
      event.setPlacementGroupId(nativeTagResponse.getPlacementGroupId());
      event.setReportingShouldSample(nativeTagResponse.getReportingShouldSample());
    }
  }
}

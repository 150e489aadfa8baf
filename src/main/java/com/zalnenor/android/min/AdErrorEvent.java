/*
 * Describes one ad error as a reporting event and fills a NativeEvent builder with its failure
 * reason, cause, message and tag response. The constructor looks up the ad system in the shared
 * AdEntryRegistry to get the creative id, trackers and consent data, so the event can report data
 * gathered earlier for that ad system. When no tag response or ad data is attached, the getters
 * return fixed defaults: unknown placement, ENCODE macros, and null headers and URI.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.net.URI;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public final class AdErrorEvent implements AdContext {

  public final ErrorReason reason;
  public final Throwable cause;
  public final String errorMessage;
  public final String adSystem;
  public final AdData adData;
  public final Tags$GetNativeTagResponse tagResponse;
  public final Collection<String> trackingUrls;
  public final int wrapperDepth;
  public final int maxDepth;
  public final String creativeId;
  public final Collection<Companion> trackers;
  public final long createdAt;
  /**
   * Unlike the other fields, this one is not final. It comes from the registry entry's consent
   * data, or is null when the ad system has no entry.
   */
  public ConsentData adInfo;

  /**
   * Unpacks an ErrorContext into the full constructor; the context is itself the Throwable stored
   * as cause, and its getTrackers supplies the tracking URLs.
   */
  public AdErrorEvent(final ErrorContext context, final AdData adData, final int wrapperDepth) {
    this(
        context.getReason(),
        context,
        context.getErrorMessage(),
        context.getAdSystem(),
        context.getTagResponse(),
        context.getTrackers(),
        context.getMaxDepth(),
        adData,
        wrapperDepth);
  }

  public AdErrorEvent(
      final ErrorReason reason,
      final Throwable cause,
      final String errorMessage,
      final String adSystem,
      final Tags$GetNativeTagResponse tagResponse,
      final Collection<String> trackingUrls,
      final int maxDepth,
      final AdData adData,
      final int wrapperDepth) {
    this.reason = reason;
    this.cause = cause;
    this.errorMessage = errorMessage;
    this.adSystem = adSystem;
    this.tagResponse = tagResponse;
    this.trackingUrls = trackingUrls;
    this.maxDepth = maxDepth;
    this.adData = adData;
    this.wrapperDepth = wrapperDepth;
    // adSystem is the registry key. With no entry, or an entry without metadata, creativeId is
    // null and trackers is an empty list, so callers get an empty list rather than null in those
    // cases.
    final AdEntry entry = AdEntryRegistry.getInstance().lookup(adSystem);
    if (entry != null) {
      final AdMetadata meta = entry.getMetadata();
      creativeId = meta != null ? meta.getCreativeId() : null;
      trackers = meta == null ? Collections.emptyList() : meta.getTrackers();
      adInfo = entry.getConsent();
    } else {
      creativeId = null;
      trackers = Collections.emptyList();
      adInfo = null;
    }
    // Wall-clock time in milliseconds at construction.
    createdAt = System.currentTimeMillis();
  }

  @Override
  public final void fillEvent(final Models$NativeEvent.Builder builder) {
    // Type and error details are always written. Each remaining field is copied only when its
    // source is non-null, so absent data leaves that builder field unset.
    builder.setType(ErrorUtils.vastName(EventType.error));
    ErrorUtils.setErrorDetails(builder, cause, reason);
    if (errorMessage != null) {
      builder.setErrorMessage(errorMessage);
    }
    if (tagResponse != null) {
      // All five tag fields come from the one tag response, so they are written together or not at
      // all.
      builder.setTagId(tagResponse.getTag().getId());
      builder.setTagRequestId(tagResponse.getTagRequestId());
      builder.setPlacementGroupId(tagResponse.getPlacementGroupId());
      builder.setAdType(tagResponse.getTag().getAdType());
      builder.setReportingShouldSample(tagResponse.getReportingShouldSample());
    }
    if (adData != null) {
      builder.setAdFormat(adData.getFormat());
    }
    if (adSystem != null) {
      builder.setAdSystem(adSystem);
    }
    if (adInfo != null) {
      builder.setConsentString(adInfo.getConsentString());
      builder.setConsentUrl(adInfo.getConsentUrl());
    }
  }

  @Override
  public final String getAdId() {
    return null;
  }

  @Override
  public final String getCreativeId() {
    return creativeId;
  }

  @Override
  public final String getAdSystem() {
    return adSystem;
  }

  @Override
  public final Tags$GetNativeTagResponse getTagResponse() {
    return tagResponse;
  }

  @Override
  public final Collection<Companion> getTrackers() {
    return trackers;
  }

  @Override
  public final EventType getEventType() {
    return EventType.error;
  }

  @Override
  public final ConsentData getAdInfo() {
    return adInfo;
  }

  @Override
  public final PlacementContext getPlacementContext() {
    // Without a tag response, the placement is reported as unknown.
    return tagResponse == null ? PlacementContext.PlacementContextUnknown
        : tagResponse.getTrackingConfig().getPlacementContext();
  }

  @Override
  public final MacroValue getMacros() {
    // Unknown-macro handling comes from the tag config, and ENCODE is used when there is no tag
    // response.
    return tagResponse == null ? MacroValue.ENCODE
        : MacroValue.from(tagResponse.getTag().getConfig().getUnknownMacros());
  }

  @Override
  public final int getWrapperDepth() {
    return wrapperDepth;
  }

  @Override
  public final long getDuration() {
    return createdAt;
  }

  @Override
  public final int getMaxDepth() {
    return maxDepth;
  }

  @Override
  public final Map<String, String> getHeaders() {
    return tagResponse == null ? null : tagResponse.getTag().getConfig().getHeaderOverridesMap();
  }

  @Override
  public final URI getUri() {
    return adData == null ? null : adData.getUri();
  }

  @Override
  public final Collection<String> getTrackingUrls() {
    return trackingUrls;
  }

  @Override
  public final String toString() {
    return "n1 " + reason + ": " + errorMessage;
  }
}

/*
 * Reports a verbose event with a caller-given kind, event type and optional JSON payload on top of
 * the base fields. The constructor's event type is both returned by getEventType and written as
 * the VAST event name. No tracking URLs are returned.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;
import java.util.Collections;

import org.json.JSONObject;

public final class VerboseOmEvent extends AbstractVastEvent {
  public final int eventKind;
  public final EventType eventType;
  public final JSONObject extraJson;

  public VerboseOmEvent(
      final String adSystem,
      final String creativeId,
      final Tags$GetNativeTagResponse response,
      final int eventKind,
      final EventType eventType,
      final JSONObject extraJson) {
    super(adSystem, creativeId, response, null, 0, 0);
    this.eventKind = eventKind;
    this.eventType = eventType;
    this.extraJson = extraJson;
  }

  @Override
  public final void fillEvent(final Models$NativeEvent.Builder builder) {
    super.fillEvent(builder);
    // kind 1 is an ad event, anything else a media event
    builder.setType(this.eventKind == 1
        ? "verbose_om_ad_event" : "verbose_om_media_event");
    builder.setVastEventName(ErrorUtils.vastName(this.eventType));
    // When the JSON payload is null, the extra field stays unset.
    if (this.extraJson != null) {
      builder.setExtraJson(this.extraJson.toString());
    }
  }

  @Override
  public final EventType getEventType() {
    return this.eventType;
  }

  @Override
  public final Collection<String> getTrackingUrls() {
    return Collections.emptyList();
  }
}

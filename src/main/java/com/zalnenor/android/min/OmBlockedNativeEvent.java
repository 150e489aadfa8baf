/*
 * Diagnostic event recording that an OM event was blocked. It has no ad data, and its span and
 * position are zero. Its type is a fixed verbose string, its detail is the VAST name of the
 * blocked event, and it has no tracking URLs to ping.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;
import java.util.Collections;

public final class OmBlockedNativeEvent extends AbstractVastEvent {
  public final EventType reason;

  public OmBlockedNativeEvent(String placementId, String contextId, Tags$GetNativeTagResponse response, EventType reason) {
    super(placementId, contextId, response, null, 0, 0);
    this.reason = reason;
  }

  @Override
  public final void fillEvent(Models$NativeEvent.Builder builder) {
    super.fillEvent(builder);

    builder.setType("verbose_om_event_blocked");
    builder.setDetail(ErrorUtils.vastName(reason));
  }

  @Override
  public final Collection<String> getTrackingUrls() {
    return Collections.emptyList();
  }
}

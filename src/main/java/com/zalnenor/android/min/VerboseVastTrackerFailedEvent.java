/*
 * An error event of type verbose_vast_tracker_failed. It adds the failing tracker URL and a
 * session id to what ErrorEvent fills from the error and reason, and its tracking URL list is
 * empty.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;
import java.util.Collections;

public final class VerboseVastTrackerFailedEvent extends ErrorEvent {

  public final String sessionId;
  public final String trackerUrl;

  public VerboseVastTrackerFailedEvent(String eventSessionId, String clientLogId,
                                       Tags$GetNativeTagResponse response,
                                       Throwable error, ErrorReason reason,
                                       String sessionId, String trackerUrl) {
    super(eventSessionId, clientLogId, response, null, error, reason);
    this.sessionId = sessionId;
    this.trackerUrl = trackerUrl;
  }

  @Override
  public final void fillEvent(Models$NativeEvent.Builder b) {
    super.fillEvent(b);
    // Set after super.fillEvent, so this type replaces any type the base class wrote.
    b.setType("verbose_vast_tracker_failed");
    b.setTrackerUrl(trackerUrl);
    b.setSessionId(sessionId);
  }

  @Override
  public final Collection<String> getTrackingUrls() {
    return Collections.emptyList();
  }

}

/*
 * An event of type verbose_vast_tracker_request that records a tracker URL, the request URI, a
 * session id and a header map on top of the base fields. Its tracking URL list is empty.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.net.URI;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public final class VerboseVastTrackerRequestEvent extends AbstractVastEvent {

  public final Map<String, String> headers;
  public final URI uri;
  public final String sessionId;
  public final String trackerUrl;

  public VerboseVastTrackerRequestEvent(String eventSessionId, String clientLogId,
                                        Tags$GetNativeTagResponse response,
                                        Map<String, String> headers, URI uri,
                                        String sessionId, String trackerUrl) {
    super(eventSessionId, clientLogId, response, null, 0, 0);
    this.headers = headers;
    this.uri = uri;
    this.sessionId = sessionId;
    this.trackerUrl = trackerUrl;
  }

  @Override
  public final void fillEvent(Models$NativeEvent.Builder b) {
    super.fillEvent(b);
    b.setType("verbose_vast_tracker_request");
    b.setTrackerUrl(trackerUrl);
    // uri must be non-null, since toString is called on it here.
    b.setUrl(uri.toString());
    b.setSessionId(sessionId);
    // Uses the SessionIds.toHttpHeaders conversion, here from a plain string map, and merges the
    // result into the builder's headers.
    b.putAllHeaders(SessionIds.toHttpHeaders(headers));
  }

  @Override
  public final Collection<String> getTrackingUrls() {
    return Collections.emptyList();
  }

}

/*
 * An event of type verbose_vast_tag_response that adds headers, the request URI, a session id, an
 * attempt number and raw body bytes to the fields the base class fills. Its tracking URL list is
 * empty.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;
import com.google.protobuf.ByteString;

import java.net.URI;
import java.util.Collection;
import java.util.Collections;

public final class VerboseVastTagEvent extends AbstractVastEvent {

  public final HttpHeaders headers;
  public final URI uri;
  public final String sessionId;
  public final int attempt;
  public final byte[] body;

  public VerboseVastTagEvent(String eventSessionId, String clientLogId,
                             Tags$GetNativeTagResponse response,
                             HttpHeaders headers, URI uri, String sessionId, int attempt,
                             byte[] body) {
    super(eventSessionId, clientLogId, response, null, 0, 0);
    this.headers = headers;
    this.uri = uri;
    this.sessionId = sessionId;
    this.attempt = attempt;
    this.body = body;
  }

  @Override
  public final void fillEvent(Models$NativeEvent.Builder b) {
    super.fillEvent(b);
    b.setType("verbose_vast_tag_response");
    // Headers are converted by SessionIds.toHttpHeaders before being merged into the builder's
    // header map.
    b.putAllHeaders(SessionIds.toHttpHeaders(headers));
    b.setUrl(uri.toString());
    b.setSessionId(sessionId);
    b.setAttempt(attempt);
    // ByteString.copyFrom copies the array, so later changes to body do not affect the built
    // event. A null body or uri throws NullPointerException in this method.
    b.setBody(ByteString.copyFrom(body));
  }

  @Override
  public final Collection<String> getTrackingUrls() {
    return Collections.emptyList();
  }

}

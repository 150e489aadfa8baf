/*
 * Reports a received tag response in detail. After the base fields, it sets its own type, the
 * serialized tag response as the body, the HTTP status code, the request URI and session ids from
 * the request headers. Like the request event, it has no ad data, zero depths and no tracking
 * URLs.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.net.URI;
import java.util.Collection;
import java.util.Collections;

public final class VerboseFaTagResponseEvent extends AbstractVastEvent {
  public final HttpHeaders requestInfo;
  public final URI requestUri;
  public final int responseCode;

  public VerboseFaTagResponseEvent(
      final String adSystem,
      final String creativeId,
      final Tags$GetNativeTagResponse response,
      final HttpHeaders requestInfo,
      final URI requestUri,
      final int responseCode) {
    super(adSystem, creativeId, response, null, 0, 0);
    this.requestInfo = requestInfo;
    this.requestUri = requestUri;
    this.responseCode = responseCode;
  }

  @Override
  public final void fillEvent(final Models$NativeEvent.Builder builder) {
    super.fillEvent(builder);
    builder.setType("verbose_fa_tag_response");
    // The body is the protobuf encoding of the tag response passed to the constructor.
    builder.setBody(response.toByteString());
    builder.setResponseCode(this.responseCode);
    builder.setRequestUri(this.requestUri.toString());
    builder.putAllSessionIds(SessionIds.of(this.requestInfo));
  }

  @Override
  public final Collection<String> getTrackingUrls() {
    return Collections.emptyList();
  }
}

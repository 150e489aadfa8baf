/*
 * Reports an outgoing tag request in detail. After the base fields, it sets its own type and
 * attaches a copy of the raw request body, the request URI and session ids derived from the
 * request headers. It carries no ad data and zero depths, and it returns no tracking URLs.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;
import com.google.protobuf.ByteString;

import java.net.URI;
import java.util.Collection;
import java.util.Collections;

public final class VerboseFaTagRequestEvent extends AbstractVastEvent {
  public final HttpHeaders requestInfo;
  public final URI requestUri;
  public final byte[] requestBody;

  public VerboseFaTagRequestEvent(
      final String adSystem,
      final String creativeId,
      final Tags$GetNativeTagResponse response,
      final HttpHeaders requestInfo,
      final URI requestUri,
      final byte[] requestBody) {
    super(adSystem, creativeId, response, null, 0, 0);
    this.requestInfo = requestInfo;
    this.requestUri = requestUri;
    this.requestBody = requestBody;
  }

  @Override
  public final void fillEvent(final Models$NativeEvent.Builder builder) {
    super.fillEvent(builder);
    // Set after super.fillEvent so this type replaces the base one.
    builder.setType("verbose_fa_tag_request");
    builder.setBody(ByteString.copyFrom(this.requestBody));
    builder.setRequestUri(this.requestUri.toString());
    builder.putAllSessionIds(SessionIds.of(this.requestInfo));
  }

  @Override
  public final Collection<String> getTrackingUrls() {
    return Collections.emptyList();
  }
}

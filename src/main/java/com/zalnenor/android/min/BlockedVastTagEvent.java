/*
 * Analytics event recording that a VAST tag URI was blocked: it carries the session, media id, tag
 * response and the blocked URI, marks the event with its own type and reports no tracking URLs to
 * fire.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.net.URI;
import java.util.Collection;
import java.util.Collections;

public final class BlockedVastTagEvent extends AbstractVastEvent {
  public final URI blockedUri;

  public BlockedVastTagEvent(
      String sessionId,
      String localMediaId,
      Tags$GetNativeTagResponse requestInfo,
      URI blockedUri) {
    super(sessionId, localMediaId, requestInfo, null, 0, 0);
    this.blockedUri = blockedUri;
  }

  @Override
  public final void fillEvent(Models$NativeEvent.Builder builder) {
    super.fillEvent(builder);
    builder.setType("verbose_vast_tag_blocked");
    builder.setBlockedUri(blockedUri.toString());
  }

  @Override
  public final Collection<String> getTrackingUrls() {
    return Collections.emptyList();
  }
}

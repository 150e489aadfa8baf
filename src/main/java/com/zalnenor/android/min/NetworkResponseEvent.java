/*
 * A VAST event of type network_response built from a tag response, with an empty tracking URL
 * list. The base class fills the common fields before the type is set.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;
import java.util.Collections;

public final class NetworkResponseEvent extends AbstractVastEvent {

  public NetworkResponseEvent(String eventSessionId, String clientLogId,
                              Tags$GetNativeTagResponse response) {

    super(eventSessionId, clientLogId, response, null, 0, 0);
  }

  @Override
  public final void fillEvent(Models$NativeEvent.Builder b) {
    super.fillEvent(b);
    b.setType("network_response");
  }

  @Override
  public final Collection<String> getTrackingUrls() {
    return Collections.emptyList();
  }

}

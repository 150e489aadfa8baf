/*
 * Tracking event for an icon being shown. It keeps the icon whose view-tracking URLs are returned
 * for pinging. When building the native event, it fills the base fields first and then sets the
 * type to the VAST name of the icon-view event.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;

public final class IconViewEvent extends AbstractVastEvent {
  public final Icon iconSource;

  public IconViewEvent(String placementId, String contextId, Tags$GetNativeTagResponse response,
      Icon iconSource, AdData source, int span, int x) {
    super(placementId, contextId, response, source, span, x);
    this.iconSource = iconSource;
  }

  @Override
  public final EventType getEventType() {
    return EventType.iconView;
  }

  @Override
  public final Collection<String> getTrackingUrls() {
    return iconSource.viewTrackings;
  }

  @Override
  public final void fillEvent(Models$NativeEvent.Builder builder) {
    super.fillEvent(builder);
    builder.setType(ErrorUtils.vastName(EventType.iconView));
  }

  @Override
  public final String toString() {
    return "l icon view: " + iconSource.program;
  }
}

/*
 * Reports an ad impression: the base event fields are filled first, then the type is overwritten
 * with the impression name. Tracking URLs come from the impression trackers in the ad metadata
 * given to the constructor.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Tracks an impression event.
 */
public final class ImpressionEvent extends AbstractVastEvent {
  public AdMetadata adData;

  public ImpressionEvent(
      final String adId,
      final String creativeId,
      final Tags$GetNativeTagResponse response,
      final AdMetadata adData,
      final AdData data,
      final int wrapperDepth,
      final int maxDepth) {
    super(adId, creativeId, response, data, wrapperDepth, maxDepth);
    this.adData = adData;
  }

  @Override
  public final void fillEvent(final Models$NativeEvent.Builder b) {
    super.fillEvent(b);
    // Must follow super.fillEvent so that this type replaces whatever the base class set.
    b.setType(ErrorUtils.vastName(EventType.impression));
  }

  @Override
  public final EventType getEventType() {
    return EventType.impression;
  }

  @Override
  public final Collection<String> getTrackingUrls() {
    // Passes the metadata's impression tracker list to Preconditions.mapOrDefault, with
    // extractUrls as the mapper and an empty list as the default.
    return Preconditions.mapOrDefault((List) adData.getEventTrackers().get(EventType.impression),
        ImpressionEvent::extractUrls, Collections.emptyList());
  }

  public static List extractUrls(final List list) {
    return ListStream.of(list)
        .map((Function<Tracker, String>) Tracker::getUrl).items;
  }

  @Override
  public final String toString() {
    return "n3: " + slotId;
  }
}

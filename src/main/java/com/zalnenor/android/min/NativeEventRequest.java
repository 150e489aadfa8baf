/*
 * Builds a native tracking event for one VAST event type, holding the tracker URLs to ping and a
 * delay. fillEvent writes the type, writes the delay when it is positive, and writes the original
 * type when the tag config rewires another event onto this one. The first constructor reads the
 * URLs for the type from the ad metadata; the second maps a tracker list it is given.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class NativeEventRequest extends AbstractVastEvent {

    public final EventType eventType;

    public final int delay;

    public final List<String> urls;

    public NativeEventRequest(final String groupId,
                              final String deliveredPlacementId,
                              final Tags$GetNativeTagResponse tagResponse,
                              final EventType eventType,
                              final AdMetadata adMetadata,
                              final AdData adData,
                              final int position,
                              final int duration,
                              final boolean skipUrls) {
        super(groupId, deliveredPlacementId, tagResponse, adData, position, duration);

        this.eventType = eventType;

        // With skipUrls set, the event is still reported but carries no tracking URLs.
        this.urls = skipUrls
                ? new ArrayList<>()
                : ListStream.of((List) adMetadata.getEventTrackers().get(eventType)).map((Function<Tracker, String>) Tracker::getUrl).toList();

        // -1 marks "no delay", so fillEvent never sets a delay for events built here.
        this.delay = -1;
    }

    public NativeEventRequest(final String groupId,
                              final Tags$GetNativeTagResponse tagResponse,
                              final EventType eventType,
                              final List<Tracker> trackers,
                              final AdData adData,
                              final long position,
                              final long duration,
                              final String deliveredPlacementId) {
        super(groupId, deliveredPlacementId, tagResponse, adData, (int) position, (int) duration);

        this.eventType = eventType;

        this.urls = ListStream.of(trackers).map((Function<Tracker, String>) Tracker::getUrl).toList();

        // Here the delay is the playback position, so a position of 0 writes no delay while 1500
        // writes a delay of 1500.
        this.delay = (int) position;
    }

    @Override
    public void fillEvent(Models$NativeEvent.Builder builder) {
        super.fillEvent(builder);

        builder.setType(ErrorUtils.vastName(eventType));
        if (delay > 0) {
            builder.setDelay(delay);
        }

        String eventKey = eventType.name();

        // report the event type that was rewired to this one
        Map<String, String> vastEventRewiring = response.getTag().getConfig().getVastEventRewiringmapMap();
        // The map goes from an original type name to the name it is rewired to, and the loop looks
        // for the first entry that targets this type. For example, an entry A→B on a B event
        // reports A as the original type. The loop stops at the first match even when that key is
        // not a known type.
        for (Map.Entry<String, String> entry : vastEventRewiring.entrySet()) {
            if (eventKey.equals(entry.getValue())) {
                try {
                    EventType originalType = EventType.valueOf(entry.getKey());
                    builder.setOriginalType(ErrorUtils.vastName(originalType));
                } catch (IllegalArgumentException e) {
                    // unknown event type name
                }
                break;
            }
        }
    }

    @Override
    public final EventType getEventType() {
        return eventType;
    }

    @Override
    public final Collection<String> getTrackingUrls() {
        return urls;
    }

    @Override
    public final String toString() {
        return getClass().getSimpleName() + " " + eventType.name() + ": " + ad;
    }
}

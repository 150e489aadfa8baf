/*
 * Read-side contract for one reportable ad event: ad and creative ids, event type, placement,
 * tracking URLs, macros, tag response, headers, companion trackers, duration, wrapper depths and
 * URI.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.net.URI;
import java.util.Collection;
import java.util.Map;

//
// AdContext
//   Exposes information about an ad for event reporting
//
public interface AdContext {
    String getAdId();

    EventType getEventType();

    ConsentData getAdInfo();

    PlacementContext getPlacementContext();

    String getCreativeId();

    String getAdSystem();

    Collection<String> getTrackingUrls();

    MacroValue getMacros();

    Tags$GetNativeTagResponse getTagResponse();

    Map<String, String> getHeaders();

    Collection<Companion> getTrackers();

    /**
     * Copies this event's data into the protobuf builder; IconClickAd calls the base version first
     * and then sets its own type.
     */
    void fillEvent(Models$NativeEvent.Builder builder);

    long getDuration();

    int getMaxDepth();

    int getWrapperDepth();

    URI getUri();
}

/*
 * Applies a tag's config to an ad's event trackers in two passes and returns a new NativeAd.
 * First, event types on the config's blacklist are removed, and each removed tracker is handed to
 * eventSink. Then the rewiring map moves one event type's trackers under another. Each pass builds
 * fresh maps, so these steps leave the incoming metadata's map unchanged.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class VastEventFilter implements BiFunction<Tags$GetNativeTagResponse, AdMetadata,
    AdMetadata> {
  public final Consumer<Tracker> eventSink;

  public VastEventFilter(final Consumer<Tracker> eventSink) {
    this.eventSink = eventSink;
  }

  @Override
  public final NativeAd apply(final Tags$GetNativeTagResponse response, final AdMetadata adMetadata) {
    final NativeAd.Builder builder = new NativeAd.Builder(adMetadata);
    final List<String> blacklist = response.getTag().getConfig().getVastEventBlacklistList();

    if (!blacklist.isEmpty()) {
      final HashMap<EventType, List<Tracker>> eventMap =
          new HashMap<>(adMetadata.getEventTrackers());
      // Names that are not EventType constants are skipped by the catch below. Every tracker
      // removed for a valid name goes to eventSink.
      for (final String name : blacklist) {
        try {
          final ListStream removed = ListStream.of((List) eventMap.remove(EventType.valueOf(name)));
          for (final Object tracker : removed.items) {
            ((Consumer) eventSink).accept(tracker);
          }
        } catch (final IllegalArgumentException ignore) {
          /* Ignore */
        }
      }

      builder.eventTrackers = eventMap;
    }

    final NativeAd tmpAd = builder.build();
    final NativeAd.Builder builder2 = new NativeAd.Builder(tmpAd);
    final Map<String, String> rewiring = response.getTag().getConfig().getVastEventRewiringmapMap();
    if (!rewiring.isEmpty()) {
      final HashMap<EventType, List<Tracker>> rewiredEventTrackers =
          new HashMap<>();
      final HashMap<EventType, List<Tracker>> eventTrackers =
          new HashMap<>();
      for (final Map.Entry<EventType, List<Tracker>> entry :
          tmpAd.eventTrackers.entrySet()) {
        eventTrackers.put(entry.getKey(), new ArrayList<>(entry.getValue()));
      }
      for (final Map.Entry<String, String> entry : rewiring.entrySet()) {
        EventType keyEventType = null;
        try {
          keyEventType = EventType.valueOf(entry.getKey());
        } catch (final IllegalArgumentException ignore) {
          /* Ignore */
        }
        EventType valueEventType = null;
        try {
          valueEventType = EventType.valueOf(entry.getValue());
        } catch (final IllegalArgumentException ignore) {
          /* Ignore */
        }
        // An entry whose source type is unknown or absent does nothing, and a known source with an
        // unknown target just drops the source's trackers. Moves are collected first and applied
        // after all removals, so {start: impression, impression: start} swaps the two lists. A
        // moved list also replaces any list already under its target.
        if (keyEventType != null && eventTrackers.containsKey(keyEventType)) {
          if (valueEventType != null) {
            rewiredEventTrackers.put(valueEventType, eventTrackers.get(keyEventType));
          }
          eventTrackers.remove(keyEventType);
        }
      }
      for (Map.Entry<EventType, List<Tracker>> entry : rewiredEventTrackers.entrySet()) {
        eventTrackers.put(entry.getKey(), entry.getValue());
      }

      builder2.eventTrackers = eventTrackers;
    }

    final NativeAd finalAd = builder2.build();
    return finalAd;
  }
}

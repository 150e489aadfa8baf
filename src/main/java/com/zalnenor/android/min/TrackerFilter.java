/*
 * Rebuilds ad metadata, keeping only trackers whose URL matches the tag's whitelist and is not
 * blacklisted. Each event's list is copied and filtered in place. Rejected trackers go to
 * rejectedSink, and kept ones are replaced by TrackerImpl copies before a NativeAd is built from
 * the filtered map.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public final class TrackerFilter implements BiFunction<Tags$GetNativeTagResponse, AdMetadata, AdMetadata> {

  public final Consumer<Tracker> rejectedSink;

  public TrackerFilter(Consumer<Tracker> rejectedSink) {
    this.rejectedSink = rejectedSink;
  }

  @Override
  public final NativeAd apply(Tags$GetNativeTagResponse response, AdMetadata adMetadata) {
    List<String> whitelist = response.getTag().getConfig().getVastTrackerWhitelistList();
    List<String> blacklist = response.getTag().getConfig().getVastTrackerBlacklistList();

    final Function<Tracker, Tracker> isAllowed = tracker -> {
      final boolean allowed =
          UrlMatcher.matchesAny(tracker.getUrl(), whitelist)
              && UrlMatcher.isNotBlacklisted(tracker.getUrl(), blacklist);

      if (!allowed) {
        rejectedSink.accept(tracker);
      }

      return allowed ? tracker : null;
    };

    final HashMap<EventType, List<Tracker>> filtered = new HashMap<>();
    for (Map.Entry<EventType, List<Tracker>> entry : adMetadata.getEventTrackers().entrySet()) {
      // Working on a copy leaves the input metadata's lists unchanged; an event whose trackers are
      // all rejected still maps to an empty list.
      final List<Tracker> allowed = new ArrayList<>(entry.getValue());
      filtered.put(entry.getKey(), allowed);

      final ListIterator<Tracker> iterator = allowed.listIterator();
      while (iterator.hasNext()) {
        final Tracker item = iterator.next();
        final Tracker result = isAllowed.apply(item);
        if (result == null) {
          iterator.remove();
        } else {
          // The copy carries only event type, URL and offset.
          iterator.set(new TrackerImpl(result.getEventType(), result.getUrl(), result.getOffset()));
        }
      }
    }

    final NativeAd.Builder builder = new NativeAd.Builder(adMetadata);
    builder.eventTrackers = filtered;
    return builder.build();
  }
}

package com.zalnenor.android.min;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What is known of a loaded ad: its trackers by event, media files, icons, timing and
 * verifications. The skip offset is in milliseconds, -1 when the ad cannot be skipped.
 */
public interface AdMetadata {
    Map<EventType, List<Tracker>> getEventTrackers();

    /**
     * The trackers of all events in one list.
     */
    default List<Tracker> getAllTrackers() {
        // Builds a new list on each call, in the map's iteration order; a tracker listed under two
        // events appears twice.
        final List<Tracker> all = new ArrayList<>();
        for (List<Tracker> trackers : getEventTrackers().values()) {
            all.addAll(trackers);
        }
        return all;
    }

    List<Asset> getMediaFiles();

    String getTitle();

    String getAdId();

    long getSkipOffset();

    Collection<Companion> getUniversalAdIds();

    Set<Icon> getIcons();

    long getDuration();

    List<Verification> getVerifications();

    String getTagUrl();

    String getCreativeId();

    /**
     * The creative's VAST AdParameters, or null.
     */
    String getAdParameters();

    /**
     * The pages a click on the video opens, in document order.
     */
    List<String> getClickThroughs();

    /**
     * Marks the ad as shown to the user.
     */
    void markShown();

    /**
     * Marks the ad as played to its end.
     */
    void markCompleted();
}

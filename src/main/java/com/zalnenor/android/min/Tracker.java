package com.zalnenor.android.min;

/**
 * A VAST tracking URL for one event; the offset is the VAST offset text or null.
 */
public interface Tracker {
    String getUrl();

    /**
     * The event it fires for; SampleStartTracker reads trackers grouped by it.
     */
    EventType getEventType();

    String getOffset();

    /**
     * Calls the tracker's URL; a failure is dropped.
     */
    void send();
}

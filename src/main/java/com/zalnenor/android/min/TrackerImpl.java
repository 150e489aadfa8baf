/*
 * Holds a VAST tracking URL with its event type and offset, and fires it with an HTTP GET request.
 */
package com.zalnenor.android.min;

import java.net.URI;

/**
 * A tracker as read from a VAST document.
 */
public final class TrackerImpl implements Tracker {
    public final EventType eventType;
    public final String url;
    /**
     * The VAST offset text, or null when the tracker has none.
     */
    public final String offset;

    public TrackerImpl(EventType eventType, String url, String offset) {
        this.eventType = eventType;
        this.url = url;
        this.offset = offset;
    }

    @Override
    public final String getUrl() {
        return url;
    }

    @Override
    public final EventType getEventType() {
        return eventType;
    }

    @Override
    public final String getOffset() {
        return offset;
    }

    @Override
    public final void send() {
        // URI.create throws IllegalArgumentException on a malformed URL. The catch handles that as
        // well as request failures, so send never throws and only logs the URL at debug level.
        try {
            HttpExecutor.createGet(URI.create(url), null).execute(null);
        } catch (Exception e) {
            FeedAdLog.debug("Tracker", "tracker failed: " + url);
        }
    }
}

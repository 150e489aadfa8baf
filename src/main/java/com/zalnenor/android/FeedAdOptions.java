package com.zalnenor.android;

/**
 * Options an activity sets for the ads shown while it is in front.
 */
public class FeedAdOptions {
    /**
     * Fixed at construction. The controller takes the options of the latest activity for a
     * request.
     */
    private final boolean preventPlayback;

    public FeedAdOptions(boolean preventPlayback) {
        this.preventPlayback = preventPlayback;
    }

    /** Whether no ad may play while these options apply. */
    public boolean preventPlayback() {
        return preventPlayback;
    }
}

package com.zalnenor.android.min;

/**
 * What becomes of a tracker that is not sampled: nothing.
 */
public final class TrackerNoOp {
    private TrackerNoOp() {
    }

    /**
     * Discards the tracker: nothing is sent or recorded.
     */
    public static void accept(Tracker tracker) {
    }
}

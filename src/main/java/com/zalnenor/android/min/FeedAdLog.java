package com.zalnenor.android.min;

import android.util.Log;

/**
 * The SDK's log; nothing is written unless {@link #enabled} (set by FeedAd.init from its options).
 */
public final class FeedAdLog {
    /**
     * Volatile so that a change made by init is seen by logging calls on every thread.
     */
    public static volatile boolean enabled;

    private FeedAdLog() {
    }

    public static void debug(String tag, String message) {
        if (enabled) Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        if (enabled) Log.i(tag, message);
    }

    public static void warn(String tag, String message) {
        if (enabled) Log.w(tag, message);
    }
}

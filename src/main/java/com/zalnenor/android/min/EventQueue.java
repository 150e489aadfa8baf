package com.zalnenor.android.min;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the VPAID player's notifications one after the other on the main thread.
 */
public final class EventQueue {
    /**
     * Bound to the main looper, so posted actions run there in the order posted.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final void post(Runnable action) {
        handler.post(action);
    }
}

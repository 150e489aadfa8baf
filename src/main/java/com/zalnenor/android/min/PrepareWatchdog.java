package com.zalnenor.android.min;

import android.os.Handler;

/**
 * Watches a renderer that prepares: halfway through the 5000 ms it may take, it asks for a retry,
 * and at the end it reports the timeout, unless cancelled first.
 */
public final class PrepareWatchdog {
    public static final long TIMEOUT_MILLIS = 5000;

    public final Runnable onRetry;
    public final Runnable onTimeout;
    public final Handler handler;

    public PrepareWatchdog(Runnable onRetry, Runnable onTimeout, Handler handler) {
        this.onRetry = onRetry;
        this.onTimeout = onTimeout;
        this.handler = handler;
        // Both are posted at construction, so the clock starts here: the retry at 2500 ms, the
        // timeout at 5000 ms.
        handler.postDelayed(onRetry, TIMEOUT_MILLIS / 2);
        handler.postDelayed(onTimeout, TIMEOUT_MILLIS);
    }

    /**
     * Removes both posts; a callback that already ran is not undone.
     */
    public final void cancel() {
        handler.removeCallbacks(onRetry);
        handler.removeCallbacks(onTimeout);
    }
}

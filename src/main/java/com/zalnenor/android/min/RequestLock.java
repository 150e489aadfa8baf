package com.zalnenor.android.min;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Whether a request's listener still takes its callbacks; checked and changed under the lock.
 */
public final class RequestLock {
    /**
     * Starts true: a new request's listener takes callbacks until the flag is cleared.
     */
    public final AtomicBoolean flag = new AtomicBoolean(true);

    public static RequestLock create() {
        return new RequestLock();
    }
}

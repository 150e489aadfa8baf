/*
 * Caches one supplier result per time window.
 */
package com.zalnenor.android.min;

import android.os.SystemClock;

/**
 * A value kept for at most {@link #maxAgeMs} and made again after that.
 */
public class CachedValue<T> implements Provider<T> {
    public T value;
    public long lastUpdateMs;
    public final long maxAgeMs;
    public final Provider<T> supplier;

    public CachedValue(Provider<T> supplier, long maxAgeMs) {
        this.supplier = supplier;
        this.maxAgeMs = maxAgeMs;
        // -1 marks that no value has been made yet, so the first get always calls the supplier.
        this.lastUpdateMs = -1;
    }

    @Override
    public synchronized T get() {
        final long now = SystemClock.elapsedRealtime();
        // Age is measured on the monotonic clock. With maxAgeMs 1000 and an update at 5000, a get
        // at 6000 keeps the value and a get at 6001 makes it again.
        if (lastUpdateMs < 0 || now - lastUpdateMs > maxAgeMs) {
            value = supplier.get();
            lastUpdateMs = now;
        }
        return value;
    }
}

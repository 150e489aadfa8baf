package com.zalnenor.android.min;

/**
 * Gives a value each time it is asked.
 */
public interface Provider<T> {
    /**
     * Called anew for each use, so a changing value is read fresh every time.
     */
    T get();
}

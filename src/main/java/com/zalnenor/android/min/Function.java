package com.zalnenor.android.min;

/**
 * Maps a value to another.
 */
public interface Function<A, R> {
    /**
     * No exceptions are declared, so implementations cannot throw checked ones.
     */
    R apply(A value);
}

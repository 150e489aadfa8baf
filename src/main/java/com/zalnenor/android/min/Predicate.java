package com.zalnenor.android.min;

/**
 * Tells whether a value passes.
 */
public interface Predicate<T> {
    /**
     * Returns true when the value passes; what null does is up to the implementation.
     */
    boolean test(T value);
}

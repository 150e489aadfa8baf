package com.zalnenor.android.min;

/**
 * Maps two values to a third.
 */
public interface BiFunction<A, B, R> {
    /**
     * Takes the two values in the order given and returns the result.
     */
    R apply(A first, B second);
}

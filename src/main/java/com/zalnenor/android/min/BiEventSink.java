package com.zalnenor.android.min;

/**
 * Takes an event with two values.
 */
public interface BiEventSink<A, B> {
    /**
     * Called once per event with both of its values.
     */
    void accept(A first, B second);
}

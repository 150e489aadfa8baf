package com.zalnenor.android.min;

/**
 * Takes a value (the SDK runs below API 24, so it has its own functional interfaces).
 */
public interface Consumer<T> {
    /**
     * Has no throws clause, so any failure must be an unchecked exception.
     */
    void accept(T value);
}

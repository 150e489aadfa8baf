/*
 * Computes a value once from a supplier, then returns the same value each time.
 */
package com.zalnenor.android.min;

/**
 * A value made on first use and kept.
 */
public class Lazy<T> implements Provider<T> {
    private final Provider<T> supplier;
    private boolean made;
    private T value;

    public Lazy(Provider<T> supplier) {
        this.supplier = supplier;
    }

    @Override
    public synchronized T get() {
        if (!made) {
            value = supplier.get();
            // A separate flag, not a null check, keeps a supplier that returns null from being
            // called again.
            made = true;
        }
        return value;
    }
}

package com.zalnenor.android.min;

/**
 * A value that can be watched: listeners hear of each change.
 */
public interface DimensionsProvider<T> {
    T getValue();

    void addListener(Consumer<T> listener);

    void removeListener(Consumer<T> listener);

    /**
     * The value, or the fallback while it is null.
     */
    default T getValueOr(T fallback) {
        // getValue is called once, so a change between the check and the return cannot slip in a
        // null.
        final T value = getValue();
        return value == null ? fallback : value;
    }
}

package com.zalnenor.android.min;

public final class ArrayUtil {
    private ArrayUtil() {
    }

    /**
     * Whether the array holds the value (by equals; null matches null).
     */
    public static <T> boolean contains(T value, T[] array) {
        // The array must not be null. The item's equals is used, so the value may be null.
        for (T item : array) {
            if (item == null ? value == null : item.equals(value)) {
                return true;
            }
        }
        return false;
    }
}

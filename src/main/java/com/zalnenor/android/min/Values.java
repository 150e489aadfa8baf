package com.zalnenor.android.min;

/**
 * Text values as creatives get them.
 */
public final class Values {
    private Values() {
    }

    /**
     * Trimmed, and empty for none.
     */
    public static String normalize(String value) {
        // Null becomes empty, so the result is never null.
        return value == null ? "" : value.trim();
    }
}

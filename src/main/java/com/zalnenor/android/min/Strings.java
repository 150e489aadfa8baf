package com.zalnenor.android.min;

public final class Strings {
    private Strings() {
    }

    /**
     * No parts gives ""; a null part is appended as "null".
     */
    public static String concat(String... parts) {
        final StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /**
     * A builder that starts with the text, for a message put together piece by piece.
     */
    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }
}

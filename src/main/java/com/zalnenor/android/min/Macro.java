package com.zalnenor.android.min;

/**
 * A URL macro: the name that stands in brackets in a URL and its value, null when it has none.
 */
public interface Macro {
    String getName();

    /**
     * Null means the macro has no value, and the resolver's mode then decides what the URL gets.
     */
    String getValue();
}

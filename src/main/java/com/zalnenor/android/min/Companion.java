package com.zalnenor.android.min;

/**
 * A VAST UniversalAdId: the id registry as {@link #type} and the id as {@link #value}; either may
 * be null.
 */
public final class Companion {
    public final String type;
    public final String value;

    /**
     * Both may be null; nothing is checked here.
     */
    public Companion(String type, String value) {
        this.type = type;
        this.value = value;
    }
}

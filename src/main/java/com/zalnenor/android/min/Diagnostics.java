package com.zalnenor.android.min;

/**
 * A process-wide Diagnostics; callers only ask for it.
 */
public final class Diagnostics {
    private static final Diagnostics INSTANCE = new Diagnostics();

    /**
     * Private, so the instance getInstance returns is the only one.
     */
    private Diagnostics() {
    }

    public static Diagnostics getInstance() {
        return INSTANCE;
    }
}

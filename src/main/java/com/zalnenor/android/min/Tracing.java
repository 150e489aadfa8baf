package com.zalnenor.android.min;

/**
 * A process-wide Tracing; callers only ask for it.
 */
public final class Tracing {
    /**
     * Created when the class loads; every caller shares it.
     */
    private static final Tracing INSTANCE = new Tracing();

    private Tracing() {
    }

    public static Tracing get() {
        return INSTANCE;
    }
}

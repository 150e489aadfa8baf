package com.zalnenor.android.min;

/**
 * A process-wide UI; callers only ask for it.
 */
public final class UI {
    /**
     * Created once at class load, so every caller shares this instance.
     */
    private static final UI INSTANCE = new UI();

    private UI() {
    }

    public static UI instance() {
        return INSTANCE;
    }
}

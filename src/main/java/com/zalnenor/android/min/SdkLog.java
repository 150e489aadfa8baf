package com.zalnenor.android.min;

/**
 * A process-wide SdkLog; callers only ask for it.
 */
public final class SdkLog {
    /**
     * Created when the class loads, so every caller gets the same one.
     */
    private static final SdkLog INSTANCE = new SdkLog();

    private SdkLog() {
    }

    public static SdkLog getInstance() {
        return INSTANCE;
    }
}

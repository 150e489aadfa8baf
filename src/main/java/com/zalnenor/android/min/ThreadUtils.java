package com.zalnenor.android.min;

/**
 * A process-wide ThreadUtils; callers only ask for it.
 */
public final class ThreadUtils {
    /**
     * Created when the class loads; every caller shares it.
     */
    private static final ThreadUtils INSTANCE = new ThreadUtils();

    private ThreadUtils() {
    }

    public static ThreadUtils getInstance() {
        return INSTANCE;
    }
}

package com.zalnenor.android.min;

/**
 * A process-wide Logger; callers only ask for it.
 */
public final class Logger {
    /**
     * Made when the class loads, so getInstance needs no lock.
     */
    private static final Logger INSTANCE = new Logger();

    private Logger() {
    }

    public static Logger getInstance() {
        return INSTANCE;
    }
}

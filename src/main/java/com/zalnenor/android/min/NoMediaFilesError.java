package com.zalnenor.android.min;

/**
 * The VAST ad has no media file to play.
 */
public final class NoMediaFilesError extends VastException {
    public NoMediaFilesError(String message, int code) {
        // The caller picks the VAST code, and there is no cause.
        super(message, null, code);
    }
}

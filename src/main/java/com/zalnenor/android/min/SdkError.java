package com.zalnenor.android.min;

import com.zalnenor.android.FeedAdError;

/**
 * An error of the SDK itself, with the exception behind it.
 */
public final class SdkError implements FeedAdError {
    public final Throwable cause;

    public SdkError(Throwable cause) {
        this.cause = cause;
    }

    @Override
    public String toString() {
        // Concatenation prints a null cause as "null" rather than failing.
        return "SdkError: " + cause;
    }
}

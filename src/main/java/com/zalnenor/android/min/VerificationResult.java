package com.zalnenor.android.min;

/**
 * A verification of an ad that does not run: code 1 for a vendor not whitelisted, 2 for a
 * framework not implemented or a session that could not start.
 */
public final class VerificationResult {
    /**
     * message and cause are passed on as those of a VerificationError.
     */
    public final String message;
    public final Verification details;
    public final int code;
    public final Throwable cause;

    public VerificationResult(String message, Verification details, int code, Throwable cause) {
        this.message = message;
        this.details = details;
        this.code = code;
        this.cause = cause;
    }
}

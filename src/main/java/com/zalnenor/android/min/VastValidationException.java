package com.zalnenor.android.min;

/**
 * A VAST document lacks an element the ad needs.
 */
public final class VastValidationException extends VastException {
    public VastValidationException(String message, int code) {
        // The thrower chooses the VAST error code; there is no cause.
        super(message, null, code);
    }
}

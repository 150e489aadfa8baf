package com.zalnenor.android.min;

/**
 * The wrapper chain is deeper than the tag allows (VAST error 302).
 */
public final class WrapperDepthExceededException extends VastWrapperException {
    public WrapperDepthExceededException(String message) {
        // Code 302 replaces the parent's default of 300.
        super(message, 302);
    }
}

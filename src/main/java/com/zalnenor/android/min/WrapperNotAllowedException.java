package com.zalnenor.android.min;

/**
 * A wrapper named another wrapper although its followAdditionalWrappers forbade it.
 */
public final class WrapperNotAllowedException extends VastWrapperException {
    public WrapperNotAllowedException(String message) {
        // Keeps the parent's default code of 300.
        super(message);
    }
}

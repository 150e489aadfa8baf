package com.zalnenor.android.min;

/**
 * A wrapper could not be followed (VAST error 300 unless a subclass says otherwise).
 */
public class VastWrapperException extends VastException {
    public VastWrapperException(String message) {
        // Default code 300; subclasses pass their own, such as 302.
        this(message, 300);
    }

    public VastWrapperException(String message, int code) {
        super(message, null, code);
    }
}

package com.zalnenor.android.min;

/**
 * A VAST document could not be fetched or read (VAST error 301); the cause is the HTTP or I/O
 * failure, an {@link ApiException} when the server answered with an error.
 */
public final class VastIoException extends VastException {
    public VastIoException(Throwable cause) {
        // A null cause still gets a message; otherwise the cause's message is used, which may
        // itself be null.
        super(cause == null ? "VAST request failed" : cause.getMessage(), cause, 301);
    }
}

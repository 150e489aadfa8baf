package com.zalnenor.android.min;

/**
 * A server could not be reached, or its answer not read.
 */
public class NetworkException extends Exception {
    public NetworkException(Throwable cause) {
        // The message becomes the cause's toString(), or null when there is no cause.
        super(cause);
    }
}

package com.zalnenor.android.min;

/**
 * A server answered with an error; {@link #code} is its HTTP status.
 */
public class ApiException extends Exception {
    /**
     * The HTTP status of the failed response, for example 404 or 500.
     */
    public final int code;

    public ApiException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }
}

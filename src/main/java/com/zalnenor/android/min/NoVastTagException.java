package com.zalnenor.android.min;

/**
 * The first Ad of a document is neither a Wrapper nor an InLine ad (VAST error 101).
 */
public final class NoVastTagException extends VastException {
    public NoVastTagException(String message, Throwable cause) {
        // Unlike MissingAdException, this keeps a cause along with code 101.
        super(message, cause, 101);
    }
}

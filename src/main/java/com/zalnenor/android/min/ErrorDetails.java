package com.zalnenor.android.min;

/**
 * A request or an ad failed for a reason its message tells.
 */
public final class ErrorDetails extends RequestError {
    public ErrorDetails(String message, Throwable cause, String placementId, String contextId) {
        // No extra state; it only gives RequestError a type of its own.
        super(message, cause, placementId, contextId);
    }
}

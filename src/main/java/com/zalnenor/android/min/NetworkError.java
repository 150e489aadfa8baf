package com.zalnenor.android.min;

/**
 * A tag request failed while the device had no network.
 */
public final class NetworkError extends RequestError {
    public NetworkError(Throwable cause, String placementId, String contextId) {
        // The message is fixed, and the cause holds what the request threw.
        super("no network connection", cause, placementId, contextId);
    }
}

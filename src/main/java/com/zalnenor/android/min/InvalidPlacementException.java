package com.zalnenor.android.min;

/**
 * The publisher key handed to {@code FeedAd.init}, or a request, is not usable.
 */
public final class InvalidPlacementException extends RequestError {
    public InvalidPlacementException(String message, Throwable cause) {
        // No placement or context id is attached to this error.
        super(message, cause, null, null);
    }
}

package com.zalnenor.android.min;

/**
 * The document holds no Ad, i.e. no ad was returned (VAST error 303).
 */
public final class MissingAdException extends VastException {
    public MissingAdException(String message) {
        // There is no cause, because the document parsed but held no Ad.
        super(message, null, 303);
    }
}

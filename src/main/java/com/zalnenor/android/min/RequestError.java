package com.zalnenor.android.min;

/**
 * A tag request failed: the placement it was for and the request's context id.
 */
public class RequestError extends Exception implements DelegateEvent {
    public final String placementId;
    public final String contextId;

    public RequestError(String message, Throwable cause, String placementId, String contextId) {
        super(message, cause);
        this.placementId = placementId;
        this.contextId = contextId;
    }

    /**
     * The reason a native event reports for it.
     */
    public ErrorReason getDetails() {
        // Always unknown for this class; the method is not final, so a subclass may report more.
        return ErrorReason.ErrorReasonUnknown;
    }
}

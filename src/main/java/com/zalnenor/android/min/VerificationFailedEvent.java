/*
 * An event reporting that a verification was not executed; it carries only that verification's
 * trackers registered for the not-executed event type and marks the native event with the
 * verification-failed error reason.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.List;

public final class VerificationFailedEvent extends NativeEventRequest {

    public final int errorCode;

    public VerificationFailedEvent(String clientRequestId,
                            String tagId,
                            Tags$GetNativeTagResponse tagResponse,
                            Verification verification,
                            int errorCode) {
        super(clientRequestId, tagResponse, EventType.verificationNotExecuted, filterNotExecuted(verification), null, 0L, 0L, tagId);
        // Stored but not written by fillEvent, which sets only the fixed error reason.
        this.errorCode = errorCode;
    }

    @Override
    public final void fillEvent(Models$NativeEvent.Builder builder) {
        super.fillEvent(builder);
        // Set after super.fillEvent so it replaces any error reason the parent may have written.
        builder.setErrorReason(ErrorReason.ErrorReasonVerificationFailed);
    }

    /**
     * Keeps only trackers whose event type is verificationNotExecuted, so a verification without
     * such trackers yields no trackers; a null verification throws NullPointerException.
     */
    public static List<Tracker> filterNotExecuted(Verification verification) {
        return ListStream.of(verification.trackers)
                .filter(tracker -> tracker.getEventType() == EventType.verificationNotExecuted)
                .items;
    }
}

/*
 * Base class for error events: it carries the failure cause and reason and writes them into the
 * outgoing native event after the common fields.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

public abstract class ErrorEvent extends AbstractVastEvent {

    public final Throwable cause;

    public final ErrorReason errorInfo;

    public ErrorEvent(final String placementId,
                      final String deliveredPlacementId,
                      final Tags$GetNativeTagResponse tagResponse,
                      final AdData current,
                      final Throwable cause,
                      final ErrorReason errorInfo) {
        // Error events have no playback point, so position and duration go to the base as zero.
        super(placementId, deliveredPlacementId, tagResponse, current, 0, 0);
        this.cause = cause;
        this.errorInfo = errorInfo;
    }

    @Override
    public void fillEvent(Models$NativeEvent.Builder builder) {
        super.fillEvent(builder);

        // This runs after the base fill, so the error details are applied on top of the common
        // fields.
        ErrorUtils.setErrorDetails(builder, cause, errorInfo);
    }
}

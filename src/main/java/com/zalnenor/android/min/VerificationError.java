/*
 * A checked exception that also serves as a delegate event, pairing a failed verification with its
 * placement, ad unit and tag response.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

/**
 * A verification the tag requires did not run, which ends the request.
 */
public final class VerificationError extends Exception implements DelegateEvent {
    public final VerificationResult result;
    public final String placementId;
    public final String adUnitId;
    public final Tags$GetNativeTagResponse response;

    public VerificationError(VerificationResult result, String placementId, String adUnitId, Tags$GetNativeTagResponse response) {
        // The message and cause are copied from the result, so the result must not be null.
        super(result.message, result.cause);
        this.result = result;
        this.placementId = placementId;
        this.adUnitId = adUnitId;
        this.response = response;
    }
}

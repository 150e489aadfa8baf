/*
 * Reports a VPAID failure as a renderer error with VAST code 901.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collections;

/**
 * A VPAID creative failed (VAST error 901).
 */
public final class VpaidException extends RendererException {
    public VpaidException(String message, String adRequestId, String placementId, Tags$GetNativeTagResponse response) {
        // The message becomes a plain Exception cause, and the error URL list is empty and
        // immutable.
        super(new Exception(message), null, adRequestId, placementId, response, Collections.<String>emptyList(), 901);
    }
}

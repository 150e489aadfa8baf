package com.zalnenor.android.min;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

/**
 * The ad server gave no usable VAST tag; with the tag
 * response, when there is one, and the VAST error code.
 */
public final class VastTagError extends RequestError {
    public final Tags$GetNativeTagResponse response;
    public final Integer code;

    public VastTagError(String placementId, String contextId, String message, Tags$GetNativeTagResponse response, Integer code) {
        // There is no cause, only the message; response and code may be null.
        super(message, null, placementId, contextId);
        this.response = response;
        this.code = code;
    }
}

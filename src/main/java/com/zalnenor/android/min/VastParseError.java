package com.zalnenor.android.min;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

/**
 * The VAST document could not be read; with the tag
 * response, when there is one, and the VAST error code.
 */
public final class VastParseError extends RequestError {
    public final Tags$GetNativeTagResponse response;
    public final Integer code;

    public VastParseError(Throwable cause, String placementId, String contextId, Tags$GetNativeTagResponse response, Integer code) {
        // cause must not be null, since its message is read here; code is an Integer, so it may be
        // null.
        super(cause.getMessage(), cause, placementId, contextId);
        this.response = response;
        this.code = code;
    }
}

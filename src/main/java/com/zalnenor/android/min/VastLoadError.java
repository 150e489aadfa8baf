package com.zalnenor.android.min;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

/**
 * The VAST document could not be loaded; with the tag
 * response, when there is one, and the VAST error code.
 */
public final class VastLoadError extends RequestError {
    public final Tags$GetNativeTagResponse response;
    public final Integer code;

    public VastLoadError(Throwable cause, String placementId, String contextId, Tags$GetNativeTagResponse response, Integer code) {
        // cause must not be null, since its message is read here; code is an Integer, so it may be
        // null.
        super(cause.getMessage(), cause, placementId, contextId);
        this.response = response;
        this.code = code;
    }
}

package com.zalnenor.android.min;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.List;

/**
 * The media file could not be downloaded (VAST error 401).
 */
public final class MediaLoadError extends RendererException {
    public MediaLoadError(Exception cause, String url, String adRequestId, String placementId, Tags$GetNativeTagResponse response, List<String> errorUrls) {
        // Uses the same code 401 as MediaSourceError, so only the class tells the two apart.
        super(cause, url, adRequestId, placementId, response, errorUrls, 401);
    }
}

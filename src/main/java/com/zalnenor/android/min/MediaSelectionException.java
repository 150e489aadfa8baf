package com.zalnenor.android.min;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.List;

/**
 * No media file of the ad can be played here (VAST error 403).
 */
public final class MediaSelectionException extends RendererException {
    public MediaSelectionException(String message, String adRequestId, String placementId, Tags$GetNativeTagResponse response, List<String> errorUrls) {
        // There is no URL, because no single media file is at fault; only the message says why.
        super(new Exception(message), null, adRequestId, placementId, response, errorUrls, 403);
    }
}

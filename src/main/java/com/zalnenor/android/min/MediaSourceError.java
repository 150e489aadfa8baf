package com.zalnenor.android.min;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.List;

/**
 * The media file could not be given to the media player (VAST error 401).
 */
public final class MediaSourceError extends RendererException {
    public MediaSourceError(Exception cause, String url, String adRequestId, String placementId, Tags$GetNativeTagResponse response, List<String> errorUrls) {
        // Shares code 401 with MediaLoadError; the url names the file that could not be given to
        // the player.
        super(cause, url, adRequestId, placementId, response, errorUrls, 401);
    }
}

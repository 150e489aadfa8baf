/*
 * Renderer error for media that failed while it played, reported with code 405 and no media URL.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.List;

/**
 * The media failed while it played (VAST error 405).
 */
public final class PlaybackErrorEvent extends RendererException {
    public PlaybackErrorEvent(String adRequestId, String placementId, Tags$GetNativeTagResponse response, List<String> errorUrls) {
        // The cause is a generic exception, so it carries no detail beyond its fixed message.
        super(new Exception("playback failed"), null, adRequestId, placementId, response, errorUrls, 405);
    }
}

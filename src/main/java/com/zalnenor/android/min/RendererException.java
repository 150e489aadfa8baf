/*
 * Signals that no renderer could show a media file; the ad's request context passes unchanged to
 * PlaybackException.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.List;

/**
 * No renderer could show the media file.
 */
public class RendererException extends PlaybackException {
    public RendererException(Throwable cause, String url, String adRequestId, String placementId,
                             Tags$GetNativeTagResponse response, List<String> errorUrls, int code) {
        // The cause must be non-null, because its message becomes this exception's message.
        super(cause.getMessage(), cause, url, adRequestId, placementId, response, errorUrls, code);
    }
}

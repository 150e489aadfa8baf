/*
 * Renderer error for a media file that failed to load, carrying the I/O cause, the media URL,
 * request and placement ids, and the error trackers.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.io.IOException;
import java.util.List;

/**
 * The media file could not be loaded.
 */
public final class MediaFileException extends RendererException {
    public MediaFileException(IOException cause, String url, String adRequestId, String placementId,
                              Tags$GetNativeTagResponse response, List<String> errorUrls, int code) {
        // The error code is not fixed here; each caller passes its own.
        super(cause, url, adRequestId, placementId, response, errorUrls, code);
    }
}

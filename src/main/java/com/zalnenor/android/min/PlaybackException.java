package com.zalnenor.android.min;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.List;

/**
 * An ad could not be played: the media URL, the request and placement it belongs to, the VAST
 * error trackers to ping and the VAST error code.
 */
public class PlaybackException extends Exception {
    public final String url;
    public final String adRequestId;
    public final String placementId;
    public final Tags$GetNativeTagResponse response;
    public final List<String> errorUrls;
    public final int code;

    /**
     * code is the VAST error code: 401 for a media file that failed, 403 when none fits, 405 for a
     * playback failure.
     */
    public PlaybackException(String message, Throwable cause, String url, String adRequestId, String placementId,
                             Tags$GetNativeTagResponse response, List<String> errorUrls, int code) {
        super(message, cause);
        this.url = url;
        this.adRequestId = adRequestId;
        this.placementId = placementId;
        this.response = response;
        // The list is kept as given, not copied.
        this.errorUrls = errorUrls;
        this.code = code;
    }

    /**
     * Every playback failure reports the same reason unless a subclass overrides it.
     */
    public ErrorReason getReason() {
        return ErrorReason.ErrorReasonMediaPlaybackFailed;
    }
}

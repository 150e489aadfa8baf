package com.zalnenor.android.min;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.List;

/**
 * The platform's media player failed with the given what and extra codes (VAST error 405).
 */
public final class MediaPlayerError extends RendererException {
    public final int what;
    public final int extra;

    public MediaPlayerError(int what, int extra, String adRequestId, String placementId, Tags$GetNativeTagResponse response, List<String> errorUrls) {
        // No media URL is kept. The message carries both codes, so what 1 with extra 0 reads
        // "media player error 1/0".
        super(new Exception("media player error " + what + "/" + extra), null, adRequestId, placementId, response, errorUrls, 405);
        this.what = what;
        this.extra = extra;
    }
}

package com.zalnenor.android.min;

import com.zalnenor.android.RequestOptions;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

/**
 * What is kept of an ad's tag: the placement, the tag URL and response, the request options, where
 * playback stood and the session.
 */
public interface TagResult {
    /**
     * TagResultBuilder reads each getter once and copies all six values.
     */
    String getPlacementId();

    String getTagUrl();

    Tags$GetNativeTagResponse getTagResponse();

    RequestOptions getRequestOptions();

    PlayerSnapshot getPlayerSnapshot();

    String getSessionId();
}

/*
 * Copies the six values of a TagResult into mutable public fields, so a caller can change some of
 * them and keep the rest.
 */
package com.zalnenor.android.min;

import com.zalnenor.android.RequestOptions;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

/**
 * A copy of a {@link TagResult} to change.
 */
public final class TagResultBuilder {
    public String placementId;
    public String tagUrl;
    public Tags$GetNativeTagResponse tagResponse;
    public RequestOptions requestOptions;
    public PlayerSnapshot playerSnapshot;
    public String sessionId;

    /**
     * Only references are copied: the tag response, request options and snapshot objects stay
     * shared with the source result.
     */
    public TagResultBuilder(TagResult result) {
        placementId = result.getPlacementId();
        tagUrl = result.getTagUrl();
        tagResponse = result.getTagResponse();
        requestOptions = result.getRequestOptions();
        playerSnapshot = result.getPlayerSnapshot();
        sessionId = result.getSessionId();
    }
}

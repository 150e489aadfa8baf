/*
 * An immutable TagResult: the constructor stores the tag's request and response data, and each
 * getter returns its field unchanged, so the entry answers with exactly what it was given when it
 * was made.
 */
package com.zalnenor.android.min;

import com.zalnenor.android.RequestOptions;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

/**
 * An entry of the {@link TagCache}.
 */
public final class CachedTag implements TagResult {
    public final String placementId;
    public final String tagUrl;
    public final Tags$GetNativeTagResponse tagResponse;
    public final RequestOptions requestOptions;
    /**
     * The snapshot is stored by reference, not copied, so any later change to that object shows
     * through this entry.
     */
    public final PlayerSnapshot playerSnapshot;
    public final String sessionId;

    /**
     * No argument is checked; a null passed here comes back later from the matching getter.
     */
    public CachedTag(String placementId, String tagUrl, Tags$GetNativeTagResponse tagResponse, RequestOptions requestOptions,
                     PlayerSnapshot playerSnapshot, String sessionId) {
        this.placementId = placementId;
        this.tagUrl = tagUrl;
        this.tagResponse = tagResponse;
        this.requestOptions = requestOptions;
        this.playerSnapshot = playerSnapshot;
        this.sessionId = sessionId;
    }

    @Override
    public final String getPlacementId() {
        return placementId;
    }

    @Override
    public final String getTagUrl() {
        return tagUrl;
    }

    @Override
    public final Tags$GetNativeTagResponse getTagResponse() {
        return tagResponse;
    }

    @Override
    public final RequestOptions getRequestOptions() {
        return requestOptions;
    }

    @Override
    public final PlayerSnapshot getPlayerSnapshot() {
        return playerSnapshot;
    }

    @Override
    public final String getSessionId() {
        return sessionId;
    }
}

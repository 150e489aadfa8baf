/*
 * Copies every field of an AdConfig into public mutable fields, so a caller can change some of
 * them. Only references are copied, so the response, metadata, options and extras objects stay
 * shared with the source config.
 */
package com.zalnenor.android.min;

import com.zalnenor.android.RequestOptions;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

/**
 * A copy of an {@link AdConfig} to change.
 */
public final class AdConfigBuilder {
    public int id;
    public String placementId;
    public Tags$GetNativeTagResponse response;
    public AdMetadata metadata;
    public RequestOptions options;
    public Object extras;

    public AdConfigBuilder(AdConfig config) {
        this.id = config.id;
        this.placementId = config.placementId;
        this.response = config.response;
        this.metadata = config.metadata;
        this.options = config.options;
        this.extras = config.extras;
    }
}

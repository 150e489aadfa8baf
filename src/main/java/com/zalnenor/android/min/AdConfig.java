package com.zalnenor.android.min;

import com.zalnenor.android.RequestOptions;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

/**
 * What the SDK keeps of an ad unit's request: its id, the placement its view has, the response and
 * the ad once they arrived, and the request's options.
 */
public class AdConfig {
    /**
     * All fields are final; to change one, copy the config into an AdConfigBuilder.
     */
    public final int id;
    public final String placementId;
    public final Tags$GetNativeTagResponse response;
    public final AdMetadata metadata;
    public final RequestOptions options;
    /**
     * Untyped; its content is up to whoever creates the config.
     */
    public final Object extras;

    public AdConfig(int id, String placementId, Tags$GetNativeTagResponse response, AdMetadata metadata, RequestOptions options, Object extras) {
        this.id = id;
        this.placementId = placementId;
        this.response = response;
        this.metadata = metadata;
        this.options = options;
        this.extras = extras;
    }
}

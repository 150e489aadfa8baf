package com.zalnenor.android.min;

import com.zalnenor.android.RequestOptions;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

/**
 * An ad unit's config as the {@link ConfigCache} holds it.
 */
public final class CachedAdConfig extends AdConfig {
    public CachedAdConfig(int id, String placementId, Tags$GetNativeTagResponse response, AdMetadata metadata, RequestOptions options, Object extras) {
        // Adds nothing to AdConfig; the type marks a config held by the cache.
        super(id, placementId, response, metadata, options, extras);
    }
}

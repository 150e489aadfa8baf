package com.zalnenor.android.min;

import java.util.HashMap;
import java.util.Map;

/**
 * The tags of the ads by ad id, with where their playback stood.
 */
public final class TagCache {
    private static final TagCache INSTANCE = new TagCache();

    /**
     * Guarded by the cache's lock in get; other access needs that lock too.
     */
    public final Map<String, CachedTag> entries = new HashMap<>();

    public static TagCache getInstance() {
        return INSTANCE;
    }

    /**
     * The entry of the ad, or null.
     */
    public final synchronized TagResult get(String adId) {
        return adId == null ? null : entries.get(adId);
    }
}

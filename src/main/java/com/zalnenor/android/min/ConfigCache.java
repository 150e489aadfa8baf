package com.zalnenor.android.min;

import java.util.HashMap;
import java.util.Map;

/**
 * The config of each ad unit's latest request, by ad unit id; writers lock the cache.
 */
public final class ConfigCache {
    /**
     * There is one cache per process, made when the class loads.
     */
    private static final ConfigCache INSTANCE = new ConfigCache();

    public final Map<String, AdConfig> entries = new HashMap<>();

    public static ConfigCache getInstance() {
        return INSTANCE;
    }

    public final synchronized AdConfig get(String adUnitId) {
        // Null for an ad unit that has made no request yet.
        return entries.get(adUnitId);
    }
}

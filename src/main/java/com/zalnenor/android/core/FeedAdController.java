package com.zalnenor.android.core;

import com.zalnenor.android.min.AdPlacement;

/**
 * The SDK's process-wide state: what {@code FeedAd.init} set up and what the requests share.
 */
public final class FeedAdController {
    private static final FeedAdController INSTANCE = new FeedAdController();

    /**
     * The publisher key, set by a valid {@code FeedAd.init}.
     */
    public AdPlacement placement;

    public static FeedAdController getInstance() {
        return INSTANCE;
    }

    /**
     * The key the API requests are signed with.
     */
    public AdPlacement getSigningConfig() {
        return placement;
    }
}

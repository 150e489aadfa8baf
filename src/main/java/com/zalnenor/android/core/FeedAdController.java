package com.zalnenor.android.core;

import com.zalnenor.android.CustomParameters;
import com.zalnenor.android.FeedAdOptions;
import com.zalnenor.android.FeedAdSdkOptions;
import com.zalnenor.android.min.AdPlacement;
import com.zalnenor.android.min.AdRequestParams2;
import com.zalnenor.android.min.ApiException;
import com.zalnenor.android.min.AppInfo;
import com.zalnenor.android.min.NativeSessionManager;
import com.zalnenor.android.min.NetworkException;
import com.zalnenor.android.min.SessionProvider;

import java.util.ArrayList;
import java.util.Map;

/**
 * The SDK's process-wide state: what {@code FeedAd.init} set up and what the requests share.
 */
public final class FeedAdController {
    private static final FeedAdController INSTANCE = new FeedAdController();

    /**
     * The publisher key, set by a valid {@code FeedAd.init}.
     */
    public AdPlacement placement;
    public AdRequestParams2 adRequestParams;
    public FeedAdSdkOptions sdkOptions;
    public final SessionHolder sessionHolder = new SessionHolder();
    public final CustomParameters customParameters = new CustomParameters();
    public final HeadersMapper headersMapper = new HeadersMapper();
    /**
     * The ad options of the activities, the latest last.
     */
    public final ArrayList<OptionsEntry> optionsStack = new ArrayList<>();

    public static FeedAdController getInstance() {
        return INSTANCE;
    }

    /**
     * The key the API requests are signed with.
     */
    public AdPlacement getSigningConfig() {
        return placement;
    }

    public FeedAdSdkOptions getSdkOptions() {
        return sdkOptions;
    }

    /**
     * The ad options an activity gave, and the hash of that activity.
     */
    public static final class OptionsEntry {
        public final int contextHash;
        public final FeedAdOptions options;

        public OptionsEntry(int contextHash, FeedAdOptions options) {
            this.contextHash = contextHash;
            this.options = options;
        }
    }

    /**
     * The session of the SDK's requests, once init created its manager.
     */
    public static final class SessionHolder implements SessionProvider<AppInfo> {
        public NativeSessionManager sessionManager;

        @Override
        public AppInfo get() throws NetworkException, ApiException {
            return sessionManager.get();
        }
    }

    /**
     * The custom parameters a tag request for a placement carries: the app's, for every placement.
     */
    public final class HeadersMapper {
        public Map<String, String> parseHeaders(String placementId) {
            return customParameters.get();
        }
    }
}

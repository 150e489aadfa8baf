package com.zalnenor.android;

/**
 * Options for {@link FeedAd#init(android.content.Context, String, FeedAdSdkOptions)}.
 */
public final class FeedAdSdkOptions {
    /** Whether the SDK writes its log. */
    public final boolean enableLogging;
    /** Whether ads wait until the user's consent is known. */
    public final boolean waitForConsent;
    /** Whether the device's location may be sent with ad requests. */
    public final boolean allowLocationDataUsage;

    /**
     * Values are copied at build, so changing the builder afterwards does not change a built
     * instance.
     */
    private FeedAdSdkOptions(Builder builder) {
        enableLogging = builder.enableLogging;
        waitForConsent = builder.waitForConsent;
        allowLocationDataUsage = builder.allowLocationDataUsage;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Every option is false unless its setter is called.
         */
        private boolean enableLogging;
        private boolean waitForConsent;
        private boolean allowLocationDataUsage;

        public Builder setEnableLogging(boolean enableLogging) {
            this.enableLogging = enableLogging;
            return this;
        }

        public Builder setWaitForConsent(boolean waitForConsent) {
            this.waitForConsent = waitForConsent;
            return this;
        }

        public Builder setAllowLocationDataUsage(boolean allowLocationDataUsage) {
            this.allowLocationDataUsage = allowLocationDataUsage;
            return this;
        }

        /**
         * Each call gives a new instance, so the builder can be reused for variants.
         */
        public FeedAdSdkOptions build() {
            return new FeedAdSdkOptions(this);
        }
    }
}

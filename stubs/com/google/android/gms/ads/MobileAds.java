// Stand-in for Google Mobile Ads' entry point: it keeps the process-wide settings.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    /**
     * Does nothing here, while Google Mobile Ads starts its SDK on this call.
     */
    public static void initialize(Context context) {
    }

    public static void setAppMuted(boolean muted) {
    }

    public static RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    public static VersionInfo getVersion() {
        return new VersionInfo(23, 0, 0);
    }
}

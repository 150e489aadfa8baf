// Stand-in for SmartAdServer's SDK configuration: ads load once it is configured with a site id.
package com.smartadserver.android.library.util;

import android.content.Context;

public class SASConfiguration {
    private static final SASConfiguration sharedInstance = new SASConfiguration();

    private long siteId;

    public static SASConfiguration getSharedInstance() {
        return sharedInstance;
    }

    public void configure(Context context, long siteId) {
        this.siteId = siteId;
    }

    public boolean isConfigured() {
        return siteId > 0;
    }
}

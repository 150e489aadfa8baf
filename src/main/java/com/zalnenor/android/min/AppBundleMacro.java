/*
 * Reads the controller's request parameters anew on every getValue call instead of caching them,
 * so the value follows whatever parameters are set at that moment.
 */
package com.zalnenor.android.min;

import com.zalnenor.android.core.FeedAdController;

/**
 * The app's package name, VAST's [APPBUNDLE]; none before init.
 */
public final class AppBundleMacro implements Macro {
    @Override
    public final String getName() {
        return "APPBUNDLE";
    }

    @Override
    public final String getValue() {
        final AdRequestParams2 params = FeedAdController.getInstance().adRequestParams;
        return params == null ? null : params.getAppId();
    }
}

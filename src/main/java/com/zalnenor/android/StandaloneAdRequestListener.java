/*
 * Callbacks for a standalone request: a view factory once loaded, or an error.
 */
package com.zalnenor.android;

import android.view.View;

public interface StandaloneAdRequestListener {
    <T extends View & AdViewConfig> void onAdLoaded(StandaloneAdViewFactory<T> factory);

    void onError(FeedAdError error);
}

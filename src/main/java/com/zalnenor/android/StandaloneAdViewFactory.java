package com.zalnenor.android;

import android.content.Context;
import android.view.View;

/**
 * Makes the views of a loaded standalone ad.
 */
public interface StandaloneAdViewFactory<T extends View & AdViewConfig> {
    /**
     * A view that plays the ad while it is attached to a window.
     */
    T createView(Context context);
}

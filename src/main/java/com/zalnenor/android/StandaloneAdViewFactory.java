package com.zalnenor.android;

import android.view.View;

/**
 * Makes the views of a loaded standalone ad.
 */
public interface StandaloneAdViewFactory<T extends View & AdViewConfig> {
}

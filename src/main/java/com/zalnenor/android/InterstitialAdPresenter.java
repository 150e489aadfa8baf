package com.zalnenor.android;

import android.content.Context;

/**
 * A loaded interstitial ad, ready to show.
 */
public interface InterstitialAdPresenter {
    /**
     * Shows the ad within the given context; the listener hears its playback.
     */
    void show(Context context, InterstitialAdPlaybackListener listener, boolean closeOnFinish);
}

/*
 * Callbacks for an interstitial request: a presenter once loaded, or an error.
 */
package com.zalnenor.android;

public interface InterstitialAdRequestListener {
    void onAdLoaded(InterstitialAdPresenter presenter);

    void onError(FeedAdError error);
}

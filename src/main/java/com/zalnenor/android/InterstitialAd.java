package com.zalnenor.android;

/**
 * A requested interstitial ad.
 */
public interface InterstitialAd {
    /** Drops the request; its listener hears of it no more. */
    void cancel();
}

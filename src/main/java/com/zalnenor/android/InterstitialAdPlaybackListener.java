package com.zalnenor.android;

/**
 * Hears of a shown interstitial ad's playback.
 */
public interface InterstitialAdPlaybackListener {
}

package com.zalnenor.android;

/**
 * The events of the ads of an ad unit.
 */
public interface FeedAdListener {
    /**
     * Each callback names the ad unit, so one listener can serve several units.
     */
    void onAdLoaded(String adUnit);

    void onError(String adUnit, FeedAdError error);

    void onOpened(String adUnit);

    void onPlacementComplete(String adUnit);
}

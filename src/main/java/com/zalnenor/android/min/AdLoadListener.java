package com.zalnenor.android.min;

/**
 * A task that follows the playback progress and is told when the ad has played out.
 */
public interface AdLoadListener extends Consumer {
    /**
     * Called when the ad has played out.
     */
    void onLoaded();
}

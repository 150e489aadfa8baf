package com.zalnenor.android.min;

/**
 * The state of the ad playing and whether playback is active.
 */
public interface PlaybackSession {
    /**
     * The ad's state, read apart from whether playback is active.
     */
    AdState getAdState();

    /**
     * Whether playback is active, whatever ad state it is in.
     */
    boolean isActive();
}

package com.zalnenor.android.min;

/**
 * The player's state for an ad.
 */
public enum AdState {
    IDLE,
    WAITING,
    PLAYING
}

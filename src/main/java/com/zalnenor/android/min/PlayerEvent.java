package com.zalnenor.android.min;

/**
 * Player events a renderer hears of.
 */
public enum PlayerEvent {
    STARTED,
    PAUSED,
    RESUMED,
    COMPLETED
}

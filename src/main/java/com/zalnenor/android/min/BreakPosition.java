package com.zalnenor.android.min;

/**
 * Where an ad break is. The order is fixed by BreakPositionValue, which gives the VAST
 * BREAKPOSITION values 4, 1, 2 and 3 for standalone, pre-, mid- and post-roll.
 */
public enum BreakPosition {
    /**
     * Add new constants after POST_ROLL so the existing ordinals stay the same.
     */
    UNKNOWN,
    STANDALONE,
    PRE_ROLL,
    MID_ROLL,
    POST_ROLL
}

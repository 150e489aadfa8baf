package com.zalnenor.android;

/**
 * Where an ad plays in the app's content.
 */
public enum PlacementContext {
    /**
     * These say whether the ad plays before, within or after the content; STANDALONE plays apart
     * from it.
     */
    PRE_ROLL,
    MID_ROLL,
    POST_ROLL,
    STANDALONE
}

package com.zalnenor.android.min;

/**
 * The cooldown of a placement: until when it lasts (milliseconds since the epoch), how many
 * impressions it allows and has counted, and its mode (1 is in force).
 */
public final class CooldownRecord {
    /**
     * Milliseconds since the epoch, so compare it with System.currentTimeMillis, not
     * elapsedRealtime.
     */
    public final long time;
    public final int maxImpressions;
    public final int currentImpressions;
    /**
     * Only 1 puts the cooldown in force.
     */
    public final int mode;

    public CooldownRecord(long time, int maxImpressions, int currentImpressions, int mode) {
        this.time = time;
        this.maxImpressions = maxImpressions;
        this.currentImpressions = currentImpressions;
        this.mode = mode;
    }
}

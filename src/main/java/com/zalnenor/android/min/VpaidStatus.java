package com.zalnenor.android.min;

import org.json.JSONObject;

/**
 * A status the VPAID bridge page reports: the event that caused it ("ready" once the ad is
 * loaded), duration and position in milliseconds (-1 when the ad does not tell), whether the ad
 * can be skipped and has ended, its volume (0 or 1) and mute, and an error message or null.
 */
public final class VpaidStatus {
    public final String event;
    public final int duration;
    public final int position;
    public final boolean skippable;
    public final boolean skipAvailable;
    public final boolean ended;
    public final int volume;
    public final boolean muted;
    public final String errorMessage;

    public VpaidStatus(JSONObject json) {
        event = json.optString("event", null);
        // Stays -1 when the key is missing or not numeric.
        duration = json.optInt("duration", -1);
        position = json.optInt("position", -1);
        // optBoolean gives false when the key is missing, so an absent flag reads as not
        // skippable, not ended and not muted.
        skippable = json.optBoolean("skippable");
        skipAvailable = json.optBoolean("skipAvailable");
        ended = json.optBoolean("ended");
        // A missing volume counts as full, 1.
        volume = json.optInt("volume", 1);
        muted = json.optBoolean("muted");
        errorMessage = json.optString("errorMessage", null);
    }
}

package com.zalnenor.android.min;

/**
 * Where an ad's playback stood: its media file, duration and position in milliseconds and the
 * volume (0 or 1).
 */
public final class PlayerSnapshot {
    public final AdData adData;
    public final int duration;
    public final int position;
    public final float volume;

    /**
     * The fields are final, so a snapshot never changes; a new position needs a new snapshot.
     */
    public PlayerSnapshot(AdData adData, int duration, int position, float volume) {
        this.adData = adData;
        this.duration = duration;
        this.position = position;
        this.volume = volume;
    }
}

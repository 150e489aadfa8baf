package com.zalnenor.android.min;

import com.google.protobuf.Internal;

/**
 * How an ad starts its sound: audible or muted, or as the last ad left it. The numbers are the protobuf wire values.
 */
public enum AudioMode implements Internal.EnumLite {
    AudioModeAudible(0),
    AudioModeMuted(1),
    /**
     * The Retain modes take the sound state the last ad left, not a fixed one.
     */
    AudioModeRetainAudible(2),
    AudioModeRetainMuted(3),
    UNRECOGNIZED(-1);

    private final int value;

    AudioMode(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            // UNRECOGNIZED has no wire number, so it can't be sent.
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    /**
     * The constant of the wire value, or null for an unknown one.
     */
    public static AudioMode forNumber(int value) {
        switch (value) {
            case 0:
                return AudioModeAudible;
            case 1:
                return AudioModeMuted;
            case 2:
                return AudioModeRetainAudible;
            case 3:
                return AudioModeRetainMuted;
            default:
                // Any number outside 0 to 3 gives null, not UNRECOGNIZED.
                return null;
        }
    }
}

package com.zalnenor.android.min;

import com.google.protobuf.Internal;

/**
 * How audibility is reported. The order is fixed by FeedAdMediaPlayer: 1 reports the real volume as not measured, 2 always audible, 3 always muted; 0, the default, reports the real volume as measured. The numbers are the protobuf wire values.
 */
public enum AudibilityTrackingMode implements Internal.EnumLite {
    AudibilityTrackingModeOff(0),
    AudibilityTrackingModeUnmeasured(1),
    AudibilityTrackingModeAlwaysAudible(2),
    AudibilityTrackingModeAlwaysMuted(3),
    /**
     * forNumber never returns this; an unknown number gives null.
     */
    UNRECOGNIZED(-1);

    private final int value;

    AudibilityTrackingMode(int value) {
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
    public static AudibilityTrackingMode forNumber(int value) {
        switch (value) {
            case 0:
                return AudibilityTrackingModeOff;
            case 1:
                return AudibilityTrackingModeUnmeasured;
            case 2:
                return AudibilityTrackingModeAlwaysAudible;
            case 3:
                return AudibilityTrackingModeAlwaysMuted;
            default:
                // Any number outside 0 to 3 gives null, and callers must choose their own default.
                return null;
        }
    }
}

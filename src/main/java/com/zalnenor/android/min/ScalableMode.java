package com.zalnenor.android.min;

import com.google.protobuf.Internal;

/**
 * Whether the media may be scaled. The numbers are the protobuf wire values.
 */
public enum ScalableMode implements Internal.EnumLite {
    ScalableOn(0),
    ScalableOff(1),
    /**
     * Responsive is a value of its own, not a mix of on and off.
     */
    ScalableResponsive(2),
    UNRECOGNIZED(-1);

    private final int value;

    ScalableMode(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            // UNRECOGNIZED has no wire number, so asking for one fails.
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    /**
     * The constant of the wire value, or null for an unknown one.
     */
    public static ScalableMode forNumber(int value) {
        switch (value) {
            case 0:
                return ScalableOn;
            case 1:
                return ScalableOff;
            case 2:
                return ScalableResponsive;
            default:
                // Null rather than UNRECOGNIZED for an unknown value; callers must check.
                return null;
        }
    }
}

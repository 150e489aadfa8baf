package com.zalnenor.android.min;

import com.google.protobuf.Internal;

/**
 * Whether the media keeps its aspect ratio. The numbers are the protobuf wire values.
 */
public enum AspectRatioMode implements Internal.EnumLite {
    MaintainAspectRatioOn(0),
    MaintainAspectRatioOff(1),
    /**
     * Stands for a wire number this enum doesn't know and has no number of its own.
     */
    UNRECOGNIZED(-1);

    private final int value;

    AspectRatioMode(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        // -1 is never sent on the wire, so asking for it fails.
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    /**
     * The constant of the wire value, or null for an unknown one.
     */
    public static AspectRatioMode forNumber(int value) {
        switch (value) {
            case 0:
                return MaintainAspectRatioOn;
            case 1:
                return MaintainAspectRatioOff;
            default:
                // An unknown number gives null, not UNRECOGNIZED, so callers must handle null.
                return null;
        }
    }
}

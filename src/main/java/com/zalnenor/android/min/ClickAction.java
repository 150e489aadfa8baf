package com.zalnenor.android.min;

import com.google.protobuf.Internal;

/**
 * What a click on the ad does. The numbers are the protobuf wire values.
 */
public enum ClickAction implements Internal.EnumLite {
    PrimaryClickActionClickThrough(0),
    /**
     * Toggles the sound instead of opening the click-through.
     */
    PrimaryClickActionToggleAudibility(1),
    UNRECOGNIZED(-1);

    private final int value;

    ClickAction(int value) {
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
    public static ClickAction forNumber(int value) {
        switch (value) {
            case 0:
                return PrimaryClickActionClickThrough;
            case 1:
                return PrimaryClickActionToggleAudibility;
            default:
                // Any number but 0 or 1 gives null, not UNRECOGNIZED.
                return null;
        }
    }
}

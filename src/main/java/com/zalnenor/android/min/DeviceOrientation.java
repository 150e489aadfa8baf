package com.zalnenor.android.min;

import com.google.protobuf.Internal;

/**
 * Device orientation, with the numbers the tag request uses. The numbers are the protobuf wire values.
 */
public enum DeviceOrientation implements Internal.EnumLite {
    /**
     * Unknown, landscape and portrait carry wire values 0 to 2.
     */
    DeviceOrientationUnknown(0),
    DeviceOrientationLandscape(1),
    DeviceOrientationPortrait(2),
    /**
     * Has no wire value of its own, so getNumber throws for it.
     */
    UNRECOGNIZED(-1);

    private final int value;

    DeviceOrientation(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    /**
     * The constant of the wire value, or null for an unknown one.
     */
    public static DeviceOrientation forNumber(int value) {
        switch (value) {
            case 0:
                return DeviceOrientationUnknown;
            case 1:
                return DeviceOrientationLandscape;
            case 2:
                return DeviceOrientationPortrait;
            default:
                // Numbers other than 0 to 2, -1 included, give null rather than UNRECOGNIZED.
                return null;
        }
    }
}

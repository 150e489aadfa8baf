package com.zalnenor.android.min;

import com.google.protobuf.Internal;

/**
 * Phone or tablet, with the numbers the session request uses. The numbers are the protobuf wire values.
 */
public enum DeviceFormat implements Internal.EnumLite {
    DeviceFormatUnknown(0),
    DeviceFormatPhone(1),
    DeviceFormatTablet(2),
    UNRECOGNIZED(-1);

    private final int value;

    DeviceFormat(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        // UNRECOGNIZED has no wire number, so it can't be sent.
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    /**
     * The constant of the wire value, or null for an unknown one.
     */
    public static DeviceFormat forNumber(int value) {
        switch (value) {
            case 0:
                return DeviceFormatUnknown;
            case 1:
                return DeviceFormatPhone;
            case 2:
                return DeviceFormatTablet;
            default:
                // Any number outside 0 to 2 gives null, not UNRECOGNIZED, so callers must handle
                // null.
                return null;
        }
    }
}

package com.zalnenor.android.min;

import com.google.protobuf.Internal;

/**
 * The platform the SDK runs on; 0 is the unset platform. The numbers are the protobuf wire values.
 */
public enum DevicePlatform implements Internal.EnumLite {
    DevicePlatformUnknown(0),
    DevicePlatformAndroid(1),
    /**
     * Not a wire value: getNumber throws for it.
     */
    UNRECOGNIZED(-1);

    private final int value;

    DevicePlatform(int value) {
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
    public static DevicePlatform forNumber(int value) {
        switch (value) {
            case 0:
                return DevicePlatformUnknown;
            case 1:
                return DevicePlatformAndroid;
            default:
                // Numbers other than 0 and 1 give null, not UNRECOGNIZED, so callers get null for
                // them.
                return null;
        }
    }
}

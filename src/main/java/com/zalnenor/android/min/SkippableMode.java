package com.zalnenor.android.min;

import com.google.protobuf.Internal;

/**
 * When an ad may be skipped. The order is fixed by SkippableTimeMapper: 1 takes the skip offset from the tag config, 2 is never skippable; 0, the default, takes it from the ad. The numbers are the protobuf wire values.
 */
public enum SkippableMode implements Internal.EnumLite {
    SkippableModeAutomatic(0),
    SkippableModeConfigured(1),
    /**
     * Never skippable, whatever the ad or the config says.
     */
    SkippableModeNever(2),
    UNRECOGNIZED(-1);

    private final int value;

    SkippableMode(int value) {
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
    public static SkippableMode forNumber(int value) {
        switch (value) {
            case 0:
                return SkippableModeAutomatic;
            case 1:
                return SkippableModeConfigured;
            case 2:
                return SkippableModeNever;
            default:
                // Null rather than UNRECOGNIZED for an unknown value; callers must check.
                return null;
        }
    }
}

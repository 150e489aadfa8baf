package com.zalnenor.android.min;

import com.google.protobuf.Internal;

/**
 * What an ad does when the app goes to the background; only pausing is named in the SDK. The numbers are the protobuf wire values.
 */
public enum BackgroundMode implements Internal.EnumLite {
    BackgroundModePause(0),
    UNRECOGNIZED(-1);

    private final int value;

    BackgroundMode(int value) {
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
    public static BackgroundMode forNumber(int value) {
        switch (value) {
            case 0:
                return BackgroundModePause;
            // Every number but 0 gives null, not UNRECOGNIZED, so callers must handle null.
            default:
                return null;
        }
    }
}

package com.zalnenor.android.min;

import com.google.protobuf.Internal;

/**
 * What happens to the sound setting between ads; only keeping it is named in the SDK. The numbers are the protobuf wire values.
 */
public enum AudioResetMode implements Internal.EnumLite {
    AudioResetModeRetain(0),
    UNRECOGNIZED(-1);

    private final int value;

    AudioResetMode(int value) {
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
    public static AudioResetMode forNumber(int value) {
        switch (value) {
            case 0:
                return AudioResetModeRetain;
            // Every number but 0 gives null, not UNRECOGNIZED, so callers must handle null.
            default:
                return null;
        }
    }
}

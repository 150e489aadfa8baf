package com.zalnenor.android.min;

import com.google.protobuf.Internal;

/**
 * Whether a web tag's safe frame is open. The numbers are the protobuf wire values.
 */
public enum SafeFrameAccess implements Internal.EnumLite {
    Restricted(0),
    Open(1),
    UNRECOGNIZED(-1);

    private final int value;

    SafeFrameAccess(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            // UNRECOGNIZED stands for a wire value this enum lacks, so it has no number to give.
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    /**
     * The constant of the wire value, or null for an unknown one.
     */
    public static SafeFrameAccess forNumber(int value) {
        switch (value) {
            case 0:
                return Restricted;
            case 1:
                return Open;
            default:
                // Gives null, not UNRECOGNIZED, so callers must handle null.
                return null;
        }
    }
}

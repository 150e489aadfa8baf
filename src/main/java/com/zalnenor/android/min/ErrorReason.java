package com.zalnenor.android.min;

import com.google.protobuf.Internal;

/**
 * Why an ad failed, as a native event reports it; 0 is an unknown reason. The numbers are the protobuf wire values.
 */
public enum ErrorReason implements Internal.EnumLite {
    ErrorReasonUnknown(0),
    ErrorReasonAndroidSpecific(1),
    ErrorReasonMediaPlaybackFailed(2),
    ErrorReasonVerificationFailed(3),
    /**
     * Has no wire number; getNumber throws for it, so only the listed reasons can be sent.
     */
    UNRECOGNIZED(-1);

    private final int value;

    ErrorReason(int value) {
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
    public static ErrorReason forNumber(int value) {
        switch (value) {
            case 0:
                return ErrorReasonUnknown;
            case 1:
                return ErrorReasonAndroidSpecific;
            case 2:
                return ErrorReasonMediaPlaybackFailed;
            case 3:
                return ErrorReasonVerificationFailed;
            default:
                // Numbers other than 0 to 3 give null, not UNRECOGNIZED, so callers must handle
                // null.
                return null;
        }
    }
}

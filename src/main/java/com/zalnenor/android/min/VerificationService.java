package com.zalnenor.android.min;

import com.google.protobuf.Internal;

/**
 * Verification services, with the numbers the session request uses. The numbers are the protobuf wire values.
 */
public enum VerificationService implements Internal.EnumLite {
    VerificationServiceUnknown(0),
    VerificationServiceMoat(1),
    VerificationServiceOpenMeasurement(2),
    UNRECOGNIZED(-1);

    private final int value;

    VerificationService(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        // UNRECOGNIZED has no wire number; its -1 is never valid, so asking for it throws.
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    /**
     * The constant of the wire value, or null for an unknown one.
     */
    public static VerificationService forNumber(int value) {
        switch (value) {
            case 0:
                return VerificationServiceUnknown;
            case 1:
                return VerificationServiceMoat;
            case 2:
                return VerificationServiceOpenMeasurement;
            // Unknown numbers give null, not UNRECOGNIZED, so callers must handle null before
            // using the value.
            default:
                return null;
        }
    }
}

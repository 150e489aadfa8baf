package com.zalnenor.android.min;

import com.google.protobuf.Internal;

/**
 * The user's gender, with the numbers the session request uses. The numbers are the protobuf wire values.
 */
public enum UserGender implements Internal.EnumLite {
    UserGenderUnknown(0),
    UserGenderFemale(1),
    UserGenderMale(2),
    UserGenderOther(3),
    UNRECOGNIZED(-1);

    private final int value;

    UserGender(int value) {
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
    public static UserGender forNumber(int value) {
        switch (value) {
            case 0:
                return UserGenderUnknown;
            case 1:
                return UserGenderFemale;
            case 2:
                return UserGenderMale;
            case 3:
                return UserGenderOther;
            // Unknown numbers give null, not UNRECOGNIZED, so callers must handle null.
            default:
                return null;
        }
    }
}

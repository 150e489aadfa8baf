package com.zalnenor.android.min;

import com.google.protobuf.Internal;

/**
 * The ad types a tag may have. Only the interstitial and standalone types are named in the SDK; 0 is the unset type. The numbers are the protobuf wire values.
 */
public enum AdType implements Internal.EnumLite {
    AdTypeUnknown(0),
    AdTypeInterstitial(1),
    AdTypeStandalone(2),
    /**
     * Stands for wire values this enum does not know; it has no number, so getNumber throws for
     * it.
     */
    UNRECOGNIZED(-1);

    private final int value;

    AdType(int value) {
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
    public static AdType forNumber(int value) {
        // An unknown value gives null, not UNRECOGNIZED: forNumber(3) is null, so callers must
        // handle null.
        switch (value) {
            case 0:
                return AdTypeUnknown;
            case 1:
                return AdTypeInterstitial;
            case 2:
                return AdTypeStandalone;
            default:
                return null;
        }
    }
}

package com.zalnenor.android.min;

import com.google.protobuf.Internal;

/**
 * What a URL gets for a macro that the SDK cannot fill, as a tag config sets it (its
 * unknown_macros field). The order is fixed by MacroUrlBuilder: ENCODE keeps the macro
 * URL-encoded, REMOVE drops it, UNKNOWN gives "-1" and UNAVAILABLE "-2" (the VAST values for an
 * unknown and an unavailable value). The numbers are the protobuf wire values.
 */
public enum MacroValue implements Internal.EnumLite {
    ENCODE(0),
    REMOVE(1),
    UNKNOWN(2),
    UNAVAILABLE(3),
    /**
     * Stands for a wire value this enum does not know, and has no number of its own.
     */
    UNRECOGNIZED(-1);

    private final int value;

    MacroValue(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        // UNRECOGNIZED has no wire number, so asking for one throws instead of sending -1.
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    /**
     * The constant of the wire value, or null for an unknown one.
     */
    public static MacroValue forNumber(int value) {
        switch (value) {
            case 0:
                return ENCODE;
            case 1:
                return REMOVE;
            case 2:
                return UNKNOWN;
            case 3:
                return UNAVAILABLE;
            default:
                // Numbers outside 0 to 3 give null, not UNRECOGNIZED; from() turns both into
                // ENCODE.
                return null;
        }
    }

    /**
     * The mode a tag config sets; ENCODE when it sets none or one this SDK does not know.
     */
    public static MacroValue from(MacroValue mode) {
        return mode == null || mode == UNRECOGNIZED ? ENCODE : mode;
    }
}

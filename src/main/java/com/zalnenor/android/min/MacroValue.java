package com.zalnenor.android.min;

import com.google.protobuf.Internal;

/**
 * What a URL gets for a macro that the SDK cannot fill. The order is fixed by MacroUrlBuilder:
 * ENCODE keeps the macro URL-encoded, REMOVE drops it, UNKNOWN gives "-1" and UNAVAILABLE "-2"
 * (the VAST values for an unknown and an unavailable value).
 */
public enum MacroValue {
    ENCODE,
    REMOVE,
    UNKNOWN,
    UNAVAILABLE;

    /**
     * The mode a tag config sets (its wire number is this enum's order); ENCODE when it sets
     * none or one this SDK does not know.
     */
    public static MacroValue from(Internal.EnumLite mode) {
        if (mode == null) {
            return ENCODE;
        }
        try {
            final int number = mode.getNumber();
            return number >= 0 && number < values().length ? values()[number] : ENCODE;
        } catch (IllegalArgumentException unrecognized) {
            return ENCODE;
        }
    }
}

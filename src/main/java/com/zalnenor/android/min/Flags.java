package com.zalnenor.android.min;

public final class Flags {
    private Flags() {
    }

    /**
     * Whether all bits of the flag are set in the flags.
     */
    public static boolean isSet(int flags, int flag) {
        // isSet(6, 2) is true and isSet(2, 6) false; a flag of 0 is always set.
        return (flags & flag) == flag;
    }
}

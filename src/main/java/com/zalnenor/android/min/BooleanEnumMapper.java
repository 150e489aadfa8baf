package com.zalnenor.android.min;

/**
 * Combines a media file's flag with the tag's mode for it: the "on" mode forces the flag on, the
 * "off" mode forces it off, and any other mode keeps the file's own flag.
 */
public final class BooleanEnumMapper<E extends Enum<E>> {
    public final E on;
    public final E off;

    public BooleanEnumMapper(E on, E off) {
        this.on = on;
        this.off = off;
    }

    public final boolean matches(boolean assetFlag, E tagMode) {
        // Flag false with mode on gives true; flag true with mode off gives false; a null mode
        // keeps the flag.
        return tagMode == on || (tagMode != off && assetFlag);
    }
}

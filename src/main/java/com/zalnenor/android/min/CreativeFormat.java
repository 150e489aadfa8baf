package com.zalnenor.android.min;

import com.google.protobuf.Internal;

/**
 * The kind of creative an ad shows, after the renderers the SDK has for them; a native event
 * reports it. The numbers are the protobuf wire values.
 */
public enum CreativeFormat implements Internal.EnumLite {
    CreativeFormatVideo(0),
    CreativeFormatImage(1),
    CreativeFormatHtml(2),
    /**
     * VPAID is a format of its own, apart from video and HTML.
     */
    CreativeFormatVpaid(3),
    UNRECOGNIZED(-1);

    private final int value;

    CreativeFormat(int value) {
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
    public static CreativeFormat forNumber(int value) {
        switch (value) {
            case 0:
                return CreativeFormatVideo;
            case 1:
                return CreativeFormatImage;
            case 2:
                return CreativeFormatHtml;
            case 3:
                return CreativeFormatVpaid;
            default:
                // Any number outside 0 to 3 gives null, not UNRECOGNIZED, so callers must handle
                // null.
                return null;
        }
    }
}

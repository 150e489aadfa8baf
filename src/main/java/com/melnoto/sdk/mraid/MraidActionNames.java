/*
 * Maps action codes 1 to 6 onto MRAID command names, so 3 gives "open" and 6 gives
 * "useCustomClose"; any other code throws a NullPointerException.
 */
package com.melnoto.sdk.mraid;

public abstract class MraidActionNames {

    public static String nameOf(int value) {
        switch (value) {
            case 1:
                return "createCalendarEvent";
            case 2:
                return "expand";
            case 3:
                return "open";
            case 4:
                return "playVideo";
            case 5:
                return "storePicture";
            case 6:
                return "useCustomClose";
            default:
                throw null;
        }
    }
}

/*
 * Maps 1 to "setOrientationProperties" and 2 to "setResizeProperties"; any other value throws a
 * NullPointerException.
 */
package com.melnoto.sdk.mraid;

public abstract class MraidPropertyNames {

    public static String nameOf(int value) {
        switch (value) {
            case 1:
                return "setOrientationProperties";
            case 2:
                return "setResizeProperties";
            default:
                throw null;
        }
    }
}

/*
 * Turns a two-valued code into a 0/1 flag; inputs other than 1 and 2 throw a NullPointerException.
 */
package com.melnoto.sdk.params;

// maps 1 to 1 and 2 to 0
public abstract class BinaryFlagMapper {

    public static int toFlag(int value) {
        if (value == 1) {
            return 1;
        }
        if (value != 2) {
            throw null;
        }
        return 0;
    }
}

// Stand-in for Ogury's error.
package com.ogury.core;

public class OguryError extends Exception {
    public OguryError(String message) {
        super(message);
    }
}

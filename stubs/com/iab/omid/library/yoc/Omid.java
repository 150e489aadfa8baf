// Stand-in for the Open Measurement SDK (partner build "yoc"), which no registry here serves. It
// measures nothing; it reports its version.
package com.iab.omid.library.yoc;

public final class Omid {
    private Omid() {
    }

    /**
     * Fixed here; the OM SDK reports its own build's version.
     */
    public static String getVersion() {
        return "1.5.0-stand-in";
    }
}

// Stand-in for the Open Measurement SDK (partner build "feedad"), which no registry here serves.
// It measures nothing: its sessions keep the calls made on them in order.
package com.iab.omid.library.feedad;

import android.content.Context;

public final class Omid {
    private static boolean active;

    private Omid() {
    }

    /**
     * The context is ignored in this stub.
     */
    public static void activate(Context context) {
        active = true;
    }

    public static boolean isActive() {
        return active;
    }
}

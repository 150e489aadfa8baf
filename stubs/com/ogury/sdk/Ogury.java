// Stand-in for Ogury's SDK entry: ads load once it was started with a non-empty asset key.
package com.ogury.sdk;

import android.content.Context;

public class Ogury {
    private static boolean started;

    public static void start(Context context, String assetKey) {
        if (!assetKey.isEmpty()) started = true;
    }

    public static boolean isStarted() {
        return started;
    }

    public static String getSdkVersion() {
        return "5.6.0";
    }
}

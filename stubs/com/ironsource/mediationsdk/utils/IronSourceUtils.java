// Stand-in for the ironSource SDK: its version only.
package com.ironsource.mediationsdk.utils;

public class IronSourceUtils {
    /**
     * Fixed here; the SDK reports its installed version.
     */
    public static String getSDKVersion() {
        return "8.0.0";
    }
}

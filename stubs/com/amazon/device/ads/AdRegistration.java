// Stand-in for Amazon's ad SDK: its version only.
package com.amazon.device.ads;

public class AdRegistration {
    public static String getVersion() {
        return "amznAdSDK-android-9.10.0";
    }
}

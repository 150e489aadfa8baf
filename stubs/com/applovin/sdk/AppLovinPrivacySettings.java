// Stand-in for AppLovin's privacy settings.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {
    /**
     * Empty here; the real SDK stores the flag.
     */
    public static void setIsAgeRestrictedUser(boolean restricted, Context context) {
    }
}

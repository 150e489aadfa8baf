// Stand-in for InMobi's SDK entry: initialisation with a non-empty account id succeeds, reported on
// the main looper.
package com.inmobi.sdk;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class InMobiSdk {
    public static void init(Context context, String accountId, JSONObject consentObject, SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(
                accountId.isEmpty() ? new Error("Invalid account id") : null));
    }

    /**
     * Ignored here; InMobi uses it for ad targeting.
     */
    public static void setLocation(Location newLocation) {
    }

    public static String getVersion() {
        return "10.6.2";
    }
}

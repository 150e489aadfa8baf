// Stand-in for Vungle's SDK entry: initialisation with a non-empty app id succeeds, reported on the
// main looper.
package com.vungle.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class VungleAds {
    private static boolean initialized;

    public static void init(Context context, String appId, InitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (appId.isEmpty()) {
                listener.onError(new VungleError("Invalid app id"));
            } else {
                initialized = true;
                listener.onSuccess();
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }
}

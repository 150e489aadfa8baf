// Stand-in for Kidoz's SDK entry. Initialisation succeeds with a non-empty publisher id and token,
// reported on the main looper; ads load only after it succeeded.
package com.kidoz.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Kidoz {
    private static boolean initialized;

    public static void initialize(Context context, String publisherId, String token, SDKInitializationListener listener) {
        boolean valid = !publisherId.isEmpty() && !token.isEmpty();
        initialized = valid;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (valid) {
                listener.onInitSuccess();
            } else {
                listener.onInitError("Invalid publisher id or token");
            }
        });
    }

    public static boolean isInitialised() {
        return initialized;
    }
}

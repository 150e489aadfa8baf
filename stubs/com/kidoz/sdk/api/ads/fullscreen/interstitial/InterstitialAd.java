// Stand-in for Kidoz's interstitial: a load answers with an ad once Kidoz is initialised, else a
// failure, posted to the main looper; show reports shown, the impression and closed.
package com.kidoz.sdk.api.ads.fullscreen.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.kidoz.sdk.api.Kidoz;
import com.kidoz.sdk.api.general.KidozError;

public class InterstitialAd {
    private final InterstitialAdCallback callback;
    private boolean loaded = true;

    private InterstitialAd(InterstitialAdCallback callback) {
        this.callback = callback;
    }

    public static void load(Activity activity, InterstitialAdCallback callback) {
        boolean fills = Kidoz.isInitialised();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fills) {
                callback.onAdLoaded(new InterstitialAd(callback));
            } else {
                callback.onAdFailedToLoad(new KidozError("Kidoz is not initialised"));
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        callback.onAdShown(this);
        callback.onAdImpression();
        // Closed at once here; a real ad waits for the user.
        callback.onAdClosed(this);
    }
}

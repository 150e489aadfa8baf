// Stand-in for Kidoz's rewarded ad: a load answers with an ad once Kidoz is initialised, else a
// failure, posted to the main looper; show reports shown, the impression, the reward and closed.
package com.kidoz.sdk.api.ads.fullscreen.rewarded;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.kidoz.sdk.api.Kidoz;
import com.kidoz.sdk.api.general.KidozError;

public class RewardedAd {
    private final RewardedAdCallback callback;
    private boolean loaded = true;

    private RewardedAd(RewardedAdCallback callback) {
        this.callback = callback;
    }

    public static void load(Activity activity, RewardedAdCallback callback) {
        boolean fills = Kidoz.isInitialised();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fills) {
                callback.onAdLoaded(new RewardedAd(callback));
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
        // Rewards and closes at once; a real ad waits on the viewer.
        callback.onRewardReceived();
        callback.onAdClosed(this);
    }
}

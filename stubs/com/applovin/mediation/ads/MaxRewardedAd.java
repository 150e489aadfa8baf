// Stand-in for AppLovin MAX's rewarded ad, one per ad unit: a load answers loaded when the SDK key
// and the ad unit are non-empty, else a failure, posted to the main looper; show reports
// displayed, the video and hidden, and the reward a moment after.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {
    private static final long REWARD_DELAY_MILLIS = 100;
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();

    private final String adUnitId;
    private final AppLovinSdk sdk;
    private MaxRewardedAdListener listener;
    private boolean ready;

    private MaxRewardedAd(String adUnitId, AppLovinSdk sdk) {
        this.adUnitId = adUnitId;
        this.sdk = sdk;
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, AppLovinSdk sdk, Activity activity) {
        return instances.computeIfAbsent(adUnitId, id -> new MaxRewardedAd(id, sdk));
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    /**
     * The fill depends only on the key and ad unit, with no request made, unlike AppLovin's
     * loadAd, which asks its network.
     */
    public void loadAd() {
        boolean fills = !sdk.getSdkKey().isEmpty() && !adUnitId.isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (fills) {
                ready = true;
                listener.onAdLoaded(new MaxAd(adUnitId));
            } else {
                listener.onAdLoadFailed(adUnitId, new MaxError("No fill"));
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Displays nothing and fires the callbacks by itself, unlike AppLovin's showAd, which shows a
     * full-screen ad.
     */
    public void showAd() {
        if (!ready || listener == null) return;
        ready = false;
        MaxRewardedAdListener shownTo = listener;
        MaxAd ad = new MaxAd(adUnitId);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            shownTo.onAdDisplayed(ad);
            shownTo.onRewardedVideoStarted(ad);
            shownTo.onRewardedVideoCompleted(ad);
            shownTo.onAdHidden(ad);
        });
        handler.postDelayed(() -> shownTo.onUserRewarded(ad, new MaxReward("coins", 1)), REWARD_DELAY_MILLIS);
    }

    public void destroy() {
        listener = null;
        ready = false;
    }
}

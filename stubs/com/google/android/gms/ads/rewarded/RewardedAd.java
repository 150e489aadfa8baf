// Stand-in for Google Mobile Ads' rewarded ad. A load with an ad unit id answers with an ad, one
// without with a failure, posted to the main looper. Show reports shown, impression, the paid event,
// the reward and dismissed.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

import java.util.ArrayList;
import java.util.List;

public class RewardedAd {
    /**
     * Not in Google Mobile Ads: every answered load's ad unit, null or empty ones included, for
     * callers to read.
     */
    private static final List<String> loadedAdUnits = new ArrayList<>();

    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            synchronized (loadedAdUnits) {
                loadedAdUnits.add(adUnitId);
            }
            if (adUnitId == null || adUnitId.isEmpty()) {
                callback.onAdFailedToLoad(new LoadAdError("No ad unit id"));
            } else {
                callback.onAdLoaded(new RewardedAd());
            }
        });
    }

    /**
     * The ad units of the loads answered so far, in order.
     */
    public static List<String> loadedAdUnits() {
        synchronized (loadedAdUnits) {
            return new ArrayList<>(loadedAdUnits);
        }
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public OnPaidEventListener getOnPaidEventListener() {
        return onPaidEventListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        onPaidEventListener = listener;
    }

    /**
     * Reports every event at once, with a fixed paid value and a reward of 1 "coins", while Google
     * shows a real ad and reports its events later.
     */
    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        FullScreenContentCallback callback = fullScreenContentCallback;
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
        }
        if (onPaidEventListener != null) {
            onPaidEventListener.onPaidEvent(new AdValue(2500000, "USD", AdValue.PrecisionType.ESTIMATED));
        }
        rewardListener.onUserEarnedReward(new RewardItem("coins", 1));
        if (callback != null) {
            callback.onAdDismissedFullScreenContent();
        }
    }
}

// Stand-in for InMobi's interstitial: a load of a positive placement answers loaded, else a
// failure, posted to the main looper; show reports displayed and the rewards.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.HashMap;
import java.util.Map;

public class InMobiInterstitial {
    private final long placementId;
    private final InterstitialAdEventListener listener;
    private boolean ready;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setContentUrl(String url) {
    }

    /**
     * Decides by placement alone, so positive ids load and others get "No fill", while InMobi
     * requests an ad from its servers.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId > 0) {
                ready = true;
                listener.onAdLoadSucceeded(this, new AdMetaInfo());
            } else {
                listener.onAdLoadFailed(this, new InMobiAdRequestStatus("No fill"));
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) return;
        ready = false;
        Map<Object, Object> rewards = new HashMap<>();
        rewards.put("name", "coins");
        rewards.put("value", "1");
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdDisplayed(this, new AdMetaInfo());
            listener.onRewardsUnlocked(this, rewards);
        });
    }
}

// Stand-in for Vungle's rewarded ad: play reports start, the impression, the reward and the end,
// on the main looper.
package com.vungle.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardedAd extends BaseAd {
    public RewardedAd(Context context, String placementId, AdConfig config) {
        super(placementId);
    }

    public void play() {
        BaseAdListener listener = getAdListener();
        if (!consume() || listener == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdStart(this);
            listener.onAdImpression(this);
            if (listener instanceof RewardedAdListener) ((RewardedAdListener) listener).onAdRewarded(this);
            listener.onAdEnd(this);
        });
    }
}

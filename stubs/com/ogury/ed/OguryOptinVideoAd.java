// Stand-in for Ogury's opt-in video: a load answers loaded once Ogury is started and the ad unit is
// non-empty, else an error, posted to the main looper; show reports displayed, the reward and
// closed.
package com.ogury.ed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ogury.core.OguryError;
import com.ogury.sdk.Ogury;

public class OguryOptinVideoAd {
    private final String adUnitId;
    private OguryOptinVideoAdListener listener;
    private boolean loaded;

    public OguryOptinVideoAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setListener(OguryOptinVideoAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        boolean fills = Ogury.isStarted() && !adUnitId.isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (fills) {
                loaded = true;
                listener.onAdLoaded();
            } else {
                listener.onAdError(new OguryError("No fill"));
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded || listener == null) return;
        loaded = false;
        OguryOptinVideoAdListener shownTo = listener;
        // onAdClicked is never called here; the real ad reports taps.
        new Handler(Looper.getMainLooper()).post(() -> {
            shownTo.onAdDisplayed();
            shownTo.onAdRewarded(new OguryReward("coins", "1"));
            shownTo.onAdClosed();
        });
    }
}

// Stand-in for Vungle's ad: a load answers loaded once Vungle is initialised and the placement is
// non-empty, else a failure, posted to the main looper.
package com.vungle.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class BaseAd {
    private final String placementId;
    private BaseAdListener adListener;
    private boolean playable;

    protected BaseAd(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public BaseAdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(BaseAdListener listener) {
        adListener = listener;
    }

    public boolean canPlayAd() {
        return playable;
    }

    public void load(String adMarkup) {
        // Fills with no ad request and ignores adMarkup, unlike Vungle, which fetches the ad.
        boolean fills = VungleAds.isInitialized() && !placementId.isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener == null) return;
            if (fills) {
                playable = true;
                adListener.onAdLoaded(this);
            } else {
                adListener.onAdFailedToLoad(this, new VungleError("No fill"));
            }
        });
    }

    /**
     * Uses up the loaded ad; false when there was none.
     */
    protected boolean consume() {
        boolean wasPlayable = playable;
        playable = false;
        return wasPlayable;
    }
}

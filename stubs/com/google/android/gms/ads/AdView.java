// Stand-in for Google Mobile Ads' banner view. A load with an ad unit id answers loaded and counts an
// impression, one without answers a failure, posted to the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener == null) return;
            if (adUnitId == null || adUnitId.isEmpty() || adSize == null) {
                adListener.onAdFailedToLoad(new LoadAdError("No ad unit id"));
            } else {
                adListener.onAdLoaded();
                // Impression follows the load at once; the real view reports it when shown.
                adListener.onAdImpression();
            }
        });
    }

    public void destroy() {
        adListener = null;
    }
}

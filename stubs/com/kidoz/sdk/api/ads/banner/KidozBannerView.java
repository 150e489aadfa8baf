// Stand-in for Kidoz's banner view: a load answers loaded once Kidoz is initialised, else a
// failure, posted to the main looper; show reports shown and the impression.
package com.kidoz.sdk.api.ads.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.kidoz.sdk.api.Kidoz;
import com.kidoz.sdk.api.general.KidozError;

public class KidozBannerView extends FrameLayout {
    private BannerAdCallback listener;

    public KidozBannerView(Activity activity) {
        super(activity);
    }

    public void setKidozBannerListener(BannerAdCallback listener) {
        this.listener = listener;
    }

    public void setLayoutWithoutShowing() {
    }

    public void load() {
        // Fill rests only on initialisation here, not on a server's answer.
        boolean fills = Kidoz.isInitialised();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (fills) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(new KidozError("Kidoz is not initialised"));
            }
        });
    }

    public void show() {
        if (listener == null) return;
        listener.onAdShown();
        listener.onAdImpression();
    }

    public void destroy() {
        listener = null;
    }
}

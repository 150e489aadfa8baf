// Stand-in for Mintegral's banner view: a load answers loaded and logs an impression, or fails,
// as the SDK stand-in decides, posted to the main looper; a click on the view is reported as the banner's click.
package com.mbridge.msdk.out;

import android.os.Handler;
import android.os.Looper;
import android.content.Context;
import android.widget.FrameLayout;

public class MBBannerView extends FrameLayout {
    private String placementId;
    private String unitId;
    private BannerAdListener listener;

    public MBBannerView(Context context) {
        super(context);
        setOnClickListener(view -> {
            if (listener != null) listener.onClick(ids());
        });
    }

    public void init(BannerSize size, String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    /**
     * Ignored here, so the banner never refreshes as Mintegral's would.
     */
    public void setRefreshTime(int seconds) {
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        post(placementId, unitId, () -> {
            if (listener == null) return;
            listener.onLoadSuccessed(ids());
            listener.onLogImpression(ids());
        }, () -> {
            if (listener != null) listener.onLoadFailed(ids(), "No fill");
        });
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void release() {
        listener = null;
    }

    private MBridgeIds ids() {
        return new MBridgeIds(placementId, unitId);
    }

    private static void post(String placementId, String unitId, Runnable loaded, Runnable failed) {
        boolean fills = MBridgeSDKFactory.getMBridgeSDK().fills(placementId, unitId);
        new Handler(Looper.getMainLooper()).post(fills ? loaded : failed);
    }
}

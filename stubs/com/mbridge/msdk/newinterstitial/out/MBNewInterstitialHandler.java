// Stand-in for Mintegral's interstitial: load answers as the SDK stand-in decides, posted to the main looper; show reports shown
// and closed.
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;

public class MBNewInterstitialHandler {
    private final String placementId;
    private final String unitId;
    private NewInterstitialListener listener;
    private boolean ready;

    public MBNewInterstitialHandler(Context context, String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    /**
     * Mute is ignored here, unlike Mintegral's SDK, where it sets whether the video plays muted.
     */
    public void playVideoMute(int mute) {
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        MBridgeIds ids = new MBridgeIds(placementId, unitId);
        boolean fills = MBridgeSDKFactory.getMBridgeSDK().fills(placementId, unitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (fills) {
                ready = true;
                listener.onLoadCampaignSuccess(ids);
                listener.onResourceLoadSuccess(ids);
            } else {
                listener.onResourceLoadFail(ids, "No fill");
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Nothing is displayed here, while Mintegral's SDK shows a full-screen ad first.
     */
    public void show() {
        if (!ready || listener == null) return;
        ready = false;
        MBridgeIds ids = new MBridgeIds(placementId, unitId);
        listener.onAdShow(ids);
        listener.onAdClose(ids, null);
    }
}

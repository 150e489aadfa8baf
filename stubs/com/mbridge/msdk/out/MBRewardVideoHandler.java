// Stand-in for Mintegral's rewarded video: load answers as the SDK stand-in decides, posted to the main looper; show
// reports shown, the complete view and the close with its reward.
package com.mbridge.msdk.out;

import android.os.Handler;
import android.os.Looper;
import android.content.Context;

public class MBRewardVideoHandler {
    private final String placementId;
    private final String unitId;
    private RewardVideoListener listener;
    private boolean ready;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    /**
     * Mute is ignored here, unlike Mintegral's SDK.
     */
    public void playVideoMute(int mute) {
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        MBridgeIds ids = new MBridgeIds(placementId, unitId);
        post(placementId, unitId, () -> {
            ready = true;
            if (listener == null) return;
            listener.onLoadSuccess(ids);
            listener.onVideoLoadSuccess(ids);
        }, () -> {
            if (listener != null) listener.onVideoLoadFail(ids, "No fill");
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready || listener == null) return;
        ready = false;
        MBridgeIds ids = new MBridgeIds(placementId, unitId);
        listener.onAdShow(ids);
        listener.onVideoComplete(ids);
        // Every close here reports a full view and the same fixed reward, while Mintegral's SDK
        // reports whether the video was watched through.
        listener.onAdClose(ids, new RewardInfo(true, "coins", "1"));
    }

    private static void post(String placementId, String unitId, Runnable loaded, Runnable failed) {
        boolean fills = MBridgeSDKFactory.getMBridgeSDK().fills(placementId, unitId);
        new Handler(Looper.getMainLooper()).post(fills ? loaded : failed);
    }
}

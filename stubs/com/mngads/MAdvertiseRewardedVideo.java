// Stand-in for Bluestack's rewarded video: a load answers loaded for a placement the factory fills,
// else an error, posted to the main looper; show reports appeared, the reward and closed.
package com.mngads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.mngads.listener.MAdvertiseRewardedVideoListener;
import com.mngads.models.MAdvertiseVideoReward;
import com.mngads.util.MNGPreference;

public class MAdvertiseRewardedVideo {
    private String placementId;
    private MAdvertiseRewardedVideoListener rewardedVideoListener;
    private boolean ready;

    public MAdvertiseRewardedVideo(Activity activity) {
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public MAdvertiseRewardedVideoListener getRewardedVideoListener() {
        return rewardedVideoListener;
    }

    public void setRewardedVideoListener(MAdvertiseRewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    /**
     * The preference is ignored here, while Bluestack's SDK applies it to the request.
     */
    public void loadRewardedVideo(MNGPreference preference) {
        boolean fills = MNGAdsFactory.fills(placementId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (rewardedVideoListener == null) return;
            if (fills) {
                ready = true;
                rewardedVideoListener.onRewardedVideoLoaded();
            } else {
                rewardedVideoListener.onRewardedVideoError(new Exception("No fill for " + placementId));
            }
        });
    }

    public boolean isRewardedVideoReady() {
        return ready;
    }

    /**
     * Nothing is displayed here, while Bluestack's SDK plays a video before the reward and close
     * arrive.
     */
    public boolean showRewardedVideo() {
        if (!ready || rewardedVideoListener == null) return false;
        ready = false;
        MAdvertiseRewardedVideoListener listener = rewardedVideoListener;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onRewardedVideoAppeared();
            listener.onUserRewardEarned(new MAdvertiseVideoReward("coins", 1));
            listener.onRewardedVideoClosed();
        });
        return true;
    }

    public void releaseMemory() {
        rewardedVideoListener = null;
    }
}

// Stand-in for SmartAdServer's rewarded video: a configured SDK loads a complete placement (or a
// bid response), else it fails, posted to the main looper; show reports shown, the reward and
// closed.
package com.smartadserver.android.library.rewarded;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.smartadserver.android.library.headerbidding.SASBiddingAdResponse;
import com.smartadserver.android.library.model.SASAdElement;
import com.smartadserver.android.library.model.SASAdPlacement;
import com.smartadserver.android.library.model.SASAdStatus;
import com.smartadserver.android.library.model.SASReward;
import com.smartadserver.android.library.util.SASConfiguration;

public class SASRewardedVideoManager {
    public interface RewardedVideoListener {
        void onRewardedVideoAdLoaded(SASRewardedVideoManager manager, SASAdElement ad);

        void onRewardedVideoAdFailedToLoad(SASRewardedVideoManager manager, Exception exception);

        void onRewardedVideoAdShown(SASRewardedVideoManager manager);

        void onRewardedVideoAdFailedToShow(SASRewardedVideoManager manager, Exception exception);

        void onRewardedVideoAdClosed(SASRewardedVideoManager manager);

        void onRewardReceived(SASRewardedVideoManager manager, SASReward reward);

        void onRewardedVideoAdClicked(SASRewardedVideoManager manager);

        void onRewardedVideoEndCardDisplayed(SASRewardedVideoManager manager, ViewGroup endCard);

        void onRewardedVideoEvent(SASRewardedVideoManager manager, int event);
    }

    private final SASAdPlacement placement;
    private RewardedVideoListener rewardedVideoListener;
    private SASAdStatus adStatus = SASAdStatus.NOT_AVAILABLE;

    /**
     * The context is not used in this stub.
     */
    public SASRewardedVideoManager(Context context, SASAdPlacement placement) {
        this.placement = placement;
    }

    public SASRewardedVideoManager(Context context, SASBiddingAdResponse response) {
        this(context, response.getPlacement());
    }

    public RewardedVideoListener getRewardedVideoListener() {
        return rewardedVideoListener;
    }

    public void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public void loadRewardedVideo() {
        // Fill depends only on configuration and placement, with no ad request, unlike
        // SmartAdServer, which asks its ad server; a listener cleared before the post runs drops
        // the answer.
        boolean fills = SASConfiguration.getSharedInstance().isConfigured() && placement.isComplete();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (rewardedVideoListener == null) return;
            if (fills) {
                adStatus = SASAdStatus.READY;
                rewardedVideoListener.onRewardedVideoAdLoaded(this, new SASAdElement());
            } else {
                rewardedVideoListener.onRewardedVideoAdFailedToLoad(this, new Exception("No fill"));
            }
        });
    }

    public SASAdStatus getAdStatus() {
        return adStatus;
    }

    public void showRewardedVideo() {
        if (adStatus != SASAdStatus.READY || rewardedVideoListener == null) return;
        adStatus = SASAdStatus.SHOWING;
        RewardedVideoListener listener = rewardedVideoListener;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onRewardedVideoAdShown(this);
            // The reward is fixed at 1 "coins" here, not taken from the ad. The shown, reward and
            // closed callbacks fire together in one post, with no video played between them.
            listener.onRewardReceived(this, new SASReward("coins", 1));
            adStatus = SASAdStatus.NOT_AVAILABLE;
            listener.onRewardedVideoAdClosed(this);
        });
    }

    public void onDestroy() {
        rewardedVideoListener = null;
        adStatus = SASAdStatus.NOT_AVAILABLE;
    }
}

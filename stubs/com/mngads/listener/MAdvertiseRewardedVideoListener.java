// Stand-in for Bluestack's rewarded video listener.
package com.mngads.listener;

import com.mngads.models.MAdvertiseVideoReward;

public interface MAdvertiseRewardedVideoListener {
    void onRewardedVideoError(Exception exception);

    void onRewardedVideoLoaded();

    void onRewardedVideoAppeared();

    void onRewardedVideoClicked();

    void onRewardedVideoClosed();

    void onUserRewardEarned(MAdvertiseVideoReward reward);
}

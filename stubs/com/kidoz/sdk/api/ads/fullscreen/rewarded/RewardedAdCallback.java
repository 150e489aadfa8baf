// Stand-in for Kidoz's rewarded callback.
package com.kidoz.sdk.api.ads.fullscreen.rewarded;

import com.kidoz.sdk.api.general.KidozError;

public interface RewardedAdCallback {
    void onAdLoaded(RewardedAd ad);

    void onAdShown(RewardedAd ad);

    void onAdFailedToShow(KidozError error);

    void onRewardReceived();

    void onAdClosed(RewardedAd ad);

    void onAdFailedToLoad(KidozError error);

    void onAdImpression();
}

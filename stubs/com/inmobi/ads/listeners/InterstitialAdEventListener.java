// Stand-in for InMobi's interstitial listener.
package com.inmobi.ads.listeners;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;

import java.util.Map;

public abstract class InterstitialAdEventListener {
    public void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus status) {}

    public void onAdLoadSucceeded(InMobiInterstitial ad, AdMetaInfo info) {}

    public void onRewardsUnlocked(InMobiInterstitial ad, Map<Object, Object> rewards) {}

    public void onAdDisplayFailed(InMobiInterstitial ad) {}

    public void onAdDisplayed(InMobiInterstitial ad, AdMetaInfo info) {}

    public void onAdClicked(InMobiInterstitial ad, Map<Object, Object> params) {}
}

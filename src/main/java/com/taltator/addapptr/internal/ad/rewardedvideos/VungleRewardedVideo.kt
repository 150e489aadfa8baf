/*
 * Adapts a Vungle rewarded ad to the RewardedVideoAd lifecycle. Loading goes through
 * VungleHelper.makeRequest; on success the placement id is stored and a RewardedAd is built, given
 * a listener and loaded, while on failure the reason is reported at once. The listener turns SDK
 * callbacks into the base class notifications, mostly only when the callback's placement id equals
 * the stored one. showInternal needs a completed load, and unloadInternal detaches the listener
 * and drops the ad.
 */
package com.taltator.addapptr.internal.ad.rewardedvideos

import android.app.Activity
import com.taltator.addapptr.internal.ad.RewardedVideoAd
import com.taltator.addapptr.internal.ad.networkhelpers.VungleHelper
import com.vungle.ads.AdConfig
import com.vungle.ads.BaseAd
import com.vungle.ads.RewardedAd
import com.vungle.ads.RewardedAdListener
import com.vungle.ads.VungleError

class VungleRewardedVideo : RewardedVideoAd() {

    private var placementId: String? = null

    private var rewardedVideoAd: RewardedAd? = null

    /**
     * The Boolean is whatever makeRequest returns; the ad's own load result arrives later through
     * the listener callbacks.
     */
    override fun loadInternal(activity: Activity, adId: String, waterfallId: String): Boolean {
        return VungleHelper.makeRequest(activity, adId, object : VungleHelper.LoadListener {
            override fun onSucceeded(placementId: String) {
                // Stored before the ad is created so every listener callback can compare against
                // it.
                this@VungleRewardedVideo.placementId = placementId
                rewardedVideoAd = RewardedAd(activity, placementId, AdConfig()).apply {
                    adListener = createBaseAdListener()
                    load(null)
                }
            }

            override fun onFailed(reason: String) {
                notifyListenerThatAdFailedToLoad(reason)
            }
        })
    }

    override fun showInternal(): Boolean {
        // Returns false without playing if no load succeeded, unload cleared the ad, or the SDK
        // says the ad cannot play yet.
        if (placementId == null || rewardedVideoAd == null || rewardedVideoAd?.canPlayAd() != true) {
            return false
        }

        rewardedVideoAd?.play()
        return true
    }

    override fun unloadInternal() {
        // Clearing the listener first means callbacks the SDK sends afterwards for this ad no
        // longer reach the notify methods.
        rewardedVideoAd?.adListener = null
        rewardedVideoAd = null
    }

    private fun createBaseAdListener(): RewardedAdListener {
        return object : RewardedAdListener {
            override fun onAdLoaded(baseAd: BaseAd) {
                // A load counts only if the ad is playable and its placement matches; a callback
                // for another placement is reported as a load failure.
                if (baseAd.canPlayAd() && placementId.equals(baseAd.placementId)) {
                    notifyListenerThatAdWasLoaded()
                } else {
                    notifyListenerThatAdFailedToLoad("Vungle rewardedVideo ad cannot play")
                }
            }

            override fun onAdStart(baseAd: BaseAd) {
                if (placementId.equals(baseAd.placementId)) {
                    // Pause is signalled before the shown notification.
                    notifyListenerPauseForAd()
                    notifyListenerThatAdIsShown()
                }
            }

            override fun onAdImpression(baseAd: BaseAd) {
                // Do nothing
            }

            override fun onAdEnd(baseAd: BaseAd) {
                // Do nothing
            }

            override fun onAdRewarded(baseAd: BaseAd) {
                if (placementId.equals(baseAd.placementId)) {
                    notifyListenerThatUserEarnedIncentive(null)
                }
            }

            override fun onAdClicked(baseAd: BaseAd) {
                if (placementId.equals(baseAd.placementId)) {
                    notifyListenerThatAdWasClicked()
                }
            }

            override fun onAdLeftApplication(baseAd: BaseAd) {
                // Do nothing
            }

            override fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError) {
                if (placementId.equals(baseAd.placementId)) {
                    notifyListenerThatAdFailedToLoad(adError.localizedMessage)
                }
            }

            override fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError) {
                if (placementId.equals(baseAd.placementId)) {
                    // Play failures are reported through the load-failure notification, with the
                    // message prefixed by "Failed to play:".
                    notifyListenerThatAdFailedToLoad("Failed to play: ${adError.localizedMessage}")
                }
            }
        }
    }
}

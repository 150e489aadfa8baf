/*
 * Loads and shows one rewarded video through the AppLovin MAX SDK, acting as a RewardedVideoAd
 * network adapter. loadInternal splits the ad id into an SDK key and an ad unit id, configures the
 * SDK, claims the ad unit id in AppLovinMaxHelper's shared registry, and starts the load. The SDK
 * then reports back through the listener from createMaxRewardedAdListener, which forwards load,
 * display, click and reward events to the base-class notifications. unloadInternal gives the
 * claimed id back and destroys the ad. While waitingForRewardCallback is set,
 * shouldClearInteractionListener answers false.
 */
package com.taltator.addapptr.internal.ad.rewardedvideos

import android.app.Activity
import android.util.Log
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkSettings
import com.taltator.addapptr.AATKitReward
import com.taltator.addapptr.internal.ad.RewardedVideoAd
import com.taltator.addapptr.internal.ad.networkhelpers.AppLovinMaxHelper
import com.taltator.addapptr.internal.module.ChildNetworkStopList
import com.taltator.addapptr.internal.module.Logger

class AppLovinMaxRewardedVideo : RewardedVideoAd() {

    /**
     * Set only after loadAd has been called, and cleared by unloadInternal, so showInternal sees
     * null before a load and after an unload.
     */
    private var rewardedAd: MaxRewardedAd? = null
    /**
     * Holds the ad unit id only once it has been claimed, so unloadInternal never releases an id
     * that another adapter owns.
     */
    private var adUnitId: String? = null

    // While set, the interaction listener is kept until the reward callback has been received
    private var waitingForRewardCallback = false

    /**
     * Returns true once the load has started, and false right away on a malformed ad id or an id
     * already in use. The actual load result arrives later through the listener.
     */
    override fun loadInternal(activity: Activity, adId: String, waterfallId: String): Boolean {
        // "key:unit" gives ["key", "unit"]. With "a:b:c", only "a" and "b" are used and the rest
        // is ignored.
        val adIdComponents = adId.split(":")

        if (adIdComponents.size >= 2) {
            val sdkKey = adIdComponents[0]
            val adUnitId = adIdComponents[1]

            // Apply user child directed flag
            AppLovinPrivacySettings.setIsAgeRestrictedUser(ChildNetworkStopList.isChildDirected, activity)
            val settings = AppLovinSdkSettings(activity)
            val sdk = AppLovinSdk.getInstance(sdkKey, settings, activity)
            sdk.mediationProvider = "max"

            // The SDK instance for this key is configured on every load, so the mute setting
            // follows the current value of isMuteVideoAds.
            sdk.settings.isMuted = isMuteVideoAds

            // The claim fails when the id is already registered. Returning here before
            // this.adUnitId is assigned keeps unloadInternal from freeing the other adapter's
            // claim.
            if (!AppLovinMaxHelper.addUnitIdInUse(adUnitId)) {
                notifyListenerThatAdFailedToLoad("adUnitId already in use")
                return false
            }
            this.adUnitId = adUnitId
            val rewardedAd = MaxRewardedAd.getInstance(adUnitId, sdk, activity)
            // The listener is attached before loadAd so that no load callback is missed.
            rewardedAd.setListener(createMaxRewardedAdListener())

            rewardedAd.loadAd()
            this.rewardedAd = rewardedAd

            // From here until unloadInternal, the base class is told not to clear the interaction
            // listener, so the reward notification can still reach it.
            waitingForRewardCallback = true

            return true
        } else {
            if (Logger.isLoggable(Log.WARN)) {
                Logger.log(Log.WARN, Logger.formatMessage(AppLovinMaxRewardedVideo::class.java, "Not enough arguments for AppLovinMax config! Check your network key configuration."))
            }
            notifyListenerThatAdFailedToLoad("AdId does not have two required parts")
            return false
        }
    }

    /**
     * True only means showAd was called. Display success comes later through onAdDisplayed, and
     * display failure is not forwarded.
     */
    override fun showInternal(): Boolean {
        val rewardedAd = rewardedAd
        return if (rewardedAd != null && rewardedAd.isReady) {
            rewardedAd.showAd()
            true
        } else {
            false
        }
    }

    /**
     * Releasing the id lets the next load with the same ad unit id claim it again.
     */
    override fun unloadInternal() {
        adUnitId?.let {
            AppLovinMaxHelper.removeUnitIdInUse(it)
        }
        rewardedAd?.destroy()
        rewardedAd = null
        waitingForRewardCallback = false
    }

    /**
     * False while a loaded ad may still deliver its reward.
     */
    override fun shouldClearInteractionListener(): Boolean {
        return !waitingForRewardCallback
    }

    private fun createMaxRewardedAdListener(): MaxRewardedAdListener {
        return object : MaxRewardedAdListener {
            override fun onAdLoaded(maxAd: MaxAd) {
                notifyListenerThatAdWasLoaded()
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                notifyListenerThatAdFailedToLoad(error.message)
            }

            override fun onAdDisplayed(maxAd: MaxAd) {
                // The pause notification is sent before the shown notification.
                notifyListenerPauseForAd()
                notifyListenerThatAdIsShown()
            }

            /**
             * A display failure produces no notification.
             */
            override fun onAdDisplayFailed(maxAd: MaxAd, error: MaxError) {
                // No action
            }

            override fun onAdHidden(maxAd: MaxAd) {
                // No action
            }

            override fun onAdClicked(maxAd: MaxAd) {
                notifyListenerThatAdWasClicked()
            }

            @Deprecated("Deprecated in Java")
            override fun onRewardedVideoStarted(maxAd: MaxAd) {
                // No action
            }

            @Deprecated("Deprecated in Java")
            override fun onRewardedVideoCompleted(maxAd: MaxAd) {
                // No action
            }

            override fun onUserRewarded(maxAd: MaxAd, maxReward: MaxReward) {
                // The reward amount is passed on as a string, for example amount 5 becomes "5".
                notifyListenerThatUserEarnedIncentive(AATKitReward(maxReward.label, maxReward.amount.toString()))
                // The listener is cleared only after the reward is reported. Posting defers this
                // rather than doing it inside the SDK callback.
                handler.post { interactionListener = null }
            }
        }
    }
}

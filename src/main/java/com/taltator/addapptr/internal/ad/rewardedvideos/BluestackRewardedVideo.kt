/*
 * Loads and shows one rewarded video through the Bluestack SDK as a RewardedVideoAd network
 * adapter. loadInternal splits the ad id into an app id and a placement id, initialises the SDK
 * through BluestackHelper, builds a "/appId/placementId" placement path, claims the placement id
 * in a shared registry, and starts the load with targeting preferences. Load, display, click and
 * reward events come back through the listener from createMAdvertiseRewardedVideoListener and are
 * forwarded to the base-class notifications. unloadInternal frees the SDK object's memory and
 * releases the claimed placement id.
 */
package com.taltator.addapptr.internal.ad.rewardedvideos

import android.app.Activity
import android.util.Log
import com.taltator.addapptr.AATKitReward
import com.taltator.addapptr.internal.ad.RewardedVideoAd
import com.taltator.addapptr.internal.ad.networkhelpers.BluestackHelper
import com.taltator.addapptr.internal.module.Logger
import com.mngads.MAdvertiseRewardedVideo
import com.mngads.listener.MAdvertiseRewardedVideoListener
import com.mngads.models.MAdvertiseVideoReward

class BluestackRewardedVideo : RewardedVideoAd() {
    private var mAdvertiseRewardedVideo: MAdvertiseRewardedVideo? = null
    /**
     * Holds the placement id only after a successful claim, so unloadInternal releases only ids
     * this adapter owns.
     */
    private var placementId: String? = null

    /**
     * Any exception thrown while initialising, building preferences or starting the load is caught
     * and reported as a load failure with its message, and the method returns false.
     */
    @Suppress("TooGenericExceptionCaught")
    override fun loadInternal(activity: Activity, adId: String, waterfallId: String): Boolean {
        // "123:rv" gives appId "123" and placementId "rv". Extra parts after the second are
        // ignored.
        val adIdComponents = adId.split(":")
        if (adIdComponents.size >= 2) {
            val appId = adIdComponents[0]
            val placementId = adIdComponents[1]
            try {
                if (!BluestackHelper.initialize(activity, appId)) {
                    notifyListenerThatAdFailedToLoad("Failed to initialise Bluestack SDK")
                    return false
                }
                // With appId "123" and placementId "rv", the SDK receives "/123/rv". The registry
                // still uses the bare "rv".
                val mediaPlacementId = String.format("/%s/%s", appId, placementId)
                val mngPreference = BluestackHelper.createMngPreference(activity, targetingInformation)
                // A false result means the id is already registered. Returning before
                // this.placementId is assigned keeps unloadInternal from releasing another
                // adapter's claim.
                if (!BluestackHelper.addPlacementIdInUse(placementId)) {
                    notifyListenerThatAdFailedToLoad("placementId $placementId is already in use")
                    return false
                }
                this.placementId = placementId
                val rewardedVideo = MAdvertiseRewardedVideo(activity)
                rewardedVideo.placementId = mediaPlacementId
                // The listener is attached before loadRewardedVideo so that no load callback is
                // missed.
                rewardedVideo.rewardedVideoListener = createMAdvertiseRewardedVideoListener()
                rewardedVideo.loadRewardedVideo(mngPreference)
                mAdvertiseRewardedVideo = rewardedVideo
            } catch (ex: Exception) {
                notifyListenerThatAdFailedToLoad(ex.message)
                return false
            }
            // True means the load has started. Its outcome is reported through the listener.
            return true
        } else {
            if (Logger.isLoggable(Log.WARN)) {
                Logger.log(
                    Log.WARN,
                    Logger.formatMessage(
                        BluestackRewardedVideo::class.java,
                        "Not enough arguments for Bluestack config! Check your network key configuration."
                    )
                )
            }
            notifyListenerThatAdFailedToLoad("AdId does not have two required parts")
            return false
        }
    }

    /**
     * Returns false when nothing is loaded or the video is not ready. Otherwise it returns
     * whatever showRewardedVideo returns.
     */
    public override fun showInternal(): Boolean {
        mAdvertiseRewardedVideo?.let { rewardedVideo ->
            return when {
                rewardedVideo.isRewardedVideoReady -> rewardedVideo.showRewardedVideo()
                else -> false
            }
        }
        return false
    }

    public override fun unloadInternal() {
        mAdvertiseRewardedVideo?.releaseMemory()
        mAdvertiseRewardedVideo = null
        placementId?.let {
            BluestackHelper.removePlacementIdInUse(it)
            // Clearing the field makes a second unload skip the release.
            placementId = null
        }
    }

    private fun createMAdvertiseRewardedVideoListener() = object : MAdvertiseRewardedVideoListener {
        override fun onRewardedVideoError(e: java.lang.Exception) {
            // Every SDK error is reported through the load-failure notification.
            notifyListenerThatAdFailedToLoad(e.localizedMessage)
        }

        override fun onRewardedVideoLoaded() {
            notifyListenerThatAdWasLoaded()
        }

        override fun onRewardedVideoAppeared() {
            // The pause notification is sent before the shown notification.
            notifyListenerPauseForAd()
            notifyListenerThatAdIsShown()
        }

        override fun onRewardedVideoClicked() {
            notifyListenerThatAdWasClicked()
        }

        override fun onRewardedVideoClosed() {
            // No action
        }

        override fun onUserRewardEarned(mAdvertiseVideoReward: MAdvertiseVideoReward?) {
            // With a reward object, its type and its amount as a string are passed on. Without
            // one, the incentive is still reported, with a null reward.
            mAdvertiseVideoReward?.let {
                notifyListenerThatUserEarnedIncentive(AATKitReward(it.type, it.amount.toString()))
            } ?: run {
                notifyListenerThatUserEarnedIncentive(null)
            }
        }
    }
}

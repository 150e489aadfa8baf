/*
 * Loads and shows a Kidoz rewarded ad. loadInternal initialises the SDK through KidozHelper and
 * starts RewardedAd.load. The callback stores the ad only when it arrives, so showInternal returns
 * false until then, and the other callback events are passed to the base class's notifications.
 */
package com.taltator.addapptr.internal.ad.rewardedvideos

import android.app.Activity
import com.taltator.addapptr.internal.ad.FullscreenAd
import com.taltator.addapptr.internal.ad.networkhelpers.KidozHelper
import com.taltator.addapptr.internal.module.ActionResult
import com.kidoz.sdk.api.ads.fullscreen.rewarded.RewardedAd
import com.kidoz.sdk.api.ads.fullscreen.rewarded.RewardedAdCallback
import com.kidoz.sdk.api.general.KidozError

internal class KidozRewardedVideo : FullscreenAd() {
	private var kidozRewardedVideo: RewardedAd? = null

	override fun showInternal(): Boolean {
		return if (kidozRewardedVideo != null && kidozRewardedVideo!!.isLoaded) {
			kidozRewardedVideo?.show()
			true
		} else {
			false
		}
	}

	override fun loadInternal(activity: Activity, adId: String, waterfallId: String): Boolean {
		return when (val result = KidozHelper.initialize(activity, adId)) {
			is ActionResult.Error -> {
				notifyListenerThatAdFailedToLoad(result.message)
				false
			}
			is ActionResult.Success -> {
				// Returning true means only that the request started; success or failure comes
				// later through the callback.
				RewardedAd.load(activity, createRewardedAdCallback())
				true
			}
		}
	}

	override fun unloadInternal() {
		kidozRewardedVideo = null
	}

	private fun createRewardedAdCallback() = object : RewardedAdCallback {
		override fun onAdLoaded(ad: RewardedAd?) {
			kidozRewardedVideo = ad
			notifyListenerThatAdWasLoaded()
		}

		override fun onAdShown(ad: RewardedAd?) {
			notifyListenerPauseForAd()
			notifyListenerThatAdIsShown()
		}

		override fun onAdFailedToShow(error: KidozError?) {
			// Show failures go through the failed-to-load notification, with a fixed message when
			// the SDK gives none.
			notifyListenerThatAdFailedToLoad(error?.message ?: "Kidoz load failed")
		}

		override fun onRewardReceived() {
			// No reward details are available in this callback, so the incentive is reported with
			// null.
			notifyListenerThatUserEarnedIncentive(null)

		}

		// Closing and impressions send no notification.
		override fun onAdClosed(ad: RewardedAd?) {
		}

		override fun onAdFailedToLoad(error: KidozError?) {
			notifyListenerThatAdFailedToLoad(error?.message ?: "Kidoz load failed")
		}

		override fun onAdImpression() {
		}
	}
}

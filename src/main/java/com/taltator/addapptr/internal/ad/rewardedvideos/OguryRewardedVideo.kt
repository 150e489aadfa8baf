/*
 * Loads and shows an Ogury opt-in video ad and passes its listener events to the base class's
 * notifications. shouldNotifyResume links showInternal, onAdClosed, pause and resume. A successful
 * show sets it, and the close callback sends a fallback dismissal only if neither pause nor resume
 * has cleared it in between.
 */
package com.taltator.addapptr.internal.ad.rewardedvideos

import android.app.Activity
import com.taltator.addapptr.AATKitReward
import com.taltator.addapptr.internal.ad.RewardedVideoAd
import com.taltator.addapptr.internal.ad.networkhelpers.OguryHelper
import com.taltator.addapptr.internal.module.ActionResult
import com.ogury.core.OguryError
import com.ogury.ed.OguryOptinVideoAd
import com.ogury.ed.OguryOptinVideoAdListener
import com.ogury.ed.OguryReward

internal class OguryRewardedVideo : RewardedVideoAd() {

	private var rewardedVideo: OguryOptinVideoAd? = null
	/**
	 * True from a show until close, pause or resume. For example, show followed by close sends one
	 * fallback dismissal, while show, resume, close sends none.
	 */
	private var shouldNotifyResume = false

	override fun loadInternal(activity: Activity, adId: String, waterfallId: String): Boolean {
		when (val result = OguryHelper.initAndParseKey(activity.application, adId)) {
			is ActionResult.Error -> {
				notifyListenerThatAdFailedToLoad(result.message)
				return false
			}
			is ActionResult.Success -> {
				val oguryAdId = result.value.adUnitId
				// The ad object is created, given its listener and loaded in one step, and it is
				// kept before its load result is known.
				rewardedVideo = OguryOptinVideoAd(activity, oguryAdId).apply {
					setListener(createRewardedVideoListener())
					load()
				}
				return true
			}
		}
	}

	private fun createRewardedVideoListener() = object : OguryOptinVideoAdListener {
		override fun onAdRewarded(oguryReward: OguryReward) {
			val result = AATKitReward(oguryReward.name, oguryReward.value)
			notifyListenerThatUserEarnedIncentive(result)
		}

		override fun onAdLoaded() {
			notifyListenerThatAdWasLoaded()
		}

		override fun onAdDisplayed() {
			notifyListenerPauseForAd()
			notifyListenerThatAdIsShown()
		}

		override fun onAdClicked() {
			notifyListenerThatAdWasClicked()
		}

		override fun onAdClosed() {
			if (shouldNotifyResume) {
				shouldNotifyResume = false
				fallbackNotifyListenerThatAdWasDismissed()
			}
		}

		override fun onAdError(oguryError: OguryError) {
			notifyListenerThatAdFailedToLoad(oguryError.localizedMessage)
		}
	}

	override fun pause() {
		// Cleared before the base pause runs, so a later close does not also send the fallback
		// dismissal.
		shouldNotifyResume = false
		super.pause()
	}

	override fun resume(activity: Activity) {
		shouldNotifyResume = false
		super.resume(activity)
	}

	override fun showInternal(): Boolean {
		rewardedVideo?.let {
			// The flag is set only when a show is actually issued; an ad that has not loaded
			// leaves it unchanged and returns false.
			if (it.isLoaded) {
				shouldNotifyResume = true
				rewardedVideo!!.show()
				return true
			}
		}
		return false
	}

	override fun unloadInternal() {
		rewardedVideo = null
	}
}

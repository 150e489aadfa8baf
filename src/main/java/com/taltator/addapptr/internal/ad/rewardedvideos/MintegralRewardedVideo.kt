/*
 * Loads and shows a Mintegral rewarded video through MBRewardVideoHandler. MintegralHelper
 * initialises the SDK and turns the adId into placement and unit IDs. The handler is built with
 * the mute setting, given the listener and loaded, and showInternal shows it only once the handler
 * reports ready.
 */
package com.taltator.addapptr.internal.ad.rewardedvideos

import android.app.Activity
import com.taltator.addapptr.AATKitReward
import com.taltator.addapptr.internal.ad.RewardedVideoAd
import com.taltator.addapptr.internal.ad.networkhelpers.MintegralHelper
import com.taltator.addapptr.internal.module.ActionResult
import com.mbridge.msdk.out.MBRewardVideoHandler
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import com.mbridge.msdk.out.RewardVideoListener

internal class MintegralRewardedVideo : RewardedVideoAd() {

	private var mbRewardedVideoHandler: MBRewardVideoHandler? = null

	override fun showInternal(): Boolean {
		// Returns false before any successful load or after unloadInternal has cleared the
		// handler.
		return if (mbRewardedVideoHandler != null && mbRewardedVideoHandler!!.isReady) {
			mbRewardedVideoHandler?.show()
			true
		} else {
			false
		}
	}

	override fun loadInternal(activity: Activity, adId: String, waterfallId: String): Boolean {
		return when (val result = MintegralHelper.initAndExtractMintegralValues(activity.application, adId)) {
			is ActionResult.Error -> {
				notifyListenerThatAdFailedToLoad(result.message)
				false
			}
			is ActionResult.Success -> {
				val values = result.value
				mbRewardedVideoHandler = MBRewardVideoHandler(activity, values.placementId, values.unitId).apply {
					// 1 plays the video muted, 2 with sound
					playVideoMute(if (isMuteVideoAds) 1 else 2)
				}
				mbRewardedVideoHandler?.setRewardVideoListener(createRewardVideoListener())
				mbRewardedVideoHandler?.load()
				true
			}
		}
	}

	override fun unloadInternal() {
		mbRewardedVideoHandler = null
	}

	private fun createRewardVideoListener() = object : RewardVideoListener {
		override fun onVideoLoadSuccess(ids: MBridgeIds?) {
			// Loaded is reported when the video itself has loaded; onLoadSuccess below reports
			// nothing.
			notifyListenerThatAdWasLoaded()
		}

		override fun onLoadSuccess(ids: MBridgeIds?) {
		}

		override fun onVideoLoadFail(ids: MBridgeIds?, p1: String?) {
			notifyListenerThatAdFailedToLoad(p1)
		}

		override fun onAdShow(ids: MBridgeIds?) {
			notifyListenerPauseForAd()
			notifyListenerThatAdIsShown()
		}

		// The reward is granted only at close and only when RewardInfo marks the view as complete;
		// a null RewardInfo or a skipped video gives no incentive.
		override fun onAdClose(ids: MBridgeIds?, p1: RewardInfo?) {
			p1?.let {
				if (it.isCompleteView) {
					val reward = AATKitReward(it.rewardName, it.rewardAmount)
					notifyListenerThatUserEarnedIncentive(reward)
				}
			}
		}

		override fun onShowFail(ids: MBridgeIds?, p1: String?) {
			// Show failures use the failed-to-load notification and pass the SDK's message
			// unchanged, which may be null.
			notifyListenerThatAdFailedToLoad(p1)
		}

		override fun onVideoAdClicked(ids: MBridgeIds?) {
			notifyListenerThatAdWasClicked()
		}

		override fun onVideoComplete(ids: MBridgeIds?) {
		}

		override fun onEndcardShow(ids: MBridgeIds?) {
		}
	}
}

/*
 * Loads and shows an InMobi rewarded ad through an InMobiInterstitial, passing its SDK callbacks
 * to the base class's listener notifications. loadInternal parses the adId, initialises the SDK,
 * may set location and content URL, starts the load and keeps the interstitial. showInternal shows
 * it only once the SDK reports it ready, and unloadInternal drops it and resets the click flag.
 */
package com.taltator.addapptr.internal.ad.rewardedvideos

import android.app.Activity
import android.util.Log
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.listeners.InterstitialAdEventListener
import com.inmobi.sdk.InMobiSdk
import com.taltator.addapptr.AATKitReward
import com.taltator.addapptr.AdNetwork
import com.taltator.addapptr.NonIABConsent
import com.taltator.addapptr.internal.ConsentHelper
import com.taltator.addapptr.internal.ConsentImplementation
import com.taltator.addapptr.internal.ad.RewardedVideoAd
import com.taltator.addapptr.internal.ad.networkhelpers.InMobiHelper
import com.taltator.addapptr.internal.module.LocationUtils
import com.taltator.addapptr.internal.module.Logger

internal class InMobiRewardedVideo : RewardedVideoAd() {

	private var interstitial: InMobiInterstitial? = null
	/**
	 * Set by the first click so that repeated clicks on one ad are reported once; only
	 * unloadInternal clears it.
	 */
	private var wasClicked = false

	/**
	 * Returns false when nothing was loaded or the SDK does not yet report the ad as ready, so the
	 * caller learns that no show took place.
	 */
	override fun showInternal(): Boolean {
		interstitial.let {
			if (it != null && it.isReady) {
				it.show()
				return true
			}
		}
		return false
	}

	override fun loadInternal(activity: Activity, adId: String, waterfallId: String): Boolean {
		// Expects colon-separated parts with the account at index 1 and the placement at index 2;
		// for example "a:acct:123" gives account "acct" and placement 123, and any parts after
		// index 2 are ignored.
		val args = adId.split(":")

		// Check arguments.
		if (3 > args.size) {
			if (Logger.isLoggable(Log.WARN)) {
				Logger.log(Log.WARN, Logger.formatMessage(this, "not enough arguments for InMobi config! Check your network key configuration."))
			}
			notifyListenerThatAdFailedToLoad("not enough arguments in adId")
			return false
		}

		val account = args[1]
		val placementId = args[2]

		// A non-numeric placement fails the load here, before the SDK is initialised.
		val placementIdLong = try {
			placementId.toLong()
		} catch (e: NumberFormatException) {
			notifyListenerThatAdFailedToLoad("Cannot parse placement ID for InMobi fullscreen ad: ${e.message}")
			return false
		}

		InMobiHelper.initInMobiSDK(activity, account)

		// The helper's initialised flag is checked right after initialisation is requested; if it
		// is not yet set, this load attempt fails instead of waiting.
		if (!InMobiHelper.isInitialised) {
			notifyListenerThatAdFailedToLoad("InMobi SDK is not yet ready.")
			return false
		}

		// Location is only passed when consent for InMobi is not withheld
		if (!ConsentHelper.isConsentRequired || ConsentHelper.consentStringVersion == ConsentImplementation.ConsentStringVersion.CONSENT_VERSION_2 || ConsentHelper.getConsentForNetwork(AdNetwork.INMOBI) != NonIABConsent.WITHHELD) {
			// The condition above also passes location when consent is not required or the consent
			// string is version 2, whatever the per-network setting is.
			LocationUtils.getLocation()?.let {
				InMobiSdk.setLocation(it)
			}
		}

		// load() only starts the request, and its outcome arrives later through onAdLoadSucceeded
		// or onAdLoadFailed on this listener.
		val interstitial = InMobiInterstitial(activity, placementIdLong, createListener())

		val targetingInformation = targetingInformation
		if (null != targetingInformation) {
			targetingInformation.contentTargetingUrl?.let {
				interstitial.setContentUrl(it)
			}
		}
		interstitial.load()
		this.interstitial = interstitial
		return true
	}

	private fun createListener(): InterstitialAdEventListener {
		return object : InterstitialAdEventListener() {
			override fun onAdLoadFailed(inMobiInterstitial: InMobiInterstitial, inMobiAdRequestStatus: InMobiAdRequestStatus) {
				this@InMobiRewardedVideo.notifyListenerThatAdFailedToLoad(inMobiAdRequestStatus.message)
			}

			override fun onAdLoadSucceeded(inMobiInterstitial: InMobiInterstitial, adMetaInfo: AdMetaInfo) {
				this@InMobiRewardedVideo.notifyListenerThatAdWasLoaded()
			}

			override fun onRewardsUnlocked(inMobiInterstitial: InMobiInterstitial, map: Map<Any?, Any?>) {
				// A missing name or value key becomes the text "null", because toString is called
				// on a nullable value.
				val result = AATKitReward(map["name"].toString(), map["value"].toString())
				this@InMobiRewardedVideo.notifyListenerThatUserEarnedIncentive(result)
			}

			override fun onAdDisplayFailed(inMobiInterstitial: InMobiInterstitial) {
				// A display failure is reported through the same failed-to-load notification as a
				// load error.
				this@InMobiRewardedVideo.notifyListenerThatAdFailedToLoad("Faild to display ad")
			}

			override fun onAdDisplayed(inMobiInterstitial: InMobiInterstitial, adMetaInfo: AdMetaInfo) {
				// Pause is notified before shown, so the listener learns of the pause first.
				this@InMobiRewardedVideo.notifyListenerPauseForAd()
				this@InMobiRewardedVideo.notifyListenerThatAdIsShown()
			}

			override fun onAdClicked(inMobiInterstitial: InMobiInterstitial, map: Map<Any?, Any?>) {
				if (!this@InMobiRewardedVideo.wasClicked) {
					this@InMobiRewardedVideo.wasClicked = true
					this@InMobiRewardedVideo.notifyListenerThatAdWasClicked()
				}
			}
		}
	}

	override fun unloadInternal() {
		interstitial = null
		wasClicked = false
	}
}

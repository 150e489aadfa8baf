/*
 * Loads and shows an AdMob rewarded ad and turns the Google SDK's callbacks into the base
 * rewarded-video notifications. loadInternal sets global MobileAds settings, builds a request with
 * consent and targeting extras, and starts an asynchronous load. The load callback stores the ad
 * in rewardedAd and wires the full-screen and paid-event listeners. showInternal works only once
 * that field is set, and unloadInternal clears it, so a show before a successful load returns
 * false.
 */
package com.taltator.addapptr.internal.ad.rewardedvideos

import android.app.Activity
import android.os.Bundle
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.taltator.addapptr.AATKitNetworkImpression
import com.taltator.addapptr.AATKitReward
import com.taltator.addapptr.NonIABConsent
import com.taltator.addapptr.internal.ConsentHelper
import com.taltator.addapptr.internal.ConsentImplementation
import com.taltator.addapptr.internal.ad.RewardedVideoAd
import com.taltator.addapptr.internal.ad.networkhelpers.GoogleHelper
import com.taltator.addapptr.internal.module.ChildNetworkStopList
import com.taltator.addapptr.internal.module.TargetingInformation

internal class AdMobRewardedVideo(): RewardedVideoAd() {

    /**
     * Set only by a successful load callback and cleared by unloadInternal; null means nothing can
     * be shown.
     */
    private var rewardedAd: RewardedAd? = null

    /**
     * Returns false when no ad is loaded. Otherwise it shows the ad on the base class's activity
     * and returns true without waiting for the ad to appear.
     */
    override fun showInternal(): Boolean =
            rewardedAd?.run {
                show(activity, createOnUserEarnedRewardListener())
                true
            } ?: false

    override fun loadInternal(activity: Activity, adId: String, waterfallId: String): Boolean{
        val adIdParts = adId.split(":")
        // "app:unit" gives "unit" and a bare "unit" is used whole; any parts after the second are
        // ignored.
        val placementId = if (adIdParts.size >= 2) adIdParts[1] else adIdParts[0]
        MobileAds.initialize(activity)
        MobileAds.setAppMuted(isMuteVideoAds)

        val requestConfigurationBuilder =
                MobileAds.getRequestConfiguration()
                        .toBuilder()
                        .setTagForChildDirectedTreatment(
                                if (ChildNetworkStopList.isChildDirected) {
                                    RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE
                                } else {
                                    RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE
                                }
                        )

        // Child-directed tagging is written into the process-wide request configuration before the
        // load request is built.
        MobileAds.setRequestConfiguration(requestConfigurationBuilder.build())

        val adRequest = getAdRequest(targetingInformation)
        RewardedAd.load(activity.applicationContext, placementId, adRequest,
                        createRewardedAdLoadCallback())

        // True only means the request was started; success or failure arrives later through the
        // load callback.
        return true
    }

    private fun getAdRequest(targetingInformation: TargetingInformation?): AdRequest {
        val builder = AdRequest.Builder()
        //add gravite as request agent
        builder.setRequestAgent("gravite")

        //Configure GDPR
        if (ConsentHelper.isConsentRequired && ConsentHelper.consentStringVersion != ConsentImplementation.ConsentStringVersion.CONSENT_VERSION_2) {
            if (ConsentHelper.getConsentForNetwork(config.network) === NonIABConsent.WITHHELD) {
                val extras = Bundle()
                extras.putString("npa", "1")
                extras.putInt("rdp", 1)
                builder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
            }
        }

        if(targetingInformation != null) {
            // Every keyword from every list in the map is added to the request one by one.
            for(keywords in  targetingInformation.keywordTargetingMap?.values.orEmpty()) {
                for(keyword in keywords) {
                    builder.addKeyword(keyword)
                }
            }

            // The list of neighboring URLs takes precedence; the single content URL is used only
            // when that list is null.
            if(targetingInformation.multiContentTargetingUrls != null) {
                builder.setNeighboringContentUrls(targetingInformation.multiContentTargetingUrls!!)
            } else {
                targetingInformation.contentTargetingUrl?.let { builder.setContentUrl(it) }
            }
        }
        return builder.build()
    }

    override fun unloadInternal() {
        // The callback is detached before the reference is dropped, so later events from the old
        // ad no longer reach this object.
        rewardedAd?.fullScreenContentCallback = null
        rewardedAd = null
    }

    private fun createRewardedAdLoadCallback(): RewardedAdLoadCallback =
            object: RewardedAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedAd) {
                    super.onAdLoaded(ad)

                    this@AdMobRewardedVideo.rewardedAd = ad
                    // The full-screen callback is attached before the load is reported, so a show
                    // triggered by the listener already has it.
                    this@AdMobRewardedVideo.rewardedAd?.fullScreenContentCallback = createFullScreenContentCallback()
                    this@AdMobRewardedVideo.notifyListenerThatAdWasLoaded()

                    this@AdMobRewardedVideo.rewardedAd?.setOnPaidEventListener {
                        // The value is divided by 1000, so 2,500,000 micros become 2500.0 in the
                        // impression.
                        this@AdMobRewardedVideo.notifyListenerNetworkImpression(AATKitNetworkImpression(it.valueMicros.toDouble() / 1000, it.currencyCode, GoogleHelper.aatKitPrecisionFrom(it.precisionType)))
                    }
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    this@AdMobRewardedVideo.notifyListenerThatAdFailedToLoad(loadAdError.message)
                }
            }

    private fun createOnUserEarnedRewardListener(): OnUserEarnedRewardListener =
            OnUserEarnedRewardListener {
                rewardItem ->
                notifyListenerThatUserEarnedIncentive(AATKitReward(rewardItem.type, rewardItem.amount.toString()))
            }

    private fun createFullScreenContentCallback() =
            object: FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    fallbackNotifyListenerThatAdWasDismissed()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    // A failed show is reported through the load-failure notification.
                    notifyListenerThatAdFailedToLoad(adError.message)
                }

                override fun onAdShowedFullScreenContent() {
                    // Pause is signalled before the shown notification.
                    notifyListenerPauseForAd()
                    notifyListenerThatAdIsShown()
                }

                override fun onAdClicked() {
                    notifyListenerThatAdWasClicked()
                }
            }
}

/*
 * Loads and shows Google Ad Manager rewarded ads, optionally preceded by a Prebid header-bidding
 * request. loadInternal initialises MobileAds, applies the mute and child-directed settings,
 * builds the request, and then either loads directly or, when the config's extra info yields a
 * Prebid ad unit, calls requestAdFromPrebid. That method races Prebid's fetchDemand against a
 * Timer, and prebidRequestStatus decides which side starts the Google load, so only one of them
 * does. The load callback stores the RewardedAd and attaches full-screen and paid-event listeners.
 * showInternal then presents the ad with a reward listener, and unloadInternal stops the timer and
 * detaches the ad.
 */
package com.taltator.addapptr.internal.ad.rewardedvideos

import android.app.Activity
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.taltator.addapptr.AATKitNetworkImpression
import com.taltator.addapptr.AATKitReward
import com.taltator.addapptr.ad.networkhelpers.PrebidHelper
import com.taltator.addapptr.internal.ad.RewardedVideoAd
import com.taltator.addapptr.internal.ad.networkhelpers.DFPHelper
import com.taltator.addapptr.internal.ad.networkhelpers.GoogleHelper
import com.taltator.addapptr.internal.module.ChildNetworkStopList
import com.taltator.addapptr.internal.module.Logger
import com.taltator.addapptr.internal.module.Timer
import org.prebid.mobile.RewardedVideoAdUnit
import org.prebid.mobile.Signals
import org.prebid.mobile.VideoBaseAdUnit

class DFPRewardedVideo : RewardedVideoAd() {

    /**
     * Assigned only in onAdLoaded, so it stays null until a load succeeds and again after
     * unloadInternal.
     */
    private var rewardedAd: RewardedAd? = null

    /**
     * Moves from IDLE to REQUESTED when Prebid is asked. Then either the timer sets TIMEOUT or the
     * Prebid response sets RESPONDED, and the side that changes it first triggers the single
     * Google load.
     */
    private var prebidRequestStatus = PrebidHelper.PrebidRequestStatus.IDLE
    private var prebidTimeout: Timer? = null

    /**
     * Returns true whenever an ad is stored, with no readiness check, and shows it on the base
     * class's activity. The reward is reported through the listener created here.
     */
    public override fun showInternal(): Boolean {
        return rewardedAd?.let {
            it.show(activity, createOnUserEarnedRewardListener())
            true
        } ?: false
    }

    override fun loadInternal(activity: Activity, adId: String, waterfallId: String): Boolean {
        val adSettings = DFPHelper.addChildAccountIdToKey(adId)

        MobileAds.initialize(this.activity)
        MobileAds.setAppMuted(isMuteVideoAds)

        // Copies the current global request configuration and changes only the child-directed tag,
        // so other settings already in place are kept.
        val requestConfiguration = MobileAds.getRequestConfiguration()
            .toBuilder()
            .setTagForChildDirectedTreatment(
                if (ChildNetworkStopList.isChildDirected)
                    RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE
                else
                    RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE
            )
            .build()
        MobileAds.setRequestConfiguration(requestConfiguration)

        val adRequest = DFPHelper.getAdRequest(targetingInformation)

        // A null result means no Prebid ad unit is configured, and the ad is loaded straight from
        // Google.
        val prebidAdUnitId =
            PrebidHelper.initAndExtractAdUnit(activity.applicationContext, config.extraInfo)

        if (prebidAdUnitId != null) {
            requestAdFromPrebid(adRequest, prebidAdUnitId, activity, adSettings)
        } else {
            RewardedAd.load(
                activity.applicationContext,
                adSettings,
                adRequest,
                createRewardedAdLoadCallback()
            )
        }

        // Always true. Success or failure is reported later through the load callback.
        return true
    }

    private fun requestAdFromPrebid(
        adRequest: AdManagerAdRequest,
        prebidAdUnitId: String,
        activity: Activity,
        adSettings: String
    ) {
        // Stops any timer left from an earlier request before a new one replaces it.
        prebidTimeout?.stop()
        prebidTimeout = Timer(
            3500L,
            {
                // Once the Prebid response has arrived, the status is RESPONDED and the timeout
                // does nothing. Otherwise it marks TIMEOUT and loads without waiting for bids.
                if (prebidRequestStatus != PrebidHelper.PrebidRequestStatus.RESPONDED) {
                    if (Logger.isLoggable(Log.VERBOSE)) {
                        Logger.log(
                            Log.VERBOSE,
                            Logger.formatMessage(this, "Prebid request timed out.")
                        )
                    }
                    prebidRequestStatus = PrebidHelper.PrebidRequestStatus.TIMEOUT
                    RewardedAd.load(
                        activity.applicationContext,
                        adSettings,
                        adRequest,
                        createRewardedAdLoadCallback()
                    )
                }
            },
            false,
            false
        )
        prebidTimeout?.start()

        // Set after the timer starts, so the status is REQUESTED until one side of the race
        // changes it.
        prebidRequestStatus = PrebidHelper.PrebidRequestStatus.REQUESTED
        val amUnit = RewardedVideoAdUnit(prebidAdUnitId)
        val parameters = VideoBaseAdUnit.Parameters()
        // The Prebid request advertises only FLV and MP4 video, and the protocols set below limit
        // it to VAST 2.0 and 3.0.
        parameters.mimes = listOf("video/x-flv", "video/mp4")
        // The playback method follows the mute flag, so the bid request matches the MobileAds
        // muting set in loadInternal.
        if (isMuteVideoAds) {
            parameters.playbackMethod = listOf(Signals.PlaybackMethod.AutoPlaySoundOff)
        } else {
            parameters.playbackMethod = listOf(Signals.PlaybackMethod.AutoPlaySoundOn)
        }
        parameters.protocols = listOf(Signals.Protocols.VAST_2_0, Signals.Protocols.VAST_3_0)
        amUnit.parameters = parameters
        // fetchDemand receives the same adRequest that is later passed to RewardedAd.load, so
        // targeting Prebid adds to it goes along with the Google request.
        amUnit.fetchDemand(adRequest) {
            if (Logger.isLoggable(Log.VERBOSE)) {
                Logger.log(
                    Log.VERBOSE,
                    Logger.formatMessage(this::class.java, "Prebid result code: $it")
                )
            }

            // Destroying the timer here keeps it from firing after the response and starting a
            // second load.
            prebidTimeout?.destroy()

            // The timeout has already started the Google load, so a late response is only logged.
            if (prebidRequestStatus == PrebidHelper.PrebidRequestStatus.TIMEOUT) {
                if (Logger.isLoggable(Log.VERBOSE))
                    Logger.log(
                        Log.VERBOSE,
                        Logger.formatMessage(this, "Got prebid response for timed out request")
                    )
            } else {
                prebidRequestStatus = PrebidHelper.PrebidRequestStatus.RESPONDED
                RewardedAd.load(
                    activity.applicationContext,
                    adSettings,
                    adRequest,
                    createRewardedAdLoadCallback()
                )
            }
        }
    }

    public override fun unloadInternal() {
        prebidTimeout?.destroy()
        // Detaching the callback stops dismissal and display events from reaching this adapter
        // after unload.
        rewardedAd?.fullScreenContentCallback = null
        rewardedAd = null
    }

    private fun createRewardedAdLoadCallback(): RewardedAdLoadCallback {
        return object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) {
                super.onAdLoaded(ad)
                // The ad is stored before the loaded notification, so a show triggered by that
                // notification finds it.
                rewardedAd = ad
                rewardedAd?.fullScreenContentCallback = createFullScreenContentCallback()
                notifyListenerThatAdWasLoaded()
                // The paid-event listener is attached after the loaded notification. Each paid
                // event reports valueMicros divided by 1000 as a double, for example 2,500,000
                // gives 2500.0.
                rewardedAd?.onPaidEventListener = OnPaidEventListener {
                    notifyListenerNetworkImpression(
                        AATKitNetworkImpression(
                            price = it.valueMicros / 1000.toDouble(),
                            currencyCode = it.currencyCode,
                            precisionType = GoogleHelper.aatKitPrecisionFrom(it.precisionType)
                        )
                    )
                }
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                // Load failures are forwarded with Google's error message.
                notifyListenerThatAdFailedToLoad(loadAdError.message)
            }
        }
    }

    private fun createOnUserEarnedRewardListener(): OnUserEarnedRewardListener {
        return OnUserEarnedRewardListener { rewardItem ->
            this.notifyListenerThatUserEarnedIncentive(AATKitReward(rewardItem.type, rewardItem.amount.toString()))
        }
    }

    private fun createFullScreenContentCallback(): FullScreenContentCallback {
        return object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                fallbackNotifyListenerThatAdWasDismissed()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                super.onAdFailedToShowFullScreenContent(adError)
                // A failure to show is reported through the load-failure notification.
                notifyListenerThatAdFailedToLoad(adError.message)
            }

            override fun onAdShowedFullScreenContent() {
                // The pause notification is sent before the shown notification, the same order as
                // in the other adapters.
                notifyListenerPauseForAd()
                notifyListenerThatAdIsShown()
            }

            override fun onAdClicked() {
                notifyListenerThatAdWasClicked()
            }
        }
    }
}

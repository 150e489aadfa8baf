/*
 * Acts as an AdMob interstitial bidder in a two-step real-time bidding flow. First, loadSignals
 * turns adID, requestId and activity into a QueryInfo signal map and hands it to signalsDelegate.
 * Later, renderCreative loads an InterstitialAd from the winning ad string and keeps the bid's
 * extraInfo. The load result, and later the show, close and click events, are reported to
 * adDelegate with bidderName. These properties must be set before each step runs, show returns
 * false until a load has succeeded, and unload clears the ad, its callback and extraInfo.
 */
package com.taltator.addapptr.internal.ad.fullscreens

import android.app.Activity
import android.os.Bundle
import android.util.Log
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdFormat
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.query.QueryInfo
import com.google.android.gms.ads.query.QueryInfoGenerationCallback
import com.taltator.addapptr.internal.ad.banners.AdMobDSPBanner
import com.taltator.addapptr.internal.ad.networkhelpers.AdMobDSPHelper
import com.taltator.addapptr.internal.http.GetRequest
import com.taltator.addapptr.internal.module.Logger
import com.melnoto.sdk.RTBDSPDelegate
import com.melnoto.sdk.protocols.RTBBidderExtraInfo
import com.melnoto.sdk.protocols.RTBDSPInterstitialDelegate
import com.melnoto.sdk.protocols.RTBDSPInterstitialProtocol
import java.util.HashMap

class AdMobDSPFullscreen : RTBDSPInterstitialProtocol {
    override var activity: Activity? = null
    override var adDelegate: RTBDSPInterstitialDelegate? = null
    /**
     * Passed along with every adDelegate callback to identify this bidder.
     */
    override var bidderName: String = "Admob"
    override var adID: String? = null
    override var requestId: String? = null
    override var signalsDelegate: RTBDSPDelegate? = null

    /**
     * Set only by the load callback; it is null before a successful load and after unload, which
     * makes show return false.
     */
    private var interstitialAd: InterstitialAd? = null

    /**
     * Saved by renderCreative so the impression and click callbacks can fire the bid's tracking
     * URLs.
     */
    private var extraInfo: RTBBidderExtraInfo? = null

    override fun loadSignals() {
        // Each missing prerequisite only logs at debug level and returns, so neither
        // signalsDelegate method is called in that case.
        val adID = adID
        if (adID == null) {
            if (Logger.isLoggable(Log.DEBUG)) {
                Logger.log(Log.DEBUG, Logger.formatMessage(AdMobDSPFullscreen::class.java, "Missing adID"))
            }
            return
        }
        val requestID = requestId
        if (requestId == null) {
            if (Logger.isLoggable(Log.DEBUG)) {
                Logger.log(Log.DEBUG, Logger.formatMessage(AdMobDSPFullscreen::class.java, "Missing requestId"))
            }
            return
        }

        val activity = activity
        if (activity == null) {
            if (Logger.isLoggable(Log.DEBUG)) {
                Logger.log(Log.DEBUG, Logger.formatMessage(AdMobDSPFullscreen::class.java, "Missing activity"))
            }
            return
        }
        // The extras tag the query with the placement request id and mark it as a hybrid setup;
        // addNetworkExtrasBundle returns the builder, which is reassigned.
        var adRequestBuilder = AdRequest.Builder().setRequestAgent("gravite")
        val extras = Bundle()
        extras.putString("placement_req_id", requestID.toString())
        extras.putString("query_info_type", "requester_type_2")
        extras.putBoolean("is_hybrid_setup", true)
        adRequestBuilder = adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
        // Generation is asynchronous, and the outcome arrives in exactly one of the two callback
        // methods below.
        QueryInfo.generate(
            activity,
            AdFormat.INTERSTITIAL,
            adRequestBuilder.build(),
            adID,
            object : QueryInfoGenerationCallback() {
                override fun onSuccess(queryInfo: QueryInfo) {
                    if (Logger.isLoggable(Log.DEBUG)) {
                        Logger.log(Log.DEBUG, Logger.formatMessage(AdMobDSPFullscreen::class.java, "Got signals: $queryInfo"))
                    }
                    // The signal map holds the query string, the ad id, the hybrid flag "1", the
                    // helper version and the request id, all keyed by AdMobDSPHelper.Constants
                    // values.
                    val info = HashMap<String, String>()
                    info[AdMobDSPHelper.Constants.SIGNAL.value] = queryInfo.query
                    info[AdMobDSPHelper.Constants.AD_ID.value] = this@AdMobDSPFullscreen.adID!!
                    info[AdMobDSPHelper.Constants.ID_HYBRID.value] = "1"
                    info[AdMobDSPHelper.Constants.VERSION.value] = AdMobDSPHelper.version
                    info[AdMobDSPHelper.Constants.REQUEST_ID.value] = requestId!!
                    signalsDelegate?.didCollectSignals(this@AdMobDSPFullscreen, info)
                }

                override fun onFailure(error: String) {
                    if (Logger.isLoggable(Log.ERROR)) {
                        Logger.log(Log.ERROR, Logger.formatMessage(AdMobDSPFullscreen::class.java, "Failed to get signals with error: $error"))
                    }
                    // On failure the raw error string is passed on to the signals delegate.
                    signalsDelegate?.didFailToCollectSignals(this@AdMobDSPFullscreen, error)
                }
            }
        )
    }

    override fun renderCreative(creative: String, extraInfo: RTBBidderExtraInfo) {
        // As in loadSignals, missing prerequisites only log and return, so adDelegate hears
        // nothing.
        val activity = activity
        val adID = adID
        if (adID == null) {
            if (Logger.isLoggable(Log.DEBUG)) {
                Logger.log(Log.DEBUG, Logger.formatMessage(AdMobDSPFullscreen::class.java, "Missing adID"))
            }
            return
        }
        if (activity == null) {
            if (Logger.isLoggable(Log.DEBUG)) {
                Logger.log(Log.DEBUG, Logger.formatMessage(AdMobDSPFullscreen::class.java, "Missing activity"))
            }
            return
        }
        if (Logger.isLoggable(Log.DEBUG)) {
            Logger.log(Log.DEBUG, Logger.formatMessage(AdMobDSPFullscreen::class.java, "Will request ad with adString: $creative"))
        }

        // extraInfo is stored before the load starts so it is already in place when impression or
        // click events fire.
        this.extraInfo = extraInfo
        val adRequestBuilder = AdRequest.Builder().setAdString(creative)
        // The load is posted to the UI thread and uses the application context, while show later
        // receives an activity.
        activity.runOnUiThread {
            InterstitialAd.load(
                activity.applicationContext,
                adID,
                adRequestBuilder.build(),
                createInterstitialAdLoadCallback()
            )
        }
    }

    /**
     * resume and pause only log; they do not affect the loaded ad.
     */
    override fun resume(activity: Activity) {
        if (Logger.isLoggable(Log.VERBOSE)) {
            Logger.log(Log.VERBOSE, Logger.formatMessage(AdMobDSPBanner::class.java, "Resuming ad with: $activity"))
        }
    }

    override fun show(activity: Activity): Boolean {
        // If no ad is loaded, the safe call yields null and the method returns false; otherwise
        // show returns Unit, which is non-null, so the method returns true.
        interstitialAd?.show(activity) ?: return false
        return true
    }

    override fun unload() {
        // The content callback is removed before the ad is dropped, so later show or click events
        // do not reach adDelegate.
        interstitialAd?.fullScreenContentCallback = null
        extraInfo = null
        interstitialAd = null
    }

    override fun pause() {
        if (Logger.isLoggable(Log.VERBOSE)) {
            Logger.log(Log.VERBOSE, Logger.formatMessage(AdMobDSPBanner::class.java, "Pausing ad"))
        }
    }

    private fun createInterstitialAdLoadCallback(): InterstitialAdLoadCallback {
        return object : InterstitialAdLoadCallback() {
            /**
             * The ad is stored and its content callback attached before adDelegate is told, so a
             * show triggered from that notification already has both in place.
             */
            override fun onAdLoaded(p0: InterstitialAd) {
                super.onAdLoaded(p0)
                interstitialAd = p0
                interstitialAd?.fullScreenContentCallback = createFullScreenContentCallback()
                if (Logger.isLoggable(Log.DEBUG)) {
                    Logger.log(Log.DEBUG, Logger.formatMessage(AdMobDSPFullscreen::class.java, "ad loaded $p0"))
                }
                adDelegate?.dspAdViewDidReceiveAd(this@AdMobDSPFullscreen, bidderName)
            }

            override fun onAdFailedToLoad(p0: LoadAdError) {
                super.onAdFailedToLoad(p0)
                if (Logger.isLoggable(Log.DEBUG)) {
                    Logger.log(Log.DEBUG, Logger.formatMessage(AdMobDSPBanner::class.java, "failed to load ad with error: ${p0.message}"))
                }
                // The load error message is forwarded to the delegate unchanged.
                adDelegate?.dspAdViewDidFailToReceiveAd(this@AdMobDSPFullscreen, p0.message, bidderName)
            }
        }
    }

    private fun createFullScreenContentCallback(): FullScreenContentCallback {
        return object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                if (Logger.isLoggable(Log.DEBUG)) {
                    Logger.log(Log.DEBUG, Logger.formatMessage(AdMobDSPBanner::class.java, "Did close ad"))
                }
                // Closing the ad maps to resume-after-ad, and showing it maps to pause-for-ad.
                adDelegate?.dspAdViewDidResumeAfterAd(this@AdMobDSPFullscreen, bidderName)
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {

            }

            override fun onAdImpression() {
                // A GetRequest is built only when both extraInfo and its impression URL are
                // present.
                extraInfo?.impressionUrl?.let { GetRequest(it, null, null) }
            }

            override fun onAdShowedFullScreenContent() {
                if (Logger.isLoggable(Log.DEBUG)) {
                    Logger.log(Log.DEBUG, Logger.formatMessage(AdMobDSPBanner::class.java, "Will open ad"))
                }
                adDelegate?.dspAdViewDidPauseForAd(this@AdMobDSPFullscreen, bidderName)
            }

            override fun onAdClicked() {
                if (Logger.isLoggable(Log.DEBUG)) {
                    Logger.log(Log.DEBUG, Logger.formatMessage(AdMobDSPBanner::class.java, "Click on an ad"))
                }
                // The click URL request is built before the click is reported to the delegate.
                extraInfo?.clickUrl?.let { GetRequest(it, null, null) }
                adDelegate?.dspAdViewDidRecordClick(this@AdMobDSPFullscreen, bidderName)
            }
        }
    }
}

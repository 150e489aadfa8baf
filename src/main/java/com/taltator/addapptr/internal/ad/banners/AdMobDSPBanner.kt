/*
 * Acts as an AdMob bidder for RTB banner auctions, in two phases. loadSignals generates AdMob
 * QueryInfo for the configured ad unit and reports it as a signal map to signalsDelegate. Later,
 * renderCreative receives the winning ad string, builds an AdView sized from the value given to
 * setBannerSize, and loads it on the UI thread. The AdListener forwards load, open, close and
 * click events to adDelegate and uses the stored extraInfo for click and impression URLs. Callers
 * must set adID, requestId and activity before loadSignals, and must set adID, activity and the
 * size before renderCreative. unload releases the view.
 */
package com.taltator.addapptr.internal.ad.banners

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.util.Size
import android.view.View
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdFormat
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.query.QueryInfo
import com.google.android.gms.ads.query.QueryInfoGenerationCallback
import com.taltator.addapptr.internal.ad.networkhelpers.AdMobDSPHelper
import com.taltator.addapptr.internal.http.GetRequest
import com.taltator.addapptr.internal.module.Logger
import com.melnoto.sdk.RTBDSPDelegate
import com.melnoto.sdk.protocols.RTBBidderExtraInfo
import com.melnoto.sdk.protocols.RTBDSPBannerDelegate
import com.melnoto.sdk.protocols.RTBDSPBannerProtocol

internal class AdMobDSPBanner : RTBDSPBannerProtocol {

    /**
     * Passed unchanged to every adDelegate callback to identify this bidder.
     */
    override var bidderName: String = "Admob"

    /**
     * Set only by renderCreative and cleared by unload; getBannerView exposes it.
     */
    private var adView: AdView? = null
    override var activity: Activity? = null
    override var adID: String? = null

    /**
     * Set through setBannerSize and mapped to an AdSize by getBannerSize at render time.
     */
    private var size: Size? = null
    override var requestId: String? = null
    override var adDelegate: RTBDSPBannerDelegate? = null
    override var signalsDelegate: RTBDSPDelegate? = null

    /**
     * Stored by renderCreative so the listener can reach click and impression URLs; cleared on
     * unload.
     */
    private var extraInfo: RTBBidderExtraInfo? = null

    /**
     * Returns null before renderCreative has built a view and after unload.
     */
    override fun getBannerView(): View? {
        if (Logger.isLoggable(Log.DEBUG)) {
            Logger.log(
                Log.DEBUG,
                Logger.formatMessage(AdMobDSPBanner::class.java,
                    "Retrieving an ad for ad view: $adView")
            )
        }
        return adView
    }

    override fun loadSignals() {
        // Each missing prerequisite only logs and returns, so signalsDelegate gets neither a
        // success nor a failure callback.
        if (adID == null) {
            if (Logger.isLoggable(Log.DEBUG)) {
                Logger.log(
                    Log.DEBUG,
                    Logger.formatMessage(AdMobDSPBanner::class.java,"Missing adID")
                )
            }
            return
        }

        if (requestId == null) {
            if (Logger.isLoggable(Log.DEBUG)) {
                Logger.log(
                    Log.DEBUG,
                    Logger.formatMessage(AdMobDSPBanner::class.java,"Missing requestId")
                )
            }
            return
        }

        if (activity == null) {
            if (Logger.isLoggable(Log.DEBUG)) {
                Logger.log(
                    Log.DEBUG,
                    Logger.formatMessage(AdMobDSPBanner::class.java,"Missing activity")
                )
            }
            return
        }

        // This request is used only to generate query info. The extras tag it with the placement
        // request id and mark it as a hybrid setup.
        val adRequestBuilder = AdRequest.Builder()
            .setRequestAgent("gravite")
        val extras = Bundle().apply {
            putString("placement_req_id", "$requestId")
            putString("query_info_type", "requester_type_2")
            putBoolean("is_hybrid_setup", true)
        }
        adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)

        activity?.let { it ->
            QueryInfo.generate(
                it,
                AdFormat.BANNER,
                adRequestBuilder.build(),
                adID!!,
                object : QueryInfoGenerationCallback() {
                    // The AdMob error string is passed on to the delegate as is.
                    override fun onFailure(p0: String) {
                        if (Logger.isLoggable(Log.ERROR)) {
                            Logger.log(
                                Log.ERROR,
                                Logger.formatMessage(
                                    AdMobDSPBanner::class.java,
                                    "Failed to get signals with error: $p0"
                                )
                            )
                        }
                        signalsDelegate?.didFailToCollectSignals(this@AdMobDSPBanner, p0)
                    }

                    override fun onSuccess(createdQueryInfo: QueryInfo) {
                        if (Logger.isLoggable(Log.DEBUG)) {
                            Logger.log(
                                Log.DEBUG,
                                Logger.formatMessage(
                                    AdMobDSPBanner::class.java,
                                    "Got signals: $createdQueryInfo"
                                )
                            )
                        }

                        // adID and requestId are read again when the callback runs, so the values
                        // reported are those current at that moment, not at the call.
                        val queryInfo: Map<String, String> = hashMapOf(
                            AdMobDSPHelper.Constants.SIGNAL.value to createdQueryInfo.query,
                            AdMobDSPHelper.Constants.AD_ID.value to adID!!,
                            AdMobDSPHelper.Constants.ID_HYBRID.value to "1",
                            AdMobDSPHelper.Constants.VERSION.value to AdMobDSPHelper.version,
                            AdMobDSPHelper.Constants.REQUEST_ID.value to requestId!!
                        )

                        signalsDelegate?.didCollectSignals(this@AdMobDSPBanner, queryInfo)
                    }
                }
            )
        }
    }

    override fun renderCreative(creative: String, extraInfo: RTBBidderExtraInfo) {
        // Fields are copied to locals so the null checks below still hold for the rest of the
        // method.
        val hostActivity = activity
        val adUnitId = adID
        // The checks run in this order: adID, size, activity, then size mapping. Any failure
        // returns without an adDelegate callback, so the caller is not told.
        if (adUnitId == null) {
            if (Logger.isLoggable(Log.DEBUG)) {
                Logger.log(
                    Log.DEBUG,
                    Logger.formatMessage(AdMobDSPBanner::class.java,"Missing adID")
                )
            }
            return
        }

        if (size == null) {
            if (Logger.isLoggable(Log.DEBUG)) {
                Logger.log(
                    Log.DEBUG,
                    Logger.formatMessage(AdMobDSPBanner::class.java,"Missing size")
                )
            }
            return
        }

        if (hostActivity == null) {
            if (Logger.isLoggable(Log.DEBUG)) {
                Logger.log(
                    Log.DEBUG,
                    Logger.formatMessage(AdMobDSPBanner::class.java,"Missing activity")
                )
            }
            return
        }

        // A size with no mapping, for example 320x100, gives null and stops the render here.
        val adSize = getBannerSize()
        if (adSize == null) {
            if (Logger.isLoggable(Log.DEBUG)) {
                Logger.log(
                    Log.DEBUG,
                    Logger.formatMessage(AdMobDSPBanner::class.java,"Missing adSize")
                )
            }
            return
        }

        if (Logger.isLoggable(Log.DEBUG)) {
            Logger.log(
                Log.DEBUG,
                Logger.formatMessage(AdMobDSPBanner::class.java,
                    "Will request ad with adString: $creative")
            )
        }

        // Stored before loading so the listener's click and impression handlers can use the URLs.
        this.extraInfo = extraInfo

        val adRequestBuilder = AdRequest.Builder()
            .setAdString(creative)

        // The AdView is created on the calling thread; only loadAd is posted to the UI thread.
        val adView = AdView(hostActivity).apply {
            this.adUnitId = adUnitId
            setAdSize(adSize!!)
            adListener = createAdListener()
        }

        // Stored before the load is posted so that getBannerView and unload see it. The posted
        // block reads the field, so if unload runs first, nothing is loaded.
        this.adView = adView

        hostActivity.runOnUiThread {
            this.adView?.loadAd(adRequestBuilder.build())
        }
    }

    /**
     * Only logs; the AdView itself is not resumed or paused here.
     */
    override fun resume(activity: Activity) {
        if (Logger.isLoggable(Log.VERBOSE)) {
            Logger.log(
                Log.VERBOSE,
                Logger.formatMessage(AdMobDSPBanner::class.java,
                "Resuming ad with: $activity")
            )
        }
    }
    override fun pause() {
        if (Logger.isLoggable(Log.VERBOSE)) {
            Logger.log(
                Log.VERBOSE,
                Logger.formatMessage(AdMobDSPBanner::class.java,"Pausing ad")
            )
        }
    }

    override fun setBannerSize(size: Size) {
        this.size = size
    }

    override fun unload() {
        // The view is destroyed before its reference is dropped.
        adView?.destroy()
        extraInfo = null
        adView = null
    }

    /**
     * Only these exact pixel sizes are supported. Size compares width and height, so both 320x50
     * and 320x53 map to BANNER.
     */
    private fun getBannerSize(): AdSize? {
        return when (size) {
            Size(320, 50), Size(320, 53) -> AdSize.BANNER
            Size(728, 90) -> AdSize.LEADERBOARD
            Size(300, 250) -> AdSize.MEDIUM_RECTANGLE
            Size(468, 60) -> AdSize.FULL_BANNER
            else -> null
        }
    }

    private fun createAdListener(): AdListener {
        return object : AdListener() {

            override fun onAdLoaded() {
                if (Logger.isLoggable(Log.DEBUG)) {
                    Logger.log(
                        Log.DEBUG,
                        Logger.formatMessage(AdMobDSPBanner::class.java, "ad loaded $adView")
                    )
                }
                adDelegate?.dspAdViewDidReceiveAd(this@AdMobDSPBanner, bidderName)
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                if (Logger.isLoggable(Log.DEBUG)) {
                    Logger.log(
                        Log.DEBUG,
                        Logger.formatMessage(
                            AdMobDSPBanner::class.java,
                            "failed to load ad with error: ${error.message}"
                        )
                    )
                }
                adDelegate?.dspAdViewDidFailToReceiveAd(
                    this@AdMobDSPBanner,
                    error.message,
                    bidderName
                )
            }

            /**
             * Opening the ad is reported as a pause, and closing it below as a resume, so the host
             * can suspend its own work while the ad is open.
             */
            override fun onAdOpened() {
                if (Logger.isLoggable(Log.DEBUG)) {
                    Logger.log(
                        Log.DEBUG,
                        Logger.formatMessage(AdMobDSPBanner::class.java,"Will open ad")
                    )
                }
                adDelegate?.dspAdViewDidPauseForAd(this@AdMobDSPBanner, bidderName)
            }

            override fun onAdClosed() {
                if (Logger.isLoggable(Log.DEBUG)) {
                    Logger.log(
                        Log.DEBUG,
                        Logger.formatMessage(AdMobDSPBanner::class.java,"Did close ad")
                    )
                }
                adDelegate?.dspAdViewDidResumeAfterAd(this@AdMobDSPBanner, bidderName)
            }

            override fun onAdClicked() {
                if (Logger.isLoggable(Log.DEBUG)) {
                    Logger.log(
                        Log.DEBUG,
                        Logger.formatMessage(AdMobDSPBanner::class.java,"Click on an ad")
                    )
                }
                // A request for the click URL is made before the delegate is notified. Nothing is
                // sent if extraInfo or its clickUrl is null.
                this@AdMobDSPBanner.extraInfo
                    ?.clickUrl
                    ?.let { GetRequest(it, null, null) }
                adDelegate?.dspAdViewDidRecordClick(this@AdMobDSPBanner, bidderName)
            }

            /**
             * An impression only triggers the tracking request; adDelegate is not called.
             */
            override fun onAdImpression() {
                this@AdMobDSPBanner.extraInfo
                    ?.impressionUrl
                    ?.let { GetRequest(it, null, null) }
            }
        }
    }
}

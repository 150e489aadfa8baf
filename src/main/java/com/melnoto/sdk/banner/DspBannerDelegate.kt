/*
 * Forwards the banner events of the DSP adapters to BannerLoader.delegate, passing the adapter's
 * own network name instead of the loader's networkName. Each override logs at debug level and
 * posts a companion helper to owner.mainHandler, so the delegate runs on the main looper. The
 * helper reads owner.delegate only when it runs, so a delegate that is replaced or cleared before
 * then decides who hears the event. dspAdViewDidReceiveAd also needs the loader's adResponse,
 * which BannerRequestListener sets on success and clears on failure.
 */
package com.melnoto.sdk.banner

import android.util.Log
import com.melnoto.sdk.core.Logger3
import com.melnoto.sdk.protocols.RTBDSPBannerDelegate
import com.melnoto.sdk.protocols.RTBDSPBannerProtocol
import com.melnoto.sdk.response.AdData

/**
 * Receives the banner lifecycle callbacks of the DSP adapters and forwards them to the
 * loader's delegate on the main thread.
 */
class DspBannerDelegate(private val owner: BannerLoader) : RTBDSPBannerDelegate {

    /**
     * Each helper uses a safe call, so the event is dropped without notice when no delegate is
     * set.
     */
    companion object {
        fun notifyBannerLoaded(owner: BannerLoader, adData: AdData, networkName: String) {
            owner.delegate?.abstractBannerDidLoad(adData, networkName)
        }

        fun notifyLoadFailed(owner: BannerLoader, errorMessage: String, networkName: String) {
            owner.delegate?.abstractBannerDidFailToLoad(errorMessage, networkName)
        }

        fun notifyClicked(owner: BannerLoader, networkName: String) {
            owner.delegate?.abstractBannerDidClick(networkName)
        }

        fun notifyResumed(owner: BannerLoader, networkName: String) {
            owner.delegate?.abstractBannerDidResumeAfterAd(networkName)
        }

        fun notifyPaused(owner: BannerLoader, networkName: String) {
            owner.delegate?.abstractBannerDidPauseForAd(networkName)
        }
    }

    /**
     * Failure is reported whatever the adapter instance is, and owner.adResponse is left as it is.
     */
    override fun dspAdViewDidFailToReceiveAd(
        ad: RTBDSPBannerProtocol,
        errorMessage: String,
        networkName: String
    ) {
        val logger = owner.logger
        if (Logger3.isLoggable(Log.DEBUG)) {
            Logger3.logLong(
                Log.DEBUG,
                Logger3.withPrefix(
                    logger,
                    "error: $errorMessage - for DSP adapter with name: $networkName"
                )
            )
        }
        owner.mainHandler.post { notifyLoadFailed(owner, errorMessage, networkName) }
    }

    override fun dspAdViewDidPauseForAd(ad: RTBDSPBannerProtocol, networkName: String) {
        val logger = owner.logger
        if (Logger3.isLoggable(Log.DEBUG)) {
            Logger3.logLong(
                Log.DEBUG,
                Logger3.withPrefix(logger, "for DSP adapter with name: $networkName")
            )
        }
        owner.mainHandler.post { notifyPaused(owner, networkName) }
    }

    /**
     * A load is reported only when the adapter can give its view and the loader still holds a
     * response.
     */
    override fun dspAdViewDidReceiveAd(ad: RTBDSPBannerProtocol, networkName: String) {
        val bannerView = ad.getBannerView()
        // Read once and captured by the posted block, so a later response set on the loader does
        // not change what this load reports.
        val adResponse = owner.adResponse
        if (bannerView == null || adResponse == null) {
            val logger = owner.logger
            if (Logger3.isLoggable(Log.DEBUG)) {
                Logger3.logLong(
                    Log.DEBUG,
                    Logger3.withPrefix(
                        logger,
                        "Failed to get the banner ad view from the DSP adapter with name: $networkName"
                    )
                )
            }
            // Unlike the other paths, this failure is called directly on the thread that delivered
            // the callback, not posted to the main handler.
            owner.delegate?.abstractBannerDidFailToLoad("Failed to get the ad view!", networkName)
        } else {
            owner.mainHandler.post { notifyBannerLoaded(owner, adResponse, networkName) }
        }
    }

    /**
     * Clicks and pauses carry no ad data, only the adapter's network name.
     */
    override fun dspAdViewDidRecordClick(ad: RTBDSPBannerProtocol, networkName: String) {
        val logger = owner.logger
        if (Logger3.isLoggable(Log.DEBUG)) {
            Logger3.logLong(
                Log.DEBUG,
                Logger3.withPrefix(logger, "for DSP adapter with name: $networkName")
            )
        }
        owner.mainHandler.post { notifyClicked(owner, networkName) }
    }

    override fun dspAdViewDidResumeAfterAd(ad: RTBDSPBannerProtocol, networkName: String) {
        val logger = owner.logger
        if (Logger3.isLoggable(Log.DEBUG)) {
            Logger3.logLong(
                Log.DEBUG,
                Logger3.withPrefix(logger, "for DSP adapter with name: $networkName")
            )
        }
        owner.mainHandler.post { notifyResumed(owner, networkName) }
    }
}

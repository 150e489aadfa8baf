package com.melnoto.sdk.banner

import android.util.Log
import com.melnoto.sdk.core.Logger3
import com.melnoto.sdk.protocols.RTBBidderExtraInfo
import com.melnoto.sdk.protocols.RTBDSPBannerProtocol
import com.melnoto.sdk.request.BidRequestListener
import com.melnoto.sdk.response.AdData

/**
 * Receives the result of the banner bid request. On success the response is passed to the
 * DSP adapter whose bidder name matches the response bidder (with the auction price filled
 * into the impression URL) or, with no matching adapter, reported to the delegate as loaded.
 * Failures are logged and reported to the delegate.
 */
class BannerRequestListener(private val owner: BannerLoader) : BidRequestListener {

    companion object {
        fun renderCreative(protocol: RTBDSPBannerProtocol, response: AdData, trackingUrl: String?) {
            protocol.renderCreative(
                response.adCreative,
                RTBBidderExtraInfo(response.clickUrl, trackingUrl)
            )
        }

        fun notifyLoaded(owner: BannerLoader, response: AdData) {
            owner.delegate?.abstractBannerDidLoad(response, owner.networkName)
        }

        fun notifyFailed(owner: BannerLoader, errorMessage: String) {
            owner.delegate?.abstractBannerDidFailToLoad(errorMessage, owner.networkName)
        }
    }

    override fun requestDidFail(errorMessage: String) {
        val logger = owner.logger
        if (Logger3.isLoggable(Log.DEBUG)) {
            Logger3.logLong(Log.DEBUG, Logger3.withPrefix(logger, "Failure: $errorMessage"))
        }
        // The stale response is cleared, so a later renderAd logs and returns instead of showing
        // an old ad.
        owner.adResponse = null
        owner.mainHandler.post { notifyFailed(owner, errorMessage) }
    }

    override fun requestDidSuccess(response: AdData) {
        val logger = owner.logger
        if (Logger3.isLoggable(Log.DEBUG)) {
            Logger3.logLong(Log.DEBUG, Logger3.withPrefix(logger, "Ad request success!"))
        }
        owner.adResponse = response
        // The first adapter with a matching bidderName wins. With no adapters or no match, the
        // response is reported as loaded.
        val protocol = owner.dspAdapters?.firstOrNull { it.bidderName == response.bidder }
        if (protocol != null) {
            if (Logger3.isLoggable(Log.DEBUG)) {
                Logger3.logLong(
                    Log.DEBUG,
                    Logger3.withPrefix(logger, "Will pass the ad to ${response.bidder}")
                )
            }
            // Example: with pricingCpm 1.5, "p=${AUCTION_PRICE}" becomes "p=1.5". A null
            // impressionUrl passes a null tracking URL.
            val trackingUrl = response.impressionUrl
                ?.replace("\${AUCTION_PRICE}", response.pricingCpm.toString())
            // Rendering and every delegate call here are posted to the main thread.
            owner.mainHandler.post { renderCreative(protocol, response, trackingUrl) }
        } else {
            owner.mainHandler.post { notifyLoaded(owner, response) }
        }
    }
}

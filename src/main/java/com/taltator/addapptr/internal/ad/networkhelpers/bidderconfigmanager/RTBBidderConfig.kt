package com.taltator.addapptr.internal.ad.networkhelpers.bidderconfigmanager

import com.taltator.addapptr.AdNetwork
import com.taltator.addapptr.internal.config.AdConfig
import com.melnoto.sdk.protocols.RTBDSPAdProtocol

/**
 * A DSP bidder of an RTB request and the config its ads count for: the request's config, under
 * the bidder's own network.
 */
internal class RTBBidderConfig(bidder: RTBDSPAdProtocol, baseConfig: AdConfig) {
    val name: String = bidder.bidderName
    /**
     * Bids from the bidder named exactly "Admob" count under ADMOBBIDDING. They use a copy, so the
     * shared base config keeps its own network.
     */
    val config: AdConfig = if (name == ADMOB_BIDDER) baseConfig.copy(AdNetwork.ADMOBBIDDING) else baseConfig

    private companion object {
        const val ADMOB_BIDDER = "Admob"
    }
}

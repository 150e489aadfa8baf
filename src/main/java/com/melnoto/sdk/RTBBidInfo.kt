package com.melnoto.sdk

/**
 * Response object containing winning bid account information.
 * @param priceCPM Winning CPM bid price.
 * @param bidder String of winning bidder.
 */
class RTBBidInfo {

    val priceCPM: Float
    val bidder: String

    /**
     * Internal so that only the SDK creates bid info; a missing bidder reaches here as an empty
     * string.
     */
    internal constructor(priceCPM: Float, bidder: String) {
        this.priceCPM = priceCPM
        this.bidder = bidder
    }

    override fun toString(): String {
        return "RTBBidInfo(priceCPM=$priceCPM, bidder='$bidder')"
    }
}

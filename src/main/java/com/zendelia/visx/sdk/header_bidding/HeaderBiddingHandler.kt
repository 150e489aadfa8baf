package com.zendelia.visx.sdk.header_bidding

/**
 * The price and currency the ad server bid for the ad.
 */
class HeaderBiddingHandler(val price: Double, val currency: String)

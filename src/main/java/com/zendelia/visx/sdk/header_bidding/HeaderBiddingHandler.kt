package com.zendelia.visx.sdk.header_bidding

/**
 * The price and currency the ad server bid for the ad; NaN and empty when it gave none.
 */
class HeaderBiddingHandler(val price: Double = Double.NaN, val currency: String = "")

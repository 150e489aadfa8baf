package com.melnoto.sdk.protocols

import android.app.Activity

/**
 * A demand source that renders the creative itself when its bidder wins.
 */
interface RTBDSPAdProtocol : RTBDSP {
    val bidderName: String
    var adID: String?
    var requestId: String?
    var activity: Activity?
    fun renderCreative(creative: String, extraInfo: RTBBidderExtraInfo)
    fun resume(activity: Activity)
    fun pause()
    fun unload()
}

/**
 * The tracking URLs of the winning bid.
 */
class RTBBidderExtraInfo(val clickUrl: String?, val impressionUrl: String?)

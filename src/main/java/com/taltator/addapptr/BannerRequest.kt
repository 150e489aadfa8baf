package com.taltator.addapptr

/**
 * One request for a banner, with the sizes it may have and its targeting.
 */
class BannerRequest(val delegate: BannerRequestDelegate?) {
    var bannerSizes: Set<BannerSize>? = null
    var targetingInformation: Map<String, List<String>>? = null
    var contentTargetingUrl: String? = null
    var multiContentTargetingUrls: List<String>? = null
    /**
     * Only the SDK module can set this; the app can only read it.
     */
    var isCancelled = false
        internal set
}

/**
 * Asked once per network, so targeting can be withheld from some networks; network may be null.
 */
interface BannerRequestDelegate {
    /**
     * Whether the request's targeting is given to the network.
     */
    fun shouldUseTargeting(request: BannerRequest, network: AdNetwork?): Boolean
}

interface BannerRequestCompletionListener {
    /**
     * Gets the loaded banner, or the error when none loaded.
     */
    fun onRequestCompleted(bannerPlacementLayout: BannerPlacementLayout?, requestError: BannerRequestError?)
}

class BannerRequestError(val message: String?)

/*
 * Builds a banner ad request once the advertising ID lookup finishes. It copies configuration
 * fields and the banner size into an RTBRequest, turns that into query parameters and passes them
 * to the inherited request method, which reports the result to the delegate.
 */
package com.melnoto.sdk.internal.adrequests

import com.melnoto.sdk.RTBBannerRequestConfiguration
import com.melnoto.sdk.RTBBannerSize
import com.melnoto.sdk.internal.consent.RTBConsentHelper
import com.melnoto.sdk.internal.datamodel.requestmodels.RTBAdFormat
import com.melnoto.sdk.internal.datamodel.requestmodels.RTBRequest

class RTBBannerAdRequestManager : RTBAdRequestManager() {
    fun requestBanner(configuration: RTBBannerRequestConfiguration, bannerSize: RTBBannerSize) {
        // Waits for the advertising ID attempt to end, then runs either immediately or later on
        // the lookup thread.
        RTBConsentHelper.doWhenAdvertisingIdReady {
            val bannerRequest = RTBRequest(
                RTBAdFormat.BANNER,
                configuration.placementId,
                configuration.bundleId
            )

            bannerRequest.bidfloor = configuration.bidFloor
            bannerRequest.sellerId = configuration.sellerId

            bannerRequest.placementWidth = bannerSize.width
            bannerRequest.placementHeight = bannerSize.height

            val request = RTBAPIRequest()
            request.queryItems = bannerRequest.toHashMap()

            request(request)
        }
    }
}

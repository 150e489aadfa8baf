/*
 * Builds a fullscreen ad request once the advertising ID lookup finishes. It copies placement,
 * bundle, bid floor and seller into an RTBRequest with no placement size, then sends its query
 * parameters through the inherited request method.
 */
package com.melnoto.sdk.internal.adrequests

import com.melnoto.sdk.RTBFullscreenRequestConfiguration
import com.melnoto.sdk.internal.consent.RTBConsentHelper
import com.melnoto.sdk.internal.datamodel.requestmodels.RTBAdFormat
import com.melnoto.sdk.internal.datamodel.requestmodels.RTBRequest

class RTBFullscreenAdRequestManager : RTBAdRequestManager()  {

    fun requestFullscreen(configuration: RTBFullscreenRequestConfiguration) {
        RTBConsentHelper.doWhenAdvertisingIdReady {
            val fullscreenRequest = RTBRequest(
                RTBAdFormat.BANNER,
                configuration.placementId,
                configuration.bundleId
            )

            fullscreenRequest.bidfloor = configuration.bidFloor
            fullscreenRequest.sellerId = configuration.sellerId

            val request = RTBAPIRequest()
            request.queryItems = fullscreenRequest.toHashMap()

            // Success or failure comes back asynchronously through the inherited delegate.
            request(request)
        }
    }
}

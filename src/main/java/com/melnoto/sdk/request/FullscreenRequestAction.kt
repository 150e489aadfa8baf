/*
 * Builds a bid request for a fullscreen ad. The configuration's placement, bundle, optional bid
 * floor and seller ID become parameters, and the caller's extras are merged over them. The
 * HttpGetRequest's listener routes the result through RequestResultCallback to the BidManager.
 */
package com.melnoto.sdk.request

import com.melnoto.sdk.RTBFullscreenRequestConfiguration
import com.melnoto.sdk.network.HttpGetRequest
import com.melnoto.sdk.network.ResponseListener
import com.melnoto.sdk.params.BidRequest

internal class FullscreenRequestAction(
    private val configuration: RTBFullscreenRequestConfiguration,
    private val extraParams: Map<String, String>,
    private val handler: BidManager
) : () -> Unit {

    override fun invoke() {
        // Unlike the banner request, no width or height is set here.
        val bidRequest = BidRequest(configuration.placementId, configuration.bundleId).apply {
            configuration.bidFloor?.let { setDensity(it) }
            customParameter = configuration.sellerId
        }

        val requestExtras = RequestExtras().apply {
            extras = bidRequest.toParams()
            if (extraParams.isNotEmpty()) {
                extras.putAll(extraParams)
            }
        }
        // The request object is not kept; the listener carries the handler's request tracker and
        // the same extras map onward.
        HttpGetRequest(
            params = requestExtras.extras,
            listener = ResponseListener(
                requestTracker = handler.requestTracker,
                callback = RequestResultCallback(handler),
                requestExtras = requestExtras
            ),
            connectTimeout = 5 * 1000,
            readTimeout = 10 * 1000
        )
    }
}

/*
 * Builds a bid request for a banner of a given size. invoke fills a BidRequest from the
 * configuration and the size, turns it into parameters and merges the caller's extras over them.
 * It then creates an HttpGetRequest whose ResponseListener reports back to the handler through
 * RequestResultCallback.
 */
package com.melnoto.sdk.request

import com.melnoto.sdk.RTBBannerRequestConfiguration
import com.melnoto.sdk.RTBBannerSize
import com.melnoto.sdk.network.HttpGetRequest
import com.melnoto.sdk.network.ResponseListener
import com.melnoto.sdk.params.BidRequest

internal class BannerRequestAction(
    private val configuration: RTBBannerRequestConfiguration,
    private val size: RTBBannerSize,
    private val extraParams: Map<String, String>,
    private val handler: VideoAdRequest
) : () -> Unit {

    override fun invoke() {
        val bidRequest = BidRequest(configuration.placementId, configuration.bundleId).apply {
            configuration.bidFloor?.let { setDensity(it) }
            customParameter = configuration.sellerId
            setWidth(size.width)
            setHeight(size.height)
        }

        val requestExtras = RequestExtras().apply {
            extras = bidRequest.toParams()
            // Extras are added after the bid parameters, so a key present in both ends up with the
            // caller's value.
            if (extraParams.isNotEmpty()) {
                extras.putAll(extraParams)
            }
        }

        // Timeouts are in milliseconds: 5 seconds to connect and 10 seconds to read.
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

package com.melnoto.sdk.internal.adrequests

import com.melnoto.sdk.RTBResponse
import com.melnoto.sdk.internal.network.RTBDataRequest
import com.melnoto.sdk.internal.network.RTBHTTPMethod

/**
 * A class implementing the ad request to the RTB backend.
 */
class RTBAPIRequest : RTBDataRequest {

    /** @return requests are always GET */
    override val method: RTBHTTPMethod
        get() = RTBHTTPMethod.GET

    /**
     * No headers are sent unless a caller replaces this map.
     */
    override var headers: Map<String, String> = mapOf()

    // Query parameters of the request
    override var queryItems: HashMap<String, String> = HashMap()

    /**
     * Decodes the RTB response from a string into an [RTBResponse] object.
     * @return the parsed response
     */
    override fun decode(javaScriptString: String): RTBResponse =
        RTBResponse.fromJson(javaScriptString)

    /** @return the RTB request API URL */
    override val url: String
        get() = "https://rtb.example/"
}

package com.melnoto.sdk.internal.adrequests

import com.melnoto.sdk.RTBResponse
import com.melnoto.sdk.internal.network.RTBNetworkService
import com.melnoto.sdk.internal.network.RTBRequestActionResult

/**
 * A class which is used for all RTB flows and is used to control RTB Ad requests.
 */
open class RTBAdRequestManager {

    /** An instance of the network service. */
    private val networkService = RTBNetworkService()

    /** A delegate conforming to [RTBAdRequestDelegate] */
    var delegate: RTBAdRequestDelegate? = null

    /**
     * A request to the RTB service.
     * @param request an initialized request object
     */
    fun request(request: RTBAPIRequest) {
        // Only the Error and Success results reach the delegate; any other result is dropped. With
        // no delegate set, both outcomes are lost.
        networkService.request(request) { result: RTBRequestActionResult<RTBResponse> ->
            if (result is RTBRequestActionResult.Error) {
                delegate?.requestDidFail(result.responseError.errorDescription)
            } else if (result is RTBRequestActionResult.Success) {
                delegate?.requestDidSuccess(result.value)
            }
        }
    }
}

package com.melnoto.sdk.internal.adrequests

import com.melnoto.sdk.RTBResponse

/**
 * A delegate for managing successful or failed ad requests.
 */
interface RTBAdRequestDelegate {
    /**
     * Called when the request succeeds
     * @param response parsed server response
     */
    fun requestDidSuccess(response: RTBResponse)

    /**
     * Called when the request fails
     * @param errorMessage string with the error message detailing why the request has failed
     */
    fun requestDidFail(errorMessage: String)
}

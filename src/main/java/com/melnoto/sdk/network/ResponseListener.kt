package com.melnoto.sdk.network

import com.melnoto.sdk.core.Logger2
import com.melnoto.sdk.request.RequestExtras

/**
 * Hands the result of a request to its callback; the request logs under its owner.
 */
class ResponseListener(
    requestTracker: ResponseOwner,
    private val callback: (ResponseResult) -> Unit,
    val requestExtras: RequestExtras
) {
    /**
     * The owner is kept only as a logger, so this response's logs carry its tag.
     */
    val caller: Logger2 = requestTracker

    fun onResult(result: ResponseResult) {
        callback(result)
    }
}

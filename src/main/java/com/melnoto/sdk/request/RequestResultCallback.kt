/*
 * Routes a finished ad response to the handler's listener. A Success passes its value, cast to
 * AdData, to requestDidSuccess, an Error passes its description to requestDidFail, and a null
 * listener means nothing happens.
 */
package com.melnoto.sdk.request

import com.melnoto.sdk.network.Error
import com.melnoto.sdk.network.ResponseResult
import com.melnoto.sdk.network.Success
import com.melnoto.sdk.response.AdData

internal class RequestResultCallback(private val handler: AdRequest) : (ResponseResult) -> Unit {
    override fun invoke(result: ResponseResult) {
        when (result) {
            is Success<*> -> handler.listener?.requestDidSuccess(result.value as AdData)
            is Error -> handler.listener?.requestDidFail(result.responseError.errorDescription)
        }
    }
}

/*
 * Wraps an RTBResponseError as the failure outcome of a ResponseResult.
 */
package com.melnoto.sdk.network

data class Error(val responseError: RTBResponseError) : ResponseResult()

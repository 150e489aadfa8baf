package com.melnoto.sdk.network

/**
 * The outcome of a request: Success with the parsed value, or Error.
 */
sealed class ResponseResult

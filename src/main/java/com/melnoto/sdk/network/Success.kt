/*
 * Carries a successful result value of any type as a ResponseResult.
 */
package com.melnoto.sdk.network

data class Success<T>(val value: T) : ResponseResult()

/*
 * Pairs an error type with a description; the one-argument constructor sets the type to UNKNOWN.
 */
package com.melnoto.sdk.network

import com.melnoto.sdk.internal.network.RTBResponseErrorEnum as ResponseErrorType

data class RTBResponseError(val rtbResponseError: ResponseErrorType, val errorDescription: String) {

    constructor(errorDescription: String) : this(ResponseErrorType.UNKNOWN, errorDescription)
}

/*
 * Pairs an error category with a message describing that failure.
 */
package com.melnoto.sdk.internal.network

public data class RTBResponseError(
  val rtbResponseError: RTBResponseErrorEnum,
  val errorDescription: String
)

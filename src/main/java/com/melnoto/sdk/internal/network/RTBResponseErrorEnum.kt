/*
 * Error categories, each with a readable default description; the network service shown uses only
 * UNKNOWN.
 */
package com.melnoto.sdk.internal.network

public enum class RTBResponseErrorEnum(public val errorDescription: String) {
  INVALID_ENDPOINT("Invalid Endpoint"),
  INVALID_RESPONSE("Invalid Response"),
  SERVER_ERROR("Server Error"),
  INVALID_STATUS_CODE("Invalid Status Code"),
  UNKNOWN("Unknown Error")
}

/*
 * Outcome of a request: Success wraps the decoded value, Error wraps an RTBResponseError.
 */
package com.melnoto.sdk.internal.network

public sealed class RTBRequestActionResult<out T> {
  public data class Success<T>(val value: T) : RTBRequestActionResult<T>()

  public data class Error(var responseError: RTBResponseError) : RTBRequestActionResult<Nothing>()
}

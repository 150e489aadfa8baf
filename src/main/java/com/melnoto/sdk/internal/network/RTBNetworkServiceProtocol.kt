/*
 * Abstracts sending an RTBDataRequest and reporting its outcome through a completion callback.
 */
package com.melnoto.sdk.internal.network

import com.melnoto.sdk.RTBResponse

public interface RTBNetworkServiceProtocol {
  public fun request(
    request: RTBDataRequest,
    completion: (RTBRequestActionResult<RTBResponse>) -> Unit
  )
}

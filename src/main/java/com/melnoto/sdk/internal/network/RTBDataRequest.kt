package com.melnoto.sdk.internal.network

import com.melnoto.sdk.RTBResponse
import org.json.JSONException

/**
 * Describes a network request: the HTTP headers and query items to send, the HTTP method and URL to use, and how the
 * response is decoded into a [RTBResponse] object.
 */
public interface RTBDataRequest {
  /** The headers to be included in the network request. */
  public var headers: Map<String, String>

  /** The HTTP method to be used for the network request. */
  public val method: RTBHTTPMethod

  /** The query items to be included in the network request. */
  public var queryItems: HashMap<String, String>

  /** The URL of the network request. */
  public val url: String

  /**
   * Decodes the response from the network request into a [RTBResponse] object.
   *
   * @param javaScriptString The response from the network request.
   * @return The decoded [RTBResponse] object.
   */
  @Throws(JSONException::class) public fun decode(javaScriptString: String): RTBResponse
}

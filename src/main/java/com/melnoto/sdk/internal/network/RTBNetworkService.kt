/*
 * Sends an RTBDataRequest according to its HTTP method and hands the outcome to a completion
 * callback as an RTBRequestActionResult. For GET it builds an RTBGetRequest, which starts at once,
 * so completion runs on that request's thread or its timer thread rather than the caller's.
 */
package com.melnoto.sdk.internal.network

import android.util.Log
import com.melnoto.sdk.RTBResponse
import com.melnoto.sdk.internal.helpers.RTBLogger
import org.json.JSONException
import org.json.JSONObject

public class RTBNetworkService : RTBNetworkServiceProtocol {
  override fun request(
    request: RTBDataRequest,
    completion: (RTBRequestActionResult<RTBResponse>) -> Unit
  ) {
    when (request.method) {
      RTBHTTPMethod.GET -> {
        RTBGetRequest(
          request.url,
          request.queryItems,
          request.headers,
          object : RTBGetRequest.GetRequestListener {
            override fun onGetRequestResponse(response: String) {
              // A parseable body with a non-null "error" field counts as a failure even after HTTP
              // 200, e.g. {"error":"no fill"} gives Error(UNKNOWN, "no fill"); bodies that are not
              // JSON go on to decode.
              val errorField =
                try {
                  val jsonResponse = JSONObject(response)
                  if (jsonResponse.isNull("error")) null else jsonResponse.getString("error")
                } catch (_: JSONException) {
                  null
                }

              if (errorField != null) {
                if (RTBLogger.isLoggable(Log.ERROR)) {
                  RTBLogger.e(RTBNetworkService::class.java, errorField)
                }

                val error = RTBResponseError(RTBResponseErrorEnum.UNKNOWN, errorField)

                completion(RTBRequestActionResult.Error(error))
              } else {
                // If decode throws, the exception unwinds into RTBGetRequest.run(), which reports
                // it through onGetRequestError, so completion still receives an Error.
                val responseObj = request.decode(response)
                completion(RTBRequestActionResult.Success(responseObj))
              }
            }

            override fun onGetRequestError(error: String) {
              val responseError = RTBResponseError(RTBResponseErrorEnum.UNKNOWN, error)

              completion(RTBRequestActionResult.Error(responseError))
            }
          }
        )
      }
      RTBHTTPMethod.POST ->
        throw NotImplementedError()
      RTBHTTPMethod.PUT ->
        throw NotImplementedError()
      RTBHTTPMethod.DELETE ->
        throw NotImplementedError()
    }
  }
}

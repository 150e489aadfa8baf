/*
 * Performs one HTTP GET on a background thread that starts as soon as the object is constructed,
 * so callers never call start(). run() builds the URL with the query params, sets headers and
 * timeouts, and reads the body on a 200 response; other codes and thrown exceptions become errors.
 * A Timer armed for the larger timeout and the canceled flag, checked in the synchronized
 * callbacks, keep results from reaching the listener after a timeout or cancel().
 */
package com.melnoto.sdk.internal.network

import android.net.Uri
import android.util.Log
import com.melnoto.sdk.internal.helpers.RTBLogger
import java.net.HttpURLConnection
import java.net.URL
import java.util.Timer
import java.util.TimerTask

internal class RTBGetRequest
constructor(
  private val url: String,
  private val params: HashMap<String, String>?,
  private val headers: Map<String, String>,
  private var listener: GetRequestListener?,
  private val connectionTimeout: Int = DEFAULT_CONNECTION_TIMEOUT,
  private val socketTimeout: Int = DEFAULT_SOCKET_TIMEOUT
) : Thread() {

  interface GetRequestListener {
    fun onGetRequestResponse(response: String)

    fun onGetRequestError(error: String)
  }

  private var connection: HttpURLConnection? = null
  private var canceled = false
  private val timeoutTimer = Timer()

  // This init sits after the property initializers, so connection, canceled and timeoutTimer
  // already exist when run() begins; moving it above them could let the thread see an unset timer.
  init {
    start()
  }

  companion object {
    private const val DEFAULT_CONNECTION_TIMEOUT: Int = 5_000
    private const val DEFAULT_SOCKET_TIMEOUT: Int = 10_000
  }

  override fun run() {
    try {
      sendRequest(params)
    } catch (e: Exception) {
      if (!canceled) {
        if (RTBLogger.isLoggable(Log.ERROR)) {
          RTBLogger.e(this, "Error sending GET request", e)
        }

        onRequestError(e.message ?: "Unknown error sending GET request")
      }
    }
  }

  private fun sendRequest(parameters: HashMap<String, String>?) {
    // The watchdog waits for the larger of the two timeouts; with the defaults, max(5000, 10000)
    // makes it fire after 10000 ms.
    val timout = maxOf(connectionTimeout, socketTimeout).toLong()
    val task: TimerTask =
        object : TimerTask() {
          override fun run() {
            if (RTBLogger.isLoggable(Log.ERROR)) {
              RTBLogger.e(this@RTBGetRequest, "Request timed out.")
            }
            onRequestError("Timeout reached")
          }
        }
    timeoutTimer.schedule(task, timout)
    val url = createUrl(parameters)
    if (RTBLogger.isLoggable(Log.VERBOSE)) {
      RTBLogger.v(this, "Request: $url")
    }
    connection = (url.openConnection() as HttpURLConnection)
    connection!!.setRequestProperty("User-Agent", System.getProperty("http.agent"))
    headers.forEach { (name, value) -> connection!!.setRequestProperty(name, value) }
    connection!!.setConnectTimeout(connectionTimeout)
    connection!!.setReadTimeout(socketTimeout)
    var response: String? = null
    // Reading responseCode is what connects and sends the request, so a canceled request stops
    // here and leaves response null.
    if (!isInterrupted && !canceled) {
      val responseCode = connection?.responseCode
      if (responseCode == HttpURLConnection.HTTP_OK) {
        val stream = connection!!.inputStream
        response = Utils.stringFromStream(stream)
        if (RTBLogger.isLoggable(Log.VERBOSE)) {
          RTBLogger.v(this, "Response: $response")
        }
      } else if (RTBLogger.isLoggable(Log.VERBOSE)) {
        RTBLogger.v(this, "Get request failed, response code: $responseCode")
      }
    }
    // Stopping the timer here keeps a finished request from also being reported as timed out.
    timeoutTimer.cancel()
    connection?.disconnect()
    if (response == null) {
      onRequestError("Get request failed")
    } else {
      onRequestResponse(response)
    }
  }

  // Synchronized with onRequestResponse so the timer thread and the request thread cannot run
  // callbacks at once; it then cancels, so a later success is ignored.
  @Synchronized
  private fun onRequestError(error: String) {
    if (!isInterrupted && !canceled) {
      listener?.onGetRequestError(error)
    }
    listener = null
    cancel()
  }

  @Synchronized
  private fun onRequestResponse(responseString: String) {
    if (!isInterrupted && !canceled) {
      listener?.onGetRequestResponse(responseString)
    }
    listener = null
  }

  private fun createUrl(parameters: HashMap<String, String>?): URL {
    val uriBuilder = Uri.parse(url).buildUpon()
    if (parameters != null) {
      val set: Set<String> = parameters.keys
      for (key in set) {
        uriBuilder.appendQueryParameter(key, parameters[key])
      }
    }
    return URL(uriBuilder.build().toString())
  }

  fun cancel() {
    canceled = true
    timeoutTimer.cancel()
    try {
      interrupt()
      connection?.disconnect()
    } catch (e: Exception) {
      if (RTBLogger.isLoggable(Log.ERROR)) {
        RTBLogger.e(this, "Failed to cancel GetRequest, exception: ${e.message}")
      }
    }
  }
}

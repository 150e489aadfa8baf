/*
 * Sends one HTTP POST with a UTF-8 body on a background thread that starts at construction. The
 * listener is optional: without one the request is fire-and-forget and the response body is never
 * read. Any exception is caught in run() and reported as a failure, and the stored connection is
 * disconnected in finally.
 */
package com.melnoto.sdk.internal.network

import android.util.Log
import com.melnoto.sdk.internal.helpers.RTBLogger
import java.net.HttpURLConnection
import java.net.URL

internal class RTBPostRequest(
  private val url: String,
  private val body: String,
  private val listener: RequestListener? = null
) : Thread() {

  interface RequestListener {
    fun onRequestSuccessful(response: String)

    fun onRequestFailed(reason: String)
  }

  private var urlConnection: HttpURLConnection? = null

  /**
   * Starting here is safe because url, body, listener and urlConnection are all initialized before
   * this init block runs.
   */
  init {
    start()
  }

  override fun run() {
    try {
      sendRequest(body)
    } catch (e: Exception) {
      if (RTBLogger.isLoggable(Log.ERROR)) {
        RTBLogger.e(this, "Error sending POST request.", e)
      }
      listener?.onRequestFailed("Exception: ${e.message}")
    } finally {
      urlConnection?.disconnect()
    }
  }

  private fun sendRequest(body: String) {
    val url = URL(url)
    val connection = url.openConnection() as HttpURLConnection
    connection.setRequestMethod("POST")
    connection.setDoOutput(true)
    if (listener != null) {
      connection.setDoInput(true)
    }
    connection.setRequestProperty("User-Agent", System.getProperty("http.agent"))
    val bodyData = body.toByteArray(charset("UTF-8"))
    val outputStream = connection.getOutputStream()
    outputStream.write(bodyData)
    outputStream.flush()
    outputStream.close()
    urlConnection = connection
    val responseCode = connection.getResponseCode()
    // Any code other than 200, including other 2xx codes such as 201, is reported as a failure
    // without reading the body.
    if (responseCode != HttpURLConnection.HTTP_OK) {
      if (RTBLogger.isLoggable(Log.VERBOSE)) {
        RTBLogger.v(this, "Post request failed, response code: $responseCode")
      }
      listener?.onRequestFailed("Response code $responseCode")
    } else {
      if (RTBLogger.isLoggable(Log.VERBOSE)) {
        RTBLogger.v(this, "Post request sent successfully")
      }
      if (listener != null) {
        urlConnection?.let {
          val response = Utils.stringFromStream(it.inputStream)
          listener.onRequestSuccessful(response)
        }
      }
    }
  }
}

package com.taltator.addapptr.internal.http

import android.util.Log

import com.taltator.addapptr.internal.module.Logger

import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * Sends a GET request, such as a tracking pixel, as soon as it is made, off the main thread. The
 * listener gets the status code, or null when the server could not be reached.
 */
class GetRequest(url: String, headers: Map<String, String>?, listener: Listener?) {

    fun interface Listener {
        fun onResponse(statusCode: Int?)
    }

    /**
     * The request is sent while the object is being constructed. Creating a GetRequest sends it.
     */
    init {
        executor.execute {
            val statusCode = try {
                val connection = URL(url).openConnection() as HttpURLConnection
                try {
                    connection.connectTimeout = TIMEOUT_MILLIS
                    connection.readTimeout = TIMEOUT_MILLIS
                    headers?.forEach { (name, value) -> connection.setRequestProperty(name, value) }
                    // Reading the status sends the request. The body is never read.
                    connection.responseCode
                } finally {
                    connection.disconnect()
                }
            } catch (e: Exception) {
                if (Logger.isLoggable(Log.WARN)) {
                    Logger.log(Log.WARN, Logger.formatMessage(this, "Request to $url failed"), e)
                }
                null
            }
            // The listener runs on the pool's thread, not the main thread. On a failure it gets
            // null.
            listener?.onResponse(statusCode)
        }
    }

    private companion object {
        const val TIMEOUT_MILLIS = 10000
        /**
         * The cached pool gives each waiting request its own thread and reuses idle ones.
         */
        val executor = Executors.newCachedThreadPool()
    }
}

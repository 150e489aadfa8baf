package com.zendelia.visx.sdk.connection

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message

import java.util.concurrent.Executors

/**
 * Sends one HTTP request off the main thread with [HttpClient]. The answer goes to the handler as a
 * [Message]: `what` 2 with the body in `obj` and the content type and status code in its data
 * (`contenttype_key`, `statuscode_key`), or `what` 1 with the error when the request failed. A
 * remote config request instead hands a 200 answer's body to [remoteConfigCallback] on the main
 * thread.
 */
class HttpConnection(private val handler: Handler?) {
    var isRemoteConfigRequest = false
    var remoteConfigCallback: ConfigResponseListener? = null

    enum class HttpMethod { GET, POST }

    interface ConfigResponseListener {
        fun onResponseReceivedListener(response: String?)
    }

    fun send(method: HttpMethod, url: String, body: String?) {
        // Runs on a shared cached thread pool, never on the calling thread, so the handler
        // receives answers asynchronously.
        executor.execute {
            try {
                // A fresh client per request, so headers never carry over between requests.
                val client = HttpClient()
                if (method == HttpMethod.POST) client.addHeader("Content-Type", "application/json")
                val response = client.request(method, url, body)
                // A config request never messages the handler on success. A non-200 answer is
                // dropped, but an exception still goes to the handler as what 1.
                if (isRemoteConfigRequest) {
                    if (response.statusCode == 200) {
                        // Posted to the main looper, so the listener runs on the main thread.
                        mainHandler.post { remoteConfigCallback?.onResponseReceivedListener(response.body) }
                    }
                } else {
                    val message = Message.obtain(handler, 2, response.body)
                    message.data = Bundle().apply {
                        putString("contenttype_key", response.contentType)
                        // A missing status code is sent as -1.
                        putInt("statuscode_key", response.statusCode ?: -1)
                    }
                    // With a null handler the answer is dropped.
                    handler?.sendMessage(message)
                }
            } catch (e: Exception) {
                // Any exception is caught, and the error text is its toString(): the class name
                // plus the message.
                handler?.sendMessage(Message.obtain(handler, 1, e.toString()))
            }
        }
    }

    companion object {
        private val executor = Executors.newCachedThreadPool()
        private val mainHandler = Handler(Looper.getMainLooper())
    }
}

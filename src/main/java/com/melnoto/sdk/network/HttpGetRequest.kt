/*
 * Fetches an ad bid on its own thread, which starts during construction and sends params as a
 * query string to the bid server. execute reads a 200 body and hands the listener either an Error
 * with the server's error text or a Success with AdData. Non-200 codes and thrown exceptions go
 * through abort instead. The listener and the cancelled flag are shared with abort callers under
 * this object's monitor, and the listener is cleared after one result.
 */
package com.melnoto.sdk.network

import android.net.Uri
import android.util.Log
import com.melnoto.sdk.core.Logger2
import com.melnoto.sdk.core.Logger3
import com.melnoto.sdk.response.AdData
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.Timer
import kotlin.math.max
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener

class HttpGetRequest(
    private val params: HashMap<String, String>,
    private var listener: ResponseListener?,
    private val connectTimeout: Int,
    private val readTimeout: Int
) : Thread(), Logger2 {

    override val tag: String
        get() = "RTBGetRequest"

    /**
     * Captured once per instance, so changing bidServerUrl later affects only requests created
     * afterwards.
     */
    private val baseUrl = bidServerUrl

    private var connection: HttpURLConnection? = null
    private var cancelled = false
    /**
     * One timer per request, cancelled both after the network phase and in abort.
     */
    private val timer = Timer()

    /**
     * Placed after the field initializers so the timer exists before the worker runs; constructing
     * the object is enough to send the request.
     */
    init {
        start()
    }

    fun execute(queryParams: HashMap<String, String>?) {
        // The delay is the larger of the two timeouts, e.g. 3000 ms connect and 5000 ms read gives
        // 5000 ms.
        timer.schedule(TimeoutTask(this), max(connectTimeout, readTimeout).toLong())
        val url = Uri.parse(baseUrl).buildUpon().apply {
            queryParams?.keys?.forEach { paramName ->
                appendQueryParameter(paramName, queryParams[paramName])
            }
        }.build().toString()

        val requestUrl = URL(url)

        if (Logger3.isLoggable(Log.VERBOSE)) {
            Logger3.log(Log.VERBOSE, Logger3.format(this, "Request: $requestUrl"))
        }

        connection = (requestUrl.openConnection() as HttpURLConnection).apply {
            setRequestProperty("User-Agent", System.getProperty("http.agent"))
            connectTimeout = this@HttpGetRequest.connectTimeout
            readTimeout = this@HttpGetRequest.readTimeout
        }

        // Skips the network if abort already ran; reading responseCode is what connects, sends the
        // request and blocks.
        @Suppress("BlockingMethodInNonBlockingContext")
        val responseBody: String? = if (isInterrupted || cancelled) {
            // abort already performed
            null
        } else {
            val responseCode = connection?.responseCode
            if (responseCode == HttpURLConnection.HTTP_OK) {
                val bufferedReader = BufferedReader(InputStreamReader(connection!!.inputStream))
                val content = StringBuilder()
                val cbuf = CharArray(256)
                var newRead: Int
                while (bufferedReader.read(cbuf, 0, 256).also { newRead = it } != -1) {
                    content.append(cbuf, 0, newRead)
                }
                bufferedReader.close()

                content.toString().also {
                    if (Logger3.isLoggable(Log.VERBOSE)) {
                        Logger3.log(Log.VERBOSE, Logger3.format(this, "Response: $it"))
                    }
                }
            } else {
                if (Logger3.isLoggable(Log.VERBOSE)) {
                    Logger3.log(Log.VERBOSE, Logger3.format(this, "Get request failed, response code: $responseCode"))
                }
                null
            }
        }

        // Stops the timer and closes the connection before parsing, so neither outlives the
        // network phase.
        timer.cancel()
        connection?.disconnect()

        // Handle response
        if (responseBody == null) {
            // A non-200 code and an aborted read both end here; abort reports only if nothing was
            // cancelled yet.
            abort("Get request failed")
            return
        }

        // -- Notify listener
        synchronized(this) {
            // Runs under the same monitor as abort, so a concurrent abort cannot slip between this
            // check and the listener call.
            if (!isInterrupted && !cancelled) {
                listener?.let { currentListener ->
                    val error: String? = try {
                        // A missing error key or a non-JSON body throws JSONException, treated as
                        // no error; a non-JSON body then fails again on the next parse, and run
                        // turns that into an abort while the listener is still set.
                        JSONObject(responseBody).getString("error")
                    } catch (ignored: JSONException) {
                        null
                    }

                    if (error != null) {
                        if (Logger3.isLoggable(Log.ERROR)) {
                            Logger3.log(Log.ERROR, Logger3.format(currentListener.caller, error))
                        }
                        currentListener.onResult(Error(responseError = RTBResponseError(error)))
                    } else {
                        val element = JSONObject(JSONTokener(responseBody))

                        // placementId, adm and pricing-cpm are required; getInt, getString and
                        // getDouble throw when they are absent, which also ends in abort via run.
                        val placementId = element.getInt("placementId")
                        val adm = element.getString("adm")

                        val width = if (element.has("width")) element.getInt("width") else null
                        val height = if (element.has("height")) element.getInt("height") else null

                        val deal = if (element.has("deal")) element.getString("deal") else null
                        val pricingCpm = element.getDouble("pricing-cpm").toFloat()
                        val bidder = if (element.has("bidder")) element.getString("bidder") else null
                        val xray = element.optInt("x-button-delay", 5)
                        val imp = if (element.has("impUrl")) element.getString("impUrl") else null
                        val clk = if (element.has("clkUrl")) element.getString("clkUrl") else null
                        currentListener.onResult(
                            Success(
                                value = AdData(placementId, adm, width, height, deal, pricingCpm, bidder, xray, imp, clk)
                            )
                        )
                    }
                }
            }
            // Cleared after any outcome so a later abort delivers nothing further.
            listener = null
        }
    }

    override fun run() {
        try {
            execute(params)
        } catch (exception: Exception) {
            // Exceptions after cancellation are dropped, because abort has already run and cleared
            // the listener.
            if (!cancelled) {
                if (Logger3.isLoggable(Log.ERROR)) {
                    Logger3.log(
                        Log.ERROR,
                        Logger3.format(this, "Error sending GET request") + """
                
                ${Log.getStackTraceString(exception)}
                """.trimIndent()
                    )
                }
                abort(exception.message ?: "Unknown error sending GET request")
            }
        }
    }

    companion object {
        /**
         * The bid server, from the system property rtb.bidServerUrl; the default is a placeholder
         * that reaches no server.
         */
        var bidServerUrl: String = System.getProperty("rtb.bidServerUrl") ?: "https://node1.adserver.example/"
    }

    /**
     * Callable from any thread. Only the first call reports an Error; later calls just repeat the
     * cleanup. Interrupting sets isInterrupted, which execute checks before reading and before
     * notifying.
     */
    @Synchronized
    fun abort(error: String) {
        if (!isInterrupted && !cancelled) {
            // Ignore abort when request already aborted
            listener?.onResult(Error(RTBResponseError(error)))
        }
        listener = null
        cancelled = true
        timer.cancel()

        try {
            interrupt()
            connection?.disconnect()
        } catch (exception: Exception) {
            if (Logger3.isLoggable(Log.ERROR)) {
                Logger3.log(
                    Log.ERROR,
                    Logger3.format(this, "Failed to cancel GetRequest, exception: ${exception.message}")
                )
            }
        }
    }
}

/*
 * Sends an ad request and routes the server's answer through a main-looper Handler. sendAdRequest
 * builds a GET query from the parameters and gives it to an HttpConnection together with a new
 * VISXAdUnitIDResponseHandler. That handler switches on the message's what code and, for
 * responses, on the HTTP status code and content type. For each case it does one of three things:
 * hands markup or backfilling JSON to the SDK's InternalActionTrackerImpl, reports a failure
 * through handleFailure, or only logs. Before the markup is handed on, a successful JSON response
 * also writes creative size, effect, ad label, brand markup and header-bidding data into the
 * VisxAdSDKManager.
 */
package com.zendelia.visx.sdk.connection

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.adview.tracker.InternalActionTrackerImpl
import com.zendelia.visx.sdk.header_bidding.HeaderBiddingHandler
import com.zendelia.visx.sdk.logger.LogType
import com.zendelia.visx.sdk.logger.VISXLog
import com.zendelia.visx.sdk.logger.VisxLogLevel
import com.zendelia.visx.sdk.mediation.backfilling.BackfillingMediationHandler
import com.zendelia.visx.sdk.util.JSONEnv
import com.zendelia.visx.sdk.util.network.NetworkUtil

/**
 * This class handles and parse the server response
 *
 * API response can be Json or html
 * It also handles if there is no ad to show
 */
class BaseNetworkManager(private val sdkManager: VisxAdSDKManager) {

    /**
     * Requests an ad with [params] from the ad server ([Endpoints.adServer]) off the main thread;
     * the answer goes to [VISXAdUnitIDResponseHandler] on the main thread.
     */
    fun sendAdRequest(params: HashMap<String, String>, tracker: InternalActionTrackerImpl) {
        // Only the values go through NetworkUtil.encodeString; keys are joined as given. The pairs
        // follow HashMap iteration order, so their order in the query is unspecified.
        val query = params.entries.joinToString("&") { it.key + "=" + NetworkUtil.encodeString(it.value) }
        // Each call creates its own handler, so every response is handled against the sdkManager
        // given here. The body is null because the method is GET.
        HttpConnection(VISXAdUnitIDResponseHandler(sdkManager)).send(HttpConnection.HttpMethod.GET, Endpoints.adServer + "?" + query, null)
    }

    /**
     * This handles the creative details response from the network and parse it accordingly
     */
    class VISXAdUnitIDResponseHandler(
        private val sdkManager: VisxAdSDKManager
    ) : Handler(
        Looper.getMainLooper()
    ) {

        /**
         * Read once when the handler is built, so this handler keeps the tracker the manager held
         * at that moment.
         */
        private val actionTracker: InternalActionTrackerImpl = sdkManager.internalActionTracker

        /**
         * The tracker is told first and the log follows. The errorCode and addAdLabel values pass
         * straight to onAdLoadingFailed.
         */
        private fun handleFailure(logType: LogType, message: String, errorCode: Int, logLevel: VisxLogLevel, addAdLabel: Boolean) {
            actionTracker.onAdLoadingFailed(sdkManager, message, errorCode, addAdLabel)
            VISXLog.log(logType, logTag, message, logLevel, "VISXAdUnitIDResponseHandler.handleMessage()", sdkManager)
        }

        /**
         * The what codes are 0 (ignored), 1 (request exception), 2 (response received) and 3
         * (config error); any other code is reported as failure 200.
         */
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

            // These are declared without values and assigned at most once in each branch, as
            // Kotlin's definite-assignment rules require.
            val logType: LogType
            val log: String
            val logLevel: VisxLogLevel

            when (msg.what) {
                0 -> {
                    // Nothing to handle for this event
                }
                1 -> {
                    /**
                     * Request failed
                     */
                    logType = LogType.CONSOLE_REMOTE_LOGGING
                    logLevel = VisxLogLevel.NOTICE
                    log = "VIS.X: Ad response has failed due to an exception. See stack trace for additional information. Additional info: ${msg.obj}"

                    handleFailure(logType, log, 200, logLevel, false)
                }

                2 -> {
                    /**
                     * Response received: it is parsed according to its status code and content type
                     */

                    val stringMsg: String
                    // If the content-type or status keys are missing, the content type stays null
                    // and the status becomes -1, so the message falls through to the "Unhandled
                    // status code" log.
                    var contentType: String? = ""

                    var statusCode = -1

                    if (msg.data != null) {
                        contentType = msg.data.getString("contenttype_key")
                        statusCode = msg.data.getInt("statuscode_key", -1)
                    }

                    //msg.obj -> body in the http response
                    //contentType -> content-type in the http response
                    when (statusCode) {
                        200 -> {
                            // A contains check, so a header such as "text/html; charset=utf-8"
                            // also matches. The raw body goes to the tracker unparsed.
                            if (contentType != null && contentType.contains("text/html")) {
                                actionTracker.onAdResponseReceived(msg.obj.toString(), "text/html")

                            // the content type is a JSON object within "application/json"
                            } else if (contentType != null && (contentType.contains("text/javascript") || contentType.contains("application/json"))) {

                                // A null message body is parsed as an empty string.
                                val apiResponse = APIResponse(sdkManager,msg.obj?.toString() ?: "")

                                if (apiResponse.markup.isNullOrEmpty()) {
                                    if (!apiResponse.backfillingResponse.isNullOrEmpty()) {

                                        // Backfilling is used only when isFallbackEmpty returns
                                        // false. If the let yields null, the comparison with false
                                        // fails and the no-ad path runs.
                                        if (apiResponse.backfillingResponse?.let { BackfillingMediationHandler.isFallbackEmpty(sdkManager, it) } == false) {
                                            // The placement is flagged as mediation before the
                                            // backfilling JSON reaches the tracker.
                                            sdkManager.jsonEnv.put2(JSONEnv.Category.PLACEMENT, "isMediation", true)
                                            // With backfilling the apiResponse.backfillingResponse is already JSON.
                                            actionTracker.onAdResponseReceived(apiResponse.backfillingResponse, "application/json")
                                        } else {
                                            logType = LogType.CONSOLE
                                            log = "VIS.X: There is no ad to show. Additional info: " + msg.obj
                                            logLevel = VisxLogLevel.DEBUG
                                            handleFailure(logType, log, 202, logLevel, true)
                                        }
                                    } else {
                                        logType = LogType.CONSOLE
                                        log = "VIS.X: There is no ad to show. Additional info: " + msg.obj
                                        logLevel = VisxLogLevel.DEBUG
                                        handleFailure(logType, log, 202, logLevel, true)
                                    }
                                } else {
                                    // The creative dimensions are stored on the manager before the
                                    // markup is delivered.
                                    sdkManager.creativeWidth = apiResponse.size.width
                                    sdkManager.creativeHeight = apiResponse.size.height

                                    val maxSize = sdkManager.javaScriptBridge.getMaxSize()
                                    // The size is stored as a text literal with double values, so
                                    // a 300 by 250 creative becomes "{width: 300.0, height:
                                    // 250.0}".
                                    sdkManager.jsonEnv.put2(JSONEnv.Category.CREATIVE, "size", "{width: " + apiResponse.size.width.toDouble() + ", height: " + apiResponse.size.height.toDouble() + "}")
                                    sdkManager.jsonEnv.put2(JSONEnv.Category.CREATIVE, "effect", apiResponse.effect)
                                    // The effect is recorded in jsonEnv first and then applied to
                                    // the manager.
                                    sdkManager.applyEffect(apiResponse.effect)

                                    if (apiResponse.adLabel.isNotEmpty()) {
                                        sdkManager.applyAdLabel(apiResponse.adLabel)
                                    }

                                    if (apiResponse.brandMarkup.isNotEmpty()) {
                                        sdkManager.appendBrandMarkup(apiResponse.brandMarkup)
                                    }

                                    // Header Bidding Related Logic
                                    if (apiResponse.price >= 0.0) {
                                        // A handler is created only for a price of 0.0 or more, so
                                        // a price of 0.0 still gets one.
                                        sdkManager.headerBiddingHandler = HeaderBiddingHandler(apiResponse.price, apiResponse.currency)
                                    }

                                    logType = LogType.REMOTE_LOGGING
                                    val logMessage = "API Response: ${apiResponse.markup}"
                                    logLevel = VisxLogLevel.DEBUG

                                    VISXLog.log(logType, logTag, logMessage, logLevel, "VISXAdUnitIDResponseHandler.handleMessage()", sdkManager)

                                    // Even JSON responses end up delivered as HTML markup; only
                                    // the extracted markup string is passed on.
                                    actionTracker.onAdResponseReceived( apiResponse.markup, "text/html")
                                }
                            }
                        }
                        // 204 is handled like an empty JSON response: code 202, with the ad label
                        // flag set.
                        204 -> {
                            logType = LogType.CONSOLE
                            log =
                                "VIS.X: There is no ad to show. Additional info: " + msg.obj
                            logLevel = VisxLogLevel.DEBUG

                            handleFailure(logType, log, 202,logLevel, true)
                        }
                        // 500 and the 502–504 group share the message and code 102 without the ad
                        // label. Other 5xx codes such as 501 reach the else branch.
                        500 -> {
                            logType = LogType.CONSOLE
                            log =
                                "VIS.X: Ad was requested, but server has responded with HTTP Status Code 5xx. Try again later. Additional info: " + msg.obj
                            logLevel = VisxLogLevel.INFO
                            handleFailure(logType, log, 102,logLevel, false)
                        }

                        503, 504, 502 -> {
                            logType = LogType.CONSOLE
                            logLevel = VisxLogLevel.INFO
                            log =
                                "VIS.X: Ad was requested, but server has responded with HTTP Status Code 5xx. Try again later. Additional info: " + msg.obj
                            handleFailure(logType, log, 102, logLevel, false)
                        }

                        // Only these three 4xx codes map to 103. They are logged both to the
                        // console and remotely, and the ad label flag is set.
                        400, 403, 404 -> {
                            logType = LogType.CONSOLE_REMOTE_LOGGING
                            logLevel = VisxLogLevel.INFO
                            log =
                                "VIS.X: Ad was requested, but server has responded with HTTP Status Code 4xx. Please ensure proper integration and try again. If this error remains, get in touch with ExampleCorp to validate your integration. Additional info: " + msg.obj
                            handleFailure(logType, log, 103, logLevel, true)
                        }

                        // Redirects are only logged. The tracker gets neither a response nor a
                        // failure for them.
                        301 -> {
                            stringMsg = "301 Moved Permanently "
                            VISXLog.error(logTag, "$stringMsg${msg.obj}")
                        }
                        302 -> {
                            stringMsg = "302 Found "
                            VISXLog.debug(logTag, "$stringMsg${msg.obj}")
                        }
                        else -> VISXLog.error(
                            logTag,
                            "Unhandled status code: $statusCode"
                        )
                    }
                }
                // Config errors are logged remotely, and no tracker callback is made.
                3 -> {
                    /**
                     * Configuration error
                     */
                    logType = LogType.REMOTE_LOGGING
                    log = "Config error -> Additional info: ${msg.obj}"
                    logLevel = VisxLogLevel.WARNING

                    VISXLog.log(logType, logTag, log, logLevel, "VISXAdUnitIDResponseHandler.handleMessage()", sdkManager)
                }
                else -> {
                    logType = LogType.CONSOLE_REMOTE_LOGGING
                    log =
                        "VIS.X: Ad response has failed due to an exception. See stack trace for additional information. Additional info:  Additional info: Unhandled HTTPConnection event"
                    logLevel = VisxLogLevel.NOTICE
                    handleFailure(logType, log, 200, logLevel, false)

                }
            }
        }

    }

    /**
     * The nested response handler also uses this logTag through the companion object.
     */
    companion object {
        private const val logTag = "BaseNetworkManager"
    }
}

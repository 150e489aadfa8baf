/*
 * Receives ad lifecycle events inside the SDK, updates the shared VisxAdSDKManager state, forwards
 * many events to manager.actionTracker and logs them. The two-argument onAdResponseReceived sorts
 * the server body by content type. Null, empty or unknown bodies go to onAdLoadingFailed, JSON
 * goes to backfilling mediation, and HTML is stored and, without header bidding, rendered.
 * onAdLoadingFailed counts down manager.loadState and posts a ServerRequestTask one second later
 * until tries run out or early termination is asked for. onAdLoadingFinished pushes placement size
 * and effect into the MRAID web view, schedules ad expiration and records device, placement and
 * creative data in jsonEnv.
 */
package com.zendelia.visx.sdk.adview.tracker

import android.util.Log
import com.zendelia.visx.sdk.VisxAdManager
import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.adview.effect.Effect
import com.zendelia.visx.sdk.connection.ServerRequestTask
import com.zendelia.visx.sdk.javascriptbridge.VisxBridgeHandler
import com.zendelia.visx.sdk.logger.LogType
import com.zendelia.visx.sdk.logger.VISXLog
import com.zendelia.visx.sdk.logger.VisxLogLevel
import com.zendelia.visx.sdk.mediation.backfilling.BackfillingMediationHandler
import com.zendelia.visx.sdk.mediation.backfilling.BackfillingResponseParser
import com.zendelia.visx.sdk.util.Convert
import com.zendelia.visx.sdk.util.ExpirationTimeoutUtil
import com.zendelia.visx.sdk.util.JSONEnv
import com.zendelia.visx.sdk.util.display.SizeManager
import org.json.JSONException
import org.json.JSONObject

/**
 * All state this class changes lives on the given manager, except the two fields below.
 */
class InternalActionTrackerImpl(
    private val manager: VisxAdSDKManager
) : ActionTracker {
    /**
     * Becomes true once onAdSizeChanged sees both dimensions above zero; nothing here sets it back
     * to false.
     */
    private var hasValidSize: Boolean = false
    /**
     * Last effect forwarded; it starts empty, so the first non-empty effect always passes the
     * check in onEffectChange.
     */
    private var currentEffect: String = ""

    /**
     * Every event logged here goes to both console and remote logging at DEBUG level, tagged with
     * the manager.
     */
    private fun logEvent(event: String, method: String) {
        VISXLog.log(
            logType = LogType.CONSOLE_REMOTE_LOGGING,
            TAG, event,
            VisxLogLevel.DEBUG, method, manager
        )
    }

    companion object {
        const val TAG: String = "InternalActionTrackerImpl"
    }

    override fun onAdRequestStarted(visxAdManager: VisxAdManager) {
        // Forwards to manager.actionTracker with manager as the argument, then logs the event.
        manager.actionTracker.onAdRequestStarted(manager)
        logEvent("AdRequestStarted", "onAdRequestStarted()")
    }

    /**
     * Called after ad loading was initiated
     */
    override fun onAdLoadingStarted(visxAdManager: VisxAdManager) {
        manager.actionTracker.onAdLoadingStarted(visxAdManager)
    }

    /**
     * Called if an ad view receives a valid ad response from the ad server
     */
    override fun onAdResponseReceived(visxAdManager: VisxAdManager, price: Double, currency: String) {
        // Only logs; the tracker's price and currency callback is made from the HTML branch of the
        // two-argument overload.
        logEvent("Header Bidding - AdResponseReceived", "onAdResponseReceived")
    }

    /**
     * Called with the ad server response and its content type
     */
    fun onAdResponseReceived(adView: String?, contentType: String) {
        // A null body is reported as a server error with code 102 and no early termination, so
        // onAdLoadingFailed may schedule a retry while tries remain.
        if (adView == null) {
            onAdLoadingFailed(
                manager,
                "VIS.X: Ad was requested, but server has responded with HTTP Status Code 5xx. Try again later. Additional info: Ad server response null",
                102, false
            )
            VISXLog.log(
                logType = LogType.CONSOLE, TAG,
                message = "VIS.X: Ad was requested, but server has responded with HTTP Status Code 5xx. Try again later. Additional info: Ad server response null",
                logLevel = VisxLogLevel.INFO,
                _methodName = "onAdResponseReceived",
                visxAdSDKManager = manager
            )
            return
        }
        // An empty body means there is no ad, reported with code 202; it is also retryable.
        if (adView.isEmpty()) {
            onAdLoadingFailed(manager, "VIS.X: There is no ad to show.", 202, false)
            VISXLog.log(
                logType = LogType.CONSOLE, TAG,
                message = "VIS.X: There is no ad to show.",
                logLevel = VisxLogLevel.DEBUG,
                _methodName = "onAdResponseReceived",
                visxAdSDKManager = manager
            )
            return
        }

        // Content types are compared by exact string equality, so a value with parameters such as
        // a charset falls through to the final else branch.
        if (contentType == "application/json") {
            try {
                val backfillingResponse = BackfillingResponseParser.parse(adView)
                // Only a non-empty mediation list replaces the current ad: the container is
                // emptied and the JavaScript bridge destroyed before the backfilling handler takes
                // over. A JSON parse error is only printed, and no failure callback is made.
                if (backfillingResponse.mediations != null && backfillingResponse.mediations?.size != 0) {
                    manager.adViewContainer?.removeAllViews()
                    manager.javaScriptBridge.destroy()
                    manager.backfillingHandler = BackfillingMediationHandler(
                        backfillingResponse,
                        manager,
                        manager.internalActionTracker,
                        manager.actionTracker
                    )
                }
            } catch (jsonException: JSONException) {
                jsonException.printStackTrace()
            }
        } else if (contentType == "text/html") {
            // With header bidding active, the HTML is stored and reported but not rendered by this
            // method.
            if (manager.headerBiddingActive) {
                manager.htmlContent = adView
                // A missing or NaN price falls back to NaN and a missing or empty currency to
                // "EUR", so a null headerBiddingHandler yields (NaN, "EUR").
                manager.actionTracker.onAdResponseReceived(manager,
                    manager.headerBiddingHandler?.price?.takeIf { !it.isNaN() } ?: Double.NaN,
                    manager.headerBiddingHandler?.currency?.takeIf { it.isNotEmpty() } ?: "EUR")

                logEvent(
                    "AdResponseReceived VIS.X SDK HeaderBidding enabled with price: ${manager.headerBiddingHandler?.price} currency: ",
                    "onAdResponseReceived"
                )
            } else {
                manager.actionTracker.onAdResponseReceived(manager,
                    manager.headerBiddingHandler?.price?.takeIf { !it.isNaN() } ?: Double.NaN,
                    manager.headerBiddingHandler?.currency?.takeIf { it.isNotEmpty() } ?: "EUR")
                logEvent(
                    "AdResponseReceived",
                    "onAdResponseReceived"
                )
                // The content stays on the manager either way, but it is rendered here only when
                // adSize is already set.
                manager.htmlContent = adView

                if (manager.adSize != null) {
                    // Both Error and Exception are caught and logged as warnings, so a failure in
                    // setupAdView does not propagate out of the response handler.
                    try {
                        manager.setupAdView()
                    } catch (e: Error) {
                        val sStackTrace: String = Log.getStackTraceString(e)
                        VISXLog.log(
                            logType = LogType.CONSOLE_REMOTE_LOGGING, TAG,
                            message = "AdViewFailedWithException : $sStackTrace",
                            logLevel = VisxLogLevel.WARNING,
                            _methodName = "initRenderAd", visxAdSDKManager = manager
                        )
                    } catch (e: Exception) {
                        val sStackTrace: String = Log.getStackTraceString(e)
                        VISXLog.log(
                            logType = LogType.CONSOLE_REMOTE_LOGGING, TAG,
                            message = "AdViewFailedWithException : $sStackTrace",
                            logLevel = VisxLogLevel.WARNING,
                            _methodName = "initRenderAd",
                            visxAdSDKManager = manager
                        )
                    }
                }

            }
        } else {
            // An unrecognised content type fails with code 200 and early termination, so no retry
            // is scheduled.
            onAdLoadingFailed(
                manager,
                "VIS.X: Ad response has failed due to an exception. See stack trace for additional information. VIS.X SDK Content type of the response not recognized",
                200,
                true
            )
        }
    }

    /**
     * Called if loading the ad fails; schedules a new request while tries remain
     */
    override fun onAdLoadingFailed(visxAdManager: VisxAdManager, message: String, code: Int, earlyTermination: Boolean) {
        val errorDesc = " Error message: $message"

        // Any pending retry is cancelled before deciding whether to post a new one, so this path
        // leaves at most one queued ServerRequestTask.
        manager.requestTask?.let {
            manager.mainHandler.removeCallbacks(it)
        }

        val viewContainer = manager.containerWrapper
        // The container is collapsed to 0 by 0, so a failed placement takes up no layout space.
        SizeManager.applyLayoutSize(viewContainer, 0, 0)

        if (manager.isInterstitial) {
            manager.interstitialFailed = true
        }
        // loadState works as the number of tries left. Starting at 3, the first two failures leave
        // 2 and 1 and retry, and the third reaches 0 and reports the final failure.
        manager.loadState--
        if (manager.loadState <= 0) {
            manager.actionTracker.onAdLoadingFailed(manager, errorDesc, code, earlyTermination)
            logEvent("AdLoadingFailed Maximum number of request tries exceeded, aborting. " + errorDesc, "onAdLoadingFailed")
        } else if (earlyTermination) {
            manager.actionTracker.onAdLoadingFailed(manager, errorDesc, code, earlyTermination)
            logEvent("AdLoadingFailed Additional info: " + errorDesc, "onAdLoadingFailed")
        } else {
            val message = "Failed to load ad, waiting to start next try in ${1} seconds.$errorDesc"
            Log.e("VISX-SDK", message)
            // The task is stored on the manager so that the next failure can cancel it; the
            // tracker is still told of every failed try, with earlyTermination false.
            manager.requestTask = ServerRequestTask(manager)
            manager.mainHandler.postDelayed(manager.requestTask!!, 1000L)
            manager.actionTracker.onAdLoadingFailed(manager, errorDesc, code, false)
            logEvent("AdLoadingFailed Additional info: " + errorDesc, "onAdLoadingFailed")

        }
    }

    /**
     * Called after successfully preparing the ad view
     */
    override fun onAdLoadingFinished(visxAdManager: VisxAdManager, message: String) {
        val maxWidth = manager.javaScriptBridge.getMaxSize()
        var stateEffect: String = if(manager.actualEffect.isEmpty()){"none"} else {manager.actualEffect}

        // Passes the current effect, or "none", with the web view width and height used for both
        // size pairs.
        VisxBridgeHandler.setPlacementEffect(
            manager, stateEffect,
            manager.webViewWidth.toString(),
            manager.webViewHeight.toString(),
            manager.webViewWidth.toString(),
            manager.webViewHeight.toString())

        manager.actionTracker.onAdLoadingFinished(visxAdManager, message)
        if (manager.adViewContainer != null && manager.adView != null) {
            val state = manager.webViewWidth.toString()
            val sMax = manager.webViewHeight.toString()

            val sPlacement = manager.adViewContainer?.width.toString()
            val sScreen = manager.adViewContainer?.height.toString()
            // When both web view dimensions exceed 1 they fill both pairs, for example 320x50
            // gives (320, 50, 320, 50). Otherwise the container size fills the second pair, so 0x0
            // gives (0, 0, containerWidth, containerHeight).
            if (Convert.toInt(sMax) > 1 && Convert.toInt(state) > 1) {
                manager.adView!!.executeJavascript("mraid.initPlacementDimensions($state, $sMax, $state, $sMax);")
            } else {
                manager.adView!!.executeJavascript("mraid.initPlacementDimensions($state, $sMax, $sPlacement, $sScreen);")
            }
        }

        if (manager.adViewContainer != null && manager.adView != null) {
            // The effect is recomputed at this point, so any change to actualEffect since the
            // bridge call above is what the web view receives.
            stateEffect = manager.actualEffect.ifEmpty { "none" }
            manager.adView!!.executeJavascript("mraid.initPlacementEffect('$stateEffect');")
        }
        logEvent("AdLoadingFinished", "onAdLoadingFinished()")


        // Start expiration timer
        val expirationTimeout = ExpirationTimeoutUtil.createExpirationRunnable(this, manager)
        // Ads expire after 1800 seconds for interstitials and 900 seconds otherwise; if
        // manager.handler is null, no timer is posted.
        val delay: Long = if (manager.isInterstitial) "1800".toLong() else "900".toLong()
        manager.handler?.postDelayed(expirationTimeout, delay * 1000) // Delay in milliseconds
        val sUserAgent = manager.adView?.settings?.userAgentString
        // This records the simple class name of the wrapper's parent; a null result becomes the
        // string "null" through toString below.
        var sViewContainer = if (manager.containerWrapper != null) manager.containerWrapper?.parent?.javaClass?.simpleName else null
        manager.jsonEnv.put2(JSONEnv.Category.DEVICE, "userAgent", sUserAgent ?: "")

        manager.jsonEnv.put2(JSONEnv.Category.PLACEMENT, "publisherAdContainer", sViewContainer.toString())
        // Stores the bridge's maximum width and height under the creative category as a maxSize
        // object.
        var jsonObjectR = JSONObject()
        jsonObjectR.put("width", manager.javaScriptBridge.getMaxWidth())
        jsonObjectR.put("height", manager.javaScriptBridge.getMaxHeight())

        manager.jsonEnv.put2(JSONEnv.Category.CREATIVE, "maxSize", jsonObjectR)

        // Trigger an initial effect update
        Effect.scrollForEffectUpdate(manager.anchorView)

        // Interstitials are shown modally right after loading unless placementEnabled is set.
        if (manager.isInterstitial && !manager.placementEnabled) {
            manager.showModalInterstitial()
        }
    }

    override fun onAdClicked() {
        logEvent("AdClicked", "onAdClicked")
    }

    override fun onAdLeftApplication() {
        logEvent("AdLeftApplication", "onAdLeftApplication")
    }

    override fun onAdResumeApplication() {
        logEvent("AdResumeApplication", "onAdResumeApplication")
    }

    override fun stickyAdWillBeClosed(visxAdManager: VisxAdManager) {
        // Ad will be closed

    }

    override fun stickyAdClosed(visxAdManager: VisxAdManager) {
        // Ad has been closed

    }

    override fun stickyAdOpened(visxAdManager: VisxAdManager) {
        // Ad has been opened

    }

    override fun onAdClosed() {
        logEvent("AdClosed", "onAdClosed")
        // Closing an interstitial also logs a resume-application event.
        if (manager.isInterstitial) {
            onAdResumeApplication()
        }
    }
    /**
     * Called after opening landing page
     */
    override fun onLandingPageOpened(isInAppBrowser: Boolean) {
        logEvent("LandingPageOpened", "onLandingPageOpened")
    }

    /**
     * Called after closing landing page
     */
    override fun onLandingPageClosed() {
    }


    override fun onEffectChange(effect: String) {
        // Empty effects and repeats of the current effect are dropped, so the sequence "a", "a",
        // "b" forwards only "a" and "b".
        if (effect.isNotEmpty() && effect != currentEffect) {
            currentEffect = effect
            manager.actionTracker.onEffectChange(effect)
            logEvent("EffectChange: " + effect, "onEffectChange")
        }
    }

    override fun onVideoFinished() {
        logEvent("VideoFinished", "onVideoFinished")
    }

    override fun onInterstitialClosed() {
        logEvent("InterstitialWillBeClosed", "onInterstitialClosed")
    }

    override fun onInterstitialWillBeClosed() {
        logEvent("InterstitialWillBeClosed", "onInterstitialWillBeClosed")
    }

    override fun onAdSizeChanged(width: Int, height: Int) {
        // Only a size that is positive in both dimensions counts as valid, but every size change
        // is logged.
        if (height > 0 && width > 0){
            hasValidSize = true
        }
        logEvent("SizeChange " + "$width:$height", "onAdSizeChanged")
    }

    override fun onAdViewable() {
        // Forwards to the tracker without logging.
        manager.actionTracker.onAdViewable()
        }
}

/*
 * Receives calls that the ad creative's JavaScript makes through the WebView bridge and turns them
 * into actions on the shared VisxAdSDKManager: MRAID state changes (close, expand, resize,
 * unload), JSON-string queries (max size, screen size, position, location, orientation), sticky
 * and companion effects, video and audio-focus signals, and URL opening. Most entry points first
 * check the `active` flag, which only destroy() clears, and only log once it is false. Some fields
 * carry state between calls. getMaxSize stores the limits that visxSetPlacementDimension checks
 * against. setResizeProperties creates the ResizeHandler that resize() and close() rely on.
 * setExitApplicationAlertData decides whether openInBrowser shows an alert first.
 * visxRefreshPlacement marks the companion handler ready for the branded takeover calls. Bridge
 * methods run on the WebView's bridge thread rather than the UI thread, so view changes are posted
 * with runOnUiThread.
 */
package com.zendelia.visx.sdk.javascriptbridge

import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.util.Log
import android.util.Size
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.adview.effect.CompanionHandler
import com.zendelia.visx.sdk.adview.effect.ReactiveScrollingHandler
import com.zendelia.visx.sdk.adview.effect.StickyHandler
import com.zendelia.visx.sdk.adview.modal.VisxLandingPageModal
import com.zendelia.visx.sdk.adview.webview.VisxAdView
import com.zendelia.visx.sdk.logger.LogType
import com.zendelia.visx.sdk.logger.VISXLog
import com.zendelia.visx.sdk.logger.VisxLogEvent
import com.zendelia.visx.sdk.logger.VisxLogLevel
import com.zendelia.visx.sdk.adview.effect.Effect
import com.zendelia.visx.sdk.mraid.BrowserHandler
import com.zendelia.visx.sdk.util.Util
import com.zendelia.visx.sdk.mraid.ExpandHandler
import com.zendelia.visx.sdk.mraid.PlayVideoHandler
import com.zendelia.visx.sdk.mraid.ResizeHandler
import com.zendelia.visx.sdk.mraid.UnloadHandler
import com.zendelia.visx.sdk.mraid.calendar.CalendarHandler
import com.zendelia.visx.sdk.mraid.close.CloseHandler
import com.zendelia.visx.sdk.mraid.nativefeature.NativeFeatureUtil
import com.zendelia.visx.sdk.mraid.orientation.OrientationHandler
import com.zendelia.visx.sdk.mraid.orientation.OrientationPropertyHandler
import com.zendelia.visx.sdk.mraid.properties.EnhancedMraidProperties
import com.zendelia.visx.sdk.mraid.properties.MraidProperties
import com.zendelia.visx.sdk.mraid.storepicture.StorePictureHandler
import com.zendelia.visx.sdk.util.Convert
import com.zendelia.visx.sdk.util.CreativeSizeModifier
import com.zendelia.visx.sdk.util.JSONEnv
import com.zendelia.visx.sdk.util.LocationHelper
import com.zendelia.visx.sdk.util.display.DisplayUtil
import com.zendelia.visx.sdk.util.display.ReDraw
import com.zendelia.visx.sdk.util.display.SizeManager
import com.zendelia.visx.sdk.util.media.MediaVolumeHelper

/**
 * Implementation of the JavaScriptBridgeInterface.
 *
 * This class handles the incoming calls from the MRAID Ads
 * like close(), expand(), resize() etc.
 */
class JavaScriptBridge(
    private val manager: VisxAdSDKManager,
) : JavaScriptBridgeInterface {
    /**
     * Width limit reported by the last getMaxSize call, converted with DisplayUtil.pxToDp. It
     * stays 0 until getMaxSize has run, so an earlier visxSetPlacementDimension compares against
     * 0.
     */
    private var maxWidth = 0
    /**
     * Height limit from the last getMaxSize call. It is either a converted creative height or
     * manager.maxSizeHeight taken as is, and it is 0 before any call.
     */
    private var maxHeight = 0
    /**
     * When non-null, openInBrowser routes through BrowserHandler.openWithAlert instead of opening
     * directly. It is replaced or cleared by setExitApplicationAlertData and cleared by
     * deactivateAlertData.
     */
    private var exitAlertData: EnhancedMraidProperties.AlertData? = null
    /**
     * Mirrors useCustomClose from the last setExpandProperties call. applyCloseButtonPosition
     * passes its negation to CloseHandler.showCloseButton.
     */
    private var customCloseEnabled = false
    /**
     * Null until the first valid setResizeProperties call. While it is null, resize() only logs a
     * failure and close() in RESIZED state only logs.
     */
    private var resizeHandler: ResizeHandler? = null
    /**
     * Set only from a non-empty setLandingPageURLs argument and never cleared here.
     */
    private var landingPageUrls: List<String>? = null
    /**
     * Starts true and only destroy() sets it false. No method here sets it back, so a destroyed
     * bridge stays inert.
     */
    private var active = true
    /**
     * Created on the first accepted visxShowBrandedTakeoverSticky call and then kept. Its `ready`
     * flag is set by visxRefreshPlacement, and show and hide are skipped while it is false.
     */
    internal var companionHandler: CompanionHandler? = null

    /**
     * Same action as openInBrowser, which repeats the active check. The difference is that an
     * inactive bridge logs here at DEBUG level through console remote logging.
     */
    @JavascriptInterface
    fun open(url: String?) {
        if (active) {
            openInBrowser(url)
        } else {
            VISXLog.log(
                LogType.CONSOLE_REMOTE_LOGGING,
                TAG,
                "MraidOpenFailed  Additional info:  JavaScriptBridge is not active",
                VisxLogLevel.DEBUG,
                "open()",
                manager,
            )
        }
    }

    /**
     * A null argument is rendered as the text "null" by the string template. Nothing is forwarded
     * to the manager.
     */
    @JavascriptInterface
    fun logMessage(str: String?) {
        if (active) {
            VISXLog.debug(TAG, "HAGANQ = $str")
        } else {
            VISXLog.debug(TAG, "JavaScriptBridge is not active for mraid.logMessage()")
        }
    }

    /**
     * Splits on the literal pipe character. For example, "a|b" gives [a, b] and "a||b" gives [a,
     * "", b]. A null or empty argument, or an inactive bridge, leaves the previous list untouched
     * rather than clearing it.
     */
    @JavascriptInterface
    fun setLandingPageURLs(urls: String?) {
        if (active && !urls.isNullOrEmpty()) {
            landingPageUrls =
                urls.split("|").toTypedArray().toList()
        }
    }

    /**
     * Each null field becomes an empty string before being handed to CalendarHandler. The
     * handler's constructor does the work, and the instance is not kept. An ad view must exist;
     * otherwise only a remote log entry is written.
     */
    @JavascriptInterface
    override fun createCalendarEvent(
        eventId: String?,
        description: String?,
        location: String?,
        summary: String?,
        start: String?,
        end: String?,
        status: String?,
        transparency: String?,
        recurrence: String?,
        reminder: String?,
    ) {
        if (active && manager.adView != null) {
            CalendarHandler(
                manager,
                eventId ?: "",
                description ?: "",
                location ?: "",
                summary ?: "",
                start ?: "",
                end ?: "",
                status ?: "",
                transparency ?: "",
                recurrence ?: "",
                reminder ?: "",
            )
        } else {
            VISXLog.log(
                LogType.REMOTE_LOGGING,
                TAG,
                "MraidCreateCalenderFailed : JavaScriptBridge is not active OR some or all properties for mraid.createCalendarEvent() are not valid",
                VisxLogLevel.INFO,
                "createCalendarEvent",
                manager,
            )
        }
    }

    /**
     * Passes the URI through unchanged, including null. Any checking of it is left to
     * PlayVideoHandler.
     */
    @JavascriptInterface
    override fun playVideo(uri: String?) {
        if (active) {
            PlayVideoHandler.playVideo(manager, uri)
        } else {
            VISXLog.log(
                LogType.REMOTE_LOGGING,
                TAG,
                "MraidPlayVideoFailed : JavaScriptBridge is not active OR visxAdManager for mraid.playVideo() is null",
                VisxLogLevel.INFO,
                "createCalendarEvent",
                manager,
            )
        }
    }

    /**
     * Closes according to the current MRAID state. HIDDEN only raises a warning. EXPANDED goes to
     * ExpandHandler.closeExpanded and RESIZED to the ResizeHandler's scheduled restore. DEFAULT
     * pauses the manager and then calls CloseHandler.closeDefault. An ad view and a container
     * wrapper must both exist.
     */
    @JavascriptInterface
    override fun close() {
        if (!active) {
            VISXLog.log("JavaScriptBridge is not active OR some or all properties for mraid.close() are not valid")
            return
        }

        val visxAdManager: VisxAdSDKManager = manager
        val visxAdView = manager.adView
        val currentState = manager.state

        if (visxAdView == null || manager.containerWrapper == null) {
            VISXLog.log("JavaScriptBridge is not active OR some or all properties for mraid.close() are not valid")
            return
        }

        if (currentState === MraidProperties.State.HIDDEN) {
            visxAdView.fireWarningEvent("Ad already closed", "mraid.close()")
        } else {
            // Interstitial listeners are told the ad will close before any state-specific closing
            // starts. This happens for every non-hidden state.
            if (visxAdManager.isInterstitial) {
                visxAdManager.actionTracker.onInterstitialWillBeClosed()
                visxAdManager.internalActionTracker.onInterstitialWillBeClosed()
                visxAdManager.internalActionTracker.onAdClosed()
            }
            if (currentState === MraidProperties.State.EXPANDED) {
                ExpandHandler.closeExpanded(visxAdManager)
            } else if (currentState === MraidProperties.State.RESIZED) {
                // Resize state is undone through the handler made by setResizeProperties. Without
                // it the ad stays resized and only a log line is written.
                if (resizeHandler != null) {
                    resizeHandler!!.scheduleRestore()
                } else {
                    VISXLog.log("ResizeHandler is null")
                }
            } else if (currentState === MraidProperties.State.DEFAULT) {
                // The manager is paused before the default-state close so that work stops before
                // the view is torn down.
                visxAdManager.pause()
                CloseHandler.closeDefault(visxAdManager)
            }
        }
        // Runs on every path past the null checks, including the HIDDEN warning path and the
        // missing-ResizeHandler path.
        Effect.prepare(visxAdManager)
    }

    /**
     * Refuses to expand interstitial, universal or sticky ads and ads already EXPANDED or HIDDEN.
     * Otherwise it prepares effects and hands the ad view and the current ResizeHandler, either of
     * which may be null, to ExpandHandler.expandAd.
     */
    @JavascriptInterface
    override fun expand() {
        if (active) {
            val visxAdManager: VisxAdSDKManager = manager
            val visxAdView: VisxAdView? = manager.adView
            val handler: ResizeHandler? = resizeHandler
            val currentState = manager.state

            // The reported reason follows this order: universal, interstitial, sticky, then state.
            // An ad that is both interstitial and universal therefore reports the universal
            // reason.
            if (visxAdManager.isInterstitial || visxAdManager.isUniversalAd || visxAdManager.stickyEnabled || currentState === MraidProperties.State.EXPANDED || currentState === MraidProperties.State.HIDDEN) {
                val reason: String
                if (visxAdManager.isUniversalAd) {
                    reason = "Cannot expand due to Ad is universal"
                    ExpandHandler.reportExpandError(visxAdManager, reason)
                    visxAdManager.adView?.fireWarningEvent("Expand is not supported for " + "Universal Creative", "mraid.expand()")
                } else if (visxAdManager.isInterstitial) {
                    reason = "Cannot expand due to Ad is interstitial"
                    ExpandHandler.reportExpandError(visxAdManager, reason)
                    visxAdManager.adView?.fireWarningEvent("Expand is not supported for " + "Interstitial Creative", "mraid.expand()")
                } else if (visxAdManager.stickyEnabled) {
                    reason = "Cannot expand due to Ad is sticky"
                    ExpandHandler.reportExpandError(visxAdManager, reason)
                    visxAdManager.adView?.fireWarningEvent("Expand is not supported for " + "Sticky creative", "mraid.expand()")
                } else {
                    // The state case reports the error through ExpandHandler but, unlike the three
                    // ad-type cases, fires no warning event to the creative.
                    reason = "Cannot expand due to: Ad is already expanded or ad is closed"
                    ExpandHandler.reportExpandError(visxAdManager, reason)
                }
                return
            }

            // Effects are prepared before expandAd so the expansion starts from a prepared layout.
            Effect.prepare(visxAdManager)
            ExpandHandler.expandAd(visxAdManager, visxAdView, handler)
        } else {
            VISXLog.log(
                LogType.REMOTE_LOGGING,
                TAG,
                "MraidExpandFailed Error: JavaScriptBridge is not active",
                VisxLogLevel.NOTICE,
                "expand",
                manager,
            )
        }
    }

    @JavascriptInterface
    override fun resize() {
        // Resizing needs an active bridge, an ad that is not interstitial, universal or sticky,
        // and a handler created by an earlier setResizeProperties call. If any of the first four
        // conditions fails, including inactivity, execution falls through to the log and warning
        // at the end.
        if (active && !manager.isInterstitial && !manager.isUniversalAd && !manager.stickyEnabled) {
            val handler = resizeHandler
            if (handler != null) {
                handler.resize()
                return
            }
            VISXLog.log(
                LogType.REMOTE_LOGGING,
                TAG,
                "${VisxLogEvent.MRAID_RESIZE_FAILED.eventValue} Error: ResizeHandler not initialized. First use mraid.setResizeProperties, then call mraid.resize()",
                VisxLogLevel.NOTICE,
                "resize",
                manager,
            )
            return
        }
        VISXLog.log(
            LogType.REMOTE_LOGGING,
            TAG,
            "MraidResizeFailed Error: Resize is not possible, Ad is Interstitial, Universal or Sticky",
            VisxLogLevel.NOTICE,
            "resize",
            manager,
        )
        manager.adView?.fireWarningEvent("Resize is not possible, Ad is Interstitial, Universal or Sticky", "mraid.resize()")
    }

    /**
     * Returns a JSON object with the orientation name from OrientationHandler and a constant
     * `locked` of false, or an empty string when the bridge is inactive.
     */
    @JavascriptInterface
    fun getCurrentAppOrientation(): String {
        if (active) {
            val visxAdManager: VisxAdSDKManager = manager
            // locked is always false.
            return "{\"orientation\":\"" + OrientationHandler.orientationName(visxAdManager.context) + "\", \"locked\": false}"
        } else {
            VISXLog.log("JavaScriptBridge is not active OR visxAdManager for mraid.getCurrentAppOrientation() is null")
        }
        return ""
    }

    /**
     * There are three outcomes: a JSON object with lat, lon, type, accuracy, lastfix and a fixed
     * ipservice of -1; the string "-1" when no usable location exists; or an empty string when the
     * bridge is inactive.
     */
    @JavascriptInterface
    fun getLocation(): String {
        if (active) {
            // A location is only reported when available and both coordinates are set
            return if (LocationHelper.locationEnabled && LocationHelper.latitude != -999.9 && LocationHelper.longitude != -999.9) {
                "{\"lat\":" + LocationHelper.latitude +
                        ", \"lon\": " + LocationHelper.longitude +
                        ", \"type\": \"" + LocationHelper.fixType + "\"" +
                        ", \"accuracy\": " + LocationHelper.accuracy +
                        ", \"lastfix\": " + LocationHelper.lastFix +
                        ", \"ipservice\": -1" +
                        "}"
            } else {
                "-1"
            }
        } else {
            VISXLog.log("JavaScriptBridge is not active for mraid.getLocation()")
        }
        return ""
    }

    /**
     * Returns the value cached by the last getMaxSize call without recomputing it.
     */
    fun getMaxWidth(): Int {
        return maxWidth
    }

    /**
     * Returns the value cached by the last getMaxSize call without recomputing it.
     */
    fun getMaxHeight(): Int {
        return maxHeight
    }

    /**
     * Answers mraid.getMaxSize with a JSON object of width and height. Both are also stored in
     * maxWidth and maxHeight for later limit checks. An inactive bridge returns an empty string
     * and leaves the stored values alone.
     */
    @JavascriptInterface
    override fun getMaxSize(): String {
        return if (active) {
            val visxAdManager: VisxAdSDKManager = manager

            // With dynamic UI the creative's own size becomes the web view size and is applied to
            // the layout before being reported. The max size then equals the creative size.
            if (visxAdManager.dynamicUiActive) {
                visxAdManager.webViewWidth = visxAdManager.creativeWidth
                visxAdManager.webViewHeight = visxAdManager.creativeHeight
                SizeManager.applyCreativeSize(visxAdManager)
                maxWidth = DisplayUtil.pxToDp(visxAdManager.creativeWidth, visxAdManager.context)
                maxHeight = DisplayUtil.pxToDp(visxAdManager.creativeHeight, visxAdManager.context)
                // Records in the placement environment that the size came from the raw API path.
                visxAdManager.jsonEnv.put2(JSONEnv.Category.PLACEMENT, "actualSizeModifier", CreativeSizeModifier.API_RAW)

                "{\"width\":$maxWidth, \"height\": $maxHeight}"
            } else {
                // Use the standard max size
                val pt: Size = DisplayUtil.getCreativeSize(visxAdManager)
                // The width always goes through pxToDp. The height does so only when
                // manager.maxSizeHeight is -1.
                maxWidth = DisplayUtil.pxToDp(pt.width, visxAdManager.context)
                // A configured maxSizeHeight is used without conversion. For example,
                // maxSizeHeight 250 reports a height of 250, and -1 reports pxToDp of the creative
                // height.
                maxHeight = if (visxAdManager.maxSizeHeight == -1) DisplayUtil.pxToDp(pt.height, visxAdManager.context) else visxAdManager.maxSizeHeight
                "{\"width\":$maxWidth, \"height\": $maxHeight}"
            }
        } else {
            VISXLog.log("JavaScriptBridge is not active OR some or all properties for mraid.getMaxSize() are not valid")
            ""
        }
    }

    @JavascriptInterface
    override fun getScreenSize(): String? {
        // Needs an Activity to reach the display. Without one, an empty string is returned.
        if (active && manager.activity != null) {
            val point = Point()

            // Grab raw full size (includes system bars)
            val defaultDisplay = DisplayUtil.getDefaultDisplay2(manager.activity!!)
            // getRealSize gives the full physical size. If no display is returned, the point stays
            // at 0,0 and the result is {"width":0, "height": 0}.
            defaultDisplay?.getRealSize(point)

            // Scale both dimensions
            point.x = DisplayUtil.pxToDp(point.x, manager.context)
            point.y = DisplayUtil.pxToDp(point.y, manager.context)

            return "{\"width\":${point.x}, \"height\": ${point.y}}"
        } else {
            VISXLog.log("JavaScriptBridge is not active OR some or all properties for mraid.getScreenSize() are not valid")
            return ""
        }
    }

    /**
     * Position comes from DisplayUtil.getAdPosition, and size from the ad view container converted
     * by adViewSize. Both the ad view and its container must exist, or an empty string is
     * returned.
     */
    @JavascriptInterface
    override fun getCurrentPosition(): String? {
        if (active && manager.adView != null && manager.adViewContainer != null) {
            val x = DisplayUtil.getAdPosition(manager).x
            val y = DisplayUtil.getAdPosition(manager).y
            // Every adViewSize call also resets the viewability manager's lastReportedExposure to
            // -1.0. Reading width and height makes two such calls.
            val width = adViewSize(manager).width

            return "{ \"x\" : " + x + " , " +
                    "\"y\" : " + y + " , " +
                    "\"width\" : " + width + " , " +
                    "\"height\" : " + adViewSize(manager).height + " }"
        } else {
            VISXLog.log("JavaScriptBridge is not active OR some or all properties for mraid.getCurrentPosition() are not valid")
        }
        return ""
    }

    /**
     * Returns the caller's own argument unchanged, or an empty string when inactive. No
     * measurement is done.
     */
    @JavascriptInterface
    override fun getAbsoluteScreenSize(absoluteScreenSize: String?): String? {
        if (active) {
            return absoluteScreenSize
        } else {
            VISXLog.log("JavaScriptBridge is not active OR some or all properties for mraid.getAbsoluteScreenSize() are not valid")
        }
        return ""
    }

    /**
     * Stores the orientation preferences on the manager's OrientationPropertyHandler. They are
     * applied now only if that handler's isApplyImmediately flag is set.
     */
    @JavascriptInterface
    override fun setOrientationProperties(allowOrientationChange: String?, forceOrientation: String?) {
        if (active && manager.orientationHandler != null) {
            // Only the exact strings "true" and "1" allow changes. "TRUE", "yes", null and
            // anything else give false.
            val allowChange =
                (allowOrientationChange != null && (allowOrientationChange.equals("true") || allowOrientationChange == "1"))
            val handler: OrientationPropertyHandler? = manager.orientationHandler

            if (handler != null) {
                handler.allowOrientationChange = allowChange
                // forceOrientation is stored as received, including null, with no validation here.
                handler.forceOrientation = forceOrientation

                if (handler.isApplyImmediately) {
                    handler.applyOrientation()
                }
            }
        } else {
            VISXLog.log("JavaScriptBridge is not active OR some or all properties for mraid.setOrientationProperties() are not valid")
        }
    }

    @JavascriptInterface
    override fun setExpandProperties(width: String?, height: String?, useCustomClose: String?) {
        if (active) {
            val visxAdManager: VisxAdSDKManager = manager

            // Width and height are parsed by Convert.toInt. useCustomClose follows the same
            // "true"/"1" rule as orientation.
            visxAdManager.expandProperties = MraidProperties.ExpandProperties(
                Convert.toInt(width),
                Convert.toInt(height),
                (useCustomClose != null && (useCustomClose == "true" || useCustomClose == "1")),
            )

            // Kept locally so that a later setCloseButtonPosition can decide whether to show the
            // native close button.
            this.customCloseEnabled = visxAdManager.expandProperties?.useCustomClose ?: false

            // A missing or empty flag is logged remotely. The properties above are still stored,
            // with custom close off.
            if (useCustomClose.isNullOrEmpty()) {
                VISXLog.log(
                    LogType.REMOTE_LOGGING,
                    TAG,
                    "MraidCustomCloseFailed",
                    VisxLogLevel.DEBUG,
                    "setExpandProperties",
                    manager,
                )
            }
        } else {
            VISXLog.log("JavaScriptBridge is not active OR some or all properties for mraid.setExpandProperties() are not valid")
        }
    }

    /**
     * Pushes the current volume state into the creative by running mraid.audioVolumeChange with
     * MediaVolumeHelper's value inserted verbatim into the script. An inactive bridge or a missing
     * ad view ends in the log line at the end.
     */
    @JavascriptInterface
    fun initAudioVolumeChange() {
        if (active) {
            val visxAdView = manager.adView
            if (visxAdView != null) {
                val context: Context = visxAdView.context
                visxAdView.executeJavascript("mraid.audioVolumeChange(" + MediaVolumeHelper.getVolumeState(context, manager) + ");")
                return
            }
        }
        VISXLog.log("JavaScriptBridge is not active for mraid.initAudioVolumeChangeEvent()")
    }

    /**
     * Accepts new web view and viewport sizes from the creative. When all four are integers, it
     * stores them, resets the view's vertical offset, reports success and redraws. Size-change
     * listeners are then notified only if the viewport differs from the last recorded one.
     */
    @JavascriptInterface
    fun visxSetPlacementDimension(
        webViewWidth: String?,
        webViewHeight: String?,
        viewportWidth: String?,
        viewportHeight: String?,
    ) {
        if (!active || manager.adView == null) {
            VISXLog.debug(TAG, "JavaScriptBridge is not active OR some or all properties for mraid.visxSetPlacementDimension() are not valid")
            return
        }

        val visxAdManager: VisxAdSDKManager = manager

        // Safe defaults
        val safeWidth = webViewWidth ?: "0"
        // Null arguments become "0" and so pass validation. Only non-integer strings, including
        // empty ones, reach the error branch.
        val safeHeight = webViewHeight ?: "0"
        val safeViewportWidth = viewportWidth ?: "0"
        val safeViewportHeight = viewportHeight ?: "0"

        // Each value must fully match an optional minus sign followed by digits. "42", "-7" and
        // "007" pass; "", "+5", "3.0" and " 4" fail.
        var correctParameters = true

        // Validate numeric input
        if (safeWidth.isNotEmpty() && safeWidth.matches(Regex("-?[0-9]\\d*|0")) &&
            safeHeight.isNotEmpty() && safeHeight.matches(Regex("-?[0-9]\\d*|0")) &&
            safeViewportWidth.isNotEmpty() && safeViewportWidth.matches(Regex("-?[0-9]\\d*|0")) &&
            safeViewportHeight.isNotEmpty() && safeViewportHeight.matches(Regex("-?[0-9]\\d*|0"))
        ) {

            visxAdManager.webViewWidth = Convert.toInt(safeWidth)
            visxAdManager.webViewHeight = Convert.toInt(safeHeight)
            // The viewport values are written after the web view values, so they are what remains
            // in webViewWidth and webViewHeight.
            visxAdManager.webViewHeight = Convert.toInt(safeViewportHeight)
            visxAdManager.webViewWidth = Convert.toInt(safeViewportWidth)

            // Report a violation only if both the height and the width exceed their max size
            if ((visxAdManager.webViewHeight > maxHeight || Convert.toInt(safeHeight) > maxHeight) &&
                (visxAdManager.webViewWidth > maxWidth || Convert.toInt(safeWidth) > maxWidth)
            ) {
                // This is logged only when both dimensions exceed their limits, with either the
                // viewport or the web view value counting. Example: limits 320x50, web view
                // 300x100 and viewport 340x40. The height passes because 100 > 50, the width
                // passes because 340 > 320, so the violation is logged.
                VISXLog.log(
                    LogType.REMOTE_LOGGING,
                    VisxBridgeHandler.TAG,
                    "VisxMaxSizeViolation",
                    VisxLogLevel.NOTICE,
                    "visxSetPlacementDimension",
                    visxAdManager,
                )
            }

            // Reposition Ad View
            if (isActive()) {
                val visxAdView: WebView? = visxAdManager.adView
                if (visxAdView != null) {
                    // Setting y moves a View, which must happen on the UI thread, so the change is
                    // posted there.
                    manager.runOnUiThread { visxAdView.y = 0f }
                } else {
                    VISXLog.log("Reset Ad Position - visxAdView is NULL")
                }
            } else {
                VISXLog.log("JavaScriptBridge is not active OR visxAdManager for mraid.resetAdPosition() is null")
            }

            visxAdManager.adView?.fireEvent(
                "success",
                HashMap<String?, String?>().apply { put("action", "visxSetPlacementDimension") },
            )

            // Redraw runs after the sizes have been stored so that the new values are used.
            ReDraw.redraw(visxAdManager, false, false)
        } else {
            correctParameters = false
        }

        if (correctParameters) {
            val viewportWidthInt = Convert.toInt(safeViewportWidth)
            val viewportHeightInt = Convert.toInt(safeViewportHeight)
            // The last viewport is kept on VisxBridgeHandler, so it is compared across calls, not
            // per bridge instance. An unchanged viewport produces a warning instead of size
            // callbacks.
            val viewportChanged = viewportWidthInt != VisxBridgeHandler.lastViewportWidth ||
                    viewportHeightInt != VisxBridgeHandler.lastViewportHeight

            if (viewportChanged) {
                VisxBridgeHandler.lastViewportWidth = viewportWidthInt
                VisxBridgeHandler.lastViewportHeight = viewportHeightInt
            }

            if (viewportChanged) {
                visxAdManager.actionTracker.onAdSizeChanged(
                    Convert.toInt(safeViewportWidth),
                    Convert.toInt(safeViewportHeight),
                )
                visxAdManager.internalActionTracker.onAdSizeChanged(
                    Convert.toInt(safeViewportWidth),
                    Convert.toInt(safeViewportHeight),
                )
            } else {
                visxAdManager.adView?.fireWarningEvent("Size values same as previous", "mraid.visxSetPlacementDimension()")
            }
        } else {
            Log.e(VisxBridgeHandler.TAG, "visxSetPlacementDimension Some or all of the parameters have null value")
            // Invalid input changes no stored size and triggers neither the redraw nor the success
            // event.
            visxAdManager.adView?.fireErrorEvent("Some parameter data is null", "visxSetPlacementDimension")
        }
    }

    /**
     * The deprecation warning is fired even when the bridge is inactive. Only the close itself
     * depends on `active`.
     */
    @JavascriptInterface
    @Deprecated("visxClosePlacement is deprecated. Use close()", ReplaceWith("close()"))
    fun visxClosePlacement() {
        manager.adView?.fireWarningEvent("visxClosePlacement is deprecated use mraid.close()", "mraid.visxClosePlacement()")
        if (active) {
            close()
        } else {
            VISXLog.log("JavaScriptBridge is not active OR visxAdManager for mraid.visxClosePlacement() is null")
        }
    }

    /**
     * The whole refresh runs on the UI thread, and `active` is checked when the posted block runs,
     * not when the call arrives.
     */
    @JavascriptInterface
    fun visxRefreshPlacement() = manager.runOnUiThread {
        val visxAdManager: VisxAdSDKManager = if (active) {
            manager
        } else {
            VISXLog.log("JavaScriptBridge is not active OR visxAdManager for mraid.visxRefreshPlacement() is null")
            return@runOnUiThread
        }
        // Mediation ads are refused with both a log line and a warning to the creative, and
        // nothing else changes.
        if (visxAdManager.mediationAdView) {
            VISXLog.log("visxRefreshPlacement not supported in mediation")
            manager.adView?.fireWarningEvent("visxRefreshPlacement not supported in mediation", "mraid.visxRefreshPlacement()")
            return@runOnUiThread
        }
        Effect.prepare(visxAdManager)
        // The sticky effect is cleared only when a StickyHandler exists and the current effect is
        // exactly "sticky".
        if (visxAdManager.stickyHandler != null) {
            // get effect
            var effect: String = visxAdManager.actualEffect

            // An empty effect is mapped to "none", which never equals "sticky", so no clearing
            // happens.
            if (effect.isEmpty()) {
                effect = "none"
            }

            if (effect == "sticky") {
                val toClose: StickyHandler? = manager.stickyHandler
                toClose?.clearStickyEffect()
            }
        }
        // The web view returns to the cached size, and only the public action tracker is told of
        // the change.
        visxAdManager.webViewWidth = visxAdManager.cachedWidth
        visxAdManager.webViewHeight = visxAdManager.cachedHeight
        visxAdManager.actionTracker.onAdSizeChanged(manager.cachedWidth, manager.cachedHeight)

        // Apply none effect
        visxAdManager.applyEffect("none")
        // A new server request is started after the effect has been reset to "none".
        visxAdManager.startServerRequest()
        if (this.companionHandler != null) {
            // This is the only place in this code that marks the companion handler ready, so
            // branded takeover show and hide take effect only after a refresh.
            this.companionHandler!!.ready = true
        }
    }

    /**
     * Runs on the UI thread. Null arguments, including the effect name, become "0" before being
     * handed to VisxBridgeHandler.setPlacementEffect.
     */
    @JavascriptInterface
    fun visxSetPlacementEffect(
        effect: String?,
        webViewWidth: String?,
        webViewHeight: String?,
        viewportWidth: String?,
        viewportHeight: String?,
    ) = manager.runOnUiThread {
        if (active && manager.adView != null) {
            val visxAdManager: VisxAdSDKManager = manager
            val safeEffect = effect ?: "0"
            val safeWidth = webViewWidth ?: "0"
            val safeHeight = webViewHeight ?: "0"
            val safeViewportWidth = viewportWidth ?: "0"
            val safeViewportHeight = viewportHeight ?: "0"
            VisxBridgeHandler.setPlacementEffect(
                visxAdManager,
                safeEffect,
                safeWidth,
                safeHeight,
                safeViewportWidth,
                safeViewportHeight,
            )
        } else {
            VISXLog.log("JavaScriptBridge is not active OR some or all properties for mraid.visxSetPlacementEffect() are not valid")
        }
    }

    /**
     * There is no active check. Nothing happens until a StickyHandler exists, for example after
     * visxToSticky. Numbers are parsed by Convert.toInt; position defaults to "bottom" and mode to
     * "auto".
     */
    @JavascriptInterface
    fun visxSetStickyProperties(threshold: String?, width: String?, height: String?, position: String?, mode: String?) {
        val handler = manager.stickyHandler
        handler?.setStickyProperties(
            Convert.toInt(threshold),
            Convert.toInt(width),
            Convert.toInt(height),
            position ?: "bottom",
            mode ?: "auto",
        )
    }

    /**
     * Runs on the UI thread without an active check. It creates the StickyHandler once and reuses
     * it afterwards.
     */
    @JavascriptInterface
    fun visxToSticky() = manager.runOnUiThread {
        // Initialize handler only if it is not initialized yet
        if (manager.stickyHandler == null) {
            manager.stickyHandler = StickyHandler(manager)
        }

        manager.stickyHandler?.let { handler ->
            if (handler.manager.stickyEnabled) {
                // For sticky-enabled ads the position is forced to "bottom", overriding any
                // position set earlier by visxSetStickyProperties.
                val initialProperties = handler.properties
                initialProperties.position = "bottom"
            }

            // The transition happens only for sticky or inline-to-sticky ads that are not
            // interstitial. All other ads only get the handler created.
            if (handler.manager.stickyEnabled || handler.manager.inlineToStickyEnabled) {
                if (!handler.manager.isInterstitial) {
                    handler.manager.actionTracker.stickyAdOpened(handler.manager)
                    Effect.prepare(handler.manager)
                    // The opened event and effect preparation have already fired before this
                    // check, so they happen even when the redraw is skipped because a view is
                    // missing.
                    if (handler.adView == null || handler.containerWrapper == null || handler.adViewContainer == null) {
                        handler.logFailure(
                            "Some or all parameters for initializing Inline to Sticky are null",
                            "initInlineToSticky",
                        )
                    } else {
                        // Brand markup and the ad label are replaced with empty strings before the
                        // sticky layout is drawn.
                        handler.manager.appendBrandMarkup("")
                        handler.manager.applyAdLabel("")
                        handler.redrawUiWithStickyValues()
                    }
                }
            }
        }
    }

    @JavascriptInterface
    fun visxOnAdViewable() {
        if (active) {
            // Only the public tracker is notified. The internal tracker gets no viewable event
            // here.
            manager.actionTracker.onAdViewable()
        } else {
            VISXLog.log("JavaScriptBridge is not active for mraid.visxOnAdViewable()")
        }
    }

    /**
     * Posted to the UI thread because ReactiveScrollingHandler.setup works with views. `active` is
     * checked when the block runs.
     */
    @JavascriptInterface
    fun visxEnableOnScrollEvent() = manager.runOnUiThread {
        if (active) {
            ReactiveScrollingHandler.setup(manager)
        } else {
            VISXLog.log("JavaScriptBridge is not active OR some or all properties for mraid.visxEnableOnScrollEvent() are not valid")
        }
    }

    /**
     * Like the other video callbacks, this one is gated on an existing audio focus handler. It
     * notifies both trackers and writes two remote log entries.
     */
    @JavascriptInterface
    fun visxVideoFinished() {
        if (!active || manager.audioFocusHandler == null) {
            VISXLog.log("JavaScriptBridge is not active OR some or all properties for mraid.visxVideoFinished() are not valid")
            return
        }

        manager.actionTracker.onVideoFinished()
        manager.internalActionTracker.onVideoFinished()

        VISXLog.log(
            LogType.REMOTE_LOGGING,
            TAG,
            "MraidPlayVideoFinished",
            VisxLogLevel.DEBUG,
            "visxVideoFinished",
            manager,
        )

        VISXLog.log(
            LogType.REMOTE_LOGGING,
            TAG,
            "AdLoadingFinished",
            VisxLogLevel.DEBUG,
            "visxVideoFinished",
            manager,
        )
    }

    /**
     * A muted video gives up audio focus through the manager's audio focus handler.
     */
    @JavascriptInterface
    fun visxVideoWasMuted() {
        if (!active || manager.audioFocusHandler == null) {
            VISXLog.log("JavaScriptBridge is not active OR some or all properties for mraid.visxVideoWasMuted() are not valid")
            return
        }

        VISXLog.log(
            LogType.REMOTE_LOGGING,
            TAG,
            "VisxVideoMuted",
            VisxLogLevel.DEBUG,
            "visxVideoWasMuted",
            manager,
        )

        manager.audioFocusHandler?.abandonFocus()
    }

    /**
     * An unmuted video asks the audio focus handler to request focus again.
     */
    @JavascriptInterface
    fun visxVideoWasUnmuted() {
        if (!active || manager.audioFocusHandler == null) {
            VISXLog.log("JavaScriptBridge is not active OR some or all properties for mraid.visxVideoWasUnmuted() are not valid")
            return
        }

        VISXLog.log(
            LogType.REMOTE_LOGGING,
            TAG,
            "VisxVideoUnmuted",
            VisxLogLevel.DEBUG,
            "visxVideoWasUnmuted",
            manager,
        )

        manager.audioFocusHandler?.requestFocus()
    }

    /**
     * A cancelled video gives up audio focus, the same as muting.
     */
    @JavascriptInterface
    fun visxVideoWasCanceled() {
        if (!active || manager.audioFocusHandler == null) {
            VISXLog.log("JavaScriptBridge is not active OR some or all properties for mraid.visxVideoWasCanceled() are not valid")
            return
        }

        VISXLog.log(
            LogType.REMOTE_LOGGING,
            TAG,
            "VisxVideoCanceled",
            VisxLogLevel.DEBUG,
            "visxVideoWasCanceled",
            manager,
        )

        manager.audioFocusHandler?.abandonFocus()
    }

    @JavascriptInterface
    fun visxShowAdvertisementMessageAbove(advertisingLabel: String?) {
        if (active) {
            // A null label is only logged. An empty string is still passed on to applyAdLabel.
            if (advertisingLabel != null) {
                manager.applyAdLabel(advertisingLabel)
            } else {
                VISXLog.log("mraid.visxShowAdvertisementMessageAbove is empty or null")
            }
        } else {
            VISXLog.log("JavaScriptBridge is not active OR visxAdManager for mraid.visxShowAdvertisementMessageAbove() is null")
        }
    }

    @JavascriptInterface
    fun visxShowAdvertisementMessageBelow(brandMarkupHTML: String?) {
        if (active) {
            // A null value becomes an empty string, so appendBrandMarkup is always called when the
            // bridge is active.
            manager.appendBrandMarkup(brandMarkupHTML ?: "")
        } else {
            VISXLog.log("JavaScriptBridge is not active OR visxAdManager for mraid.visxShowAdvertisementMessageBelow() is null")
        }
    }

    @JavascriptInterface
    fun visxShowBrandedTakeoverSticky(html: String?, width: String?, height: String?, animation: String?, direction: String?) {
        if (!active) {
            VISXLog.log("JavaScriptBridge is not active for mraid.visxShowBrandedTakeoverSticky()")
            return
        }

        val visxAdManager = manager
        val currentState = visxAdManager.state
        // The takeover is ignored without logging for resized, expanded, hidden, interstitial and
        // sticky ads.
        if (currentState === MraidProperties.State.RESIZED || currentState === MraidProperties.State.EXPANDED || currentState === MraidProperties.State.HIDDEN || visxAdManager.isInterstitial || visxAdManager.stickyEnabled) {
            return
        }

        if (this.companionHandler == null) {
            // The html, width and height of the first accepted call are fixed into the handler.
            // Later calls reuse it and ignore new values for these three.
            this.companionHandler = CompanionHandler(manager, html ?: "", width ?: "", height ?: "")
        }

        // While the handler is not ready, the call does nothing and nothing is logged.
        companionHandler?.takeIf { it.ready }?.show(
            animation ?: "",
            direction ?: "",
        )
    }

    @JavascriptInterface
    fun visxHideBrandedTakeoverSticky(animation: String?, direction: String?) {
        if (active) {
            val visxAdManager = manager
            val currentState = visxAdManager.state
            // Uses the same state gate as showing. Only the direction is passed to
            // hideWithAnimation.
            if (currentState === MraidProperties.State.RESIZED || currentState === MraidProperties.State.EXPANDED || currentState === MraidProperties.State.HIDDEN || visxAdManager.isInterstitial || visxAdManager.stickyEnabled) {
                return
            }

            companionHandler?.takeIf { it.ready }?.hideWithAnimation(
                direction ?: "",
            )
        } else {
            VISXLog.log("JavaScriptBridge is not active for mraid.visxHideBrandedTakeoverSticky()")
        }
    }

    @JavascriptInterface
    fun visxCloseSticky() {
        // Has no active check, so a sticky effect can be cleared even after destroy().
        if (manager.stickyHandler != null) {
            val toClose: StickyHandler? = manager.stickyHandler
            toClose?.clearStickyEffect()
        }
    }

    /**
     * Validates and stores resize properties for a later resize() call. Example: ("300", "250",
     * null, "-10") becomes ResizeProperties(300, 250, 0, -10).
     */
    @JavascriptInterface
    override fun setResizeProperties(
        width: String?,
        height: String?,
        customClosePosition: String?,
        offsetX: String?,
        offsetY: String?,
        allowOffscreen: String?,
    ) {
        // Replace platform nulls with defaults
        val safeWidth = width ?: "0"
        val safeHeight = height ?: "0"
        val safeOffsetX = offsetX ?: "0"
        val safeOffsetY = offsetY ?: "0"
        val safeAllowOffscreen = allowOffscreen ?: ""

        // Uses the same whole-string integer pattern as visxSetPlacementDimension. Null values
        // have already become "0" and pass.
        val correctParameters = active && (
            safeWidth.isNotEmpty() && safeWidth.matches(Regex("-?[0-9]\\d*|0")) &&
                safeHeight.isNotEmpty() && safeHeight.matches(Regex("-?[0-9]\\d*|0")) &&
                safeOffsetX.isNotEmpty() && safeOffsetX.matches(Regex("-?[0-9]\\d*|0")) &&
                safeOffsetY.isNotEmpty() && safeOffsetY.matches(Regex("-?[0-9]\\d*|0"))
            )

        if (!correctParameters) {
            VISXLog.log("JavaScriptBridge is not active OR some or all properties for mraid.setResizeProperties() are not valid")
            return
        }

        val props = MraidProperties.ResizeProperties(
            Convert.toInt(safeWidth),
            Convert.toInt(safeHeight),
            Convert.toInt(safeOffsetX),
            Convert.toInt(safeOffsetY),
        )

        if (resizeHandler == null) {
            // The handler is created on first use, afterwards only its properties are updated
            resizeHandler = ResizeHandler(manager, props)
        } else {
            // Replacing the properties keeps the existing handler instance that expand and close
            // may rely on.
            resizeHandler!!.resizeProperties = props
        }
    }

    @JavascriptInterface
    override fun setExitApplicationAlertData(active: String?, title: String?, text: String?, cancel: String?, ok: String?) {
        if (this.active) {
            // Only "true" or "1" enables the alert, with null texts becoming empty. Any other
            // value clears previously stored alert data.
            this.exitAlertData = if (active == "true" || active == "1") {
                EnhancedMraidProperties.AlertData(title ?: "", text ?: "", ok ?: "", cancel ?: "")
            } else {
                null
            }
        } else {
            VISXLog.log("JavaScriptBridge is not active OR visxAdManager for mraid.setExitApplicationAlertData() is not valid")
        }
    }

    @JavascriptInterface
    override fun openInBrowser(url: String?) {
        // An empty or null URL stops here before any tracker fires.
        if (!active || url.isNullOrEmpty()) {
            VISXLog.log("JavaScriptBridge is not active OR some or all properties for mraid.openInBrowser() are not valid")
            return
        }

        val visxAdManager: VisxAdSDKManager = manager
        val alertData = exitAlertData
        val urlToOpen = url ?: ""

        visxAdManager.actionTracker.onAdClicked()
        visxAdManager.internalActionTracker.onAdClicked()
        // A click counts as the ad being closed for the internal tracker, and this event fires
        // before the URL is opened.
        visxAdManager.internalActionTracker.onAdClosed()

        // Stored alert data makes the user confirm through BrowserHandler. Without it,
        // Util.openUrl opens directly.
        if (alertData != null) {
            BrowserHandler.openWithAlert(visxAdManager, alertData, urlToOpen, true)
        } else {
            Util.openUrl(visxAdManager, urlToOpen, true)
        }
    }

    /**
     * The warning fires even when inactive. The actual unload depends on `active`.
     */
    @JavascriptInterface
    @Deprecated("visxClearPlacement is deprecated. Use unload()", ReplaceWith("unload()"))
    fun visxClearPlacement() {
        manager.adView?.fireWarningEvent("visxClearPlacement is deprecated use mraid.unload()", "mraid.visxClearPlacement()")
        if (active) {
            unload()
        } else {
            VISXLog.log("JavaScriptBridge is not active OR visxAdManager for mraid.visxClearPlacement() is null")
        }
    }

    @JavascriptInterface
    fun unload() {
        if (active) {
            val visxAdManager: VisxAdSDKManager = manager
            // All teardown is delegated to UnloadHandler.
            UnloadHandler.unload(visxAdManager)
        } else {
            VISXLog.log("JavaScriptBridge is not active OR visxAdManager for mraid.unload() is null")
        }
    }

    @JavascriptInterface
    override fun storePicture(url: String?) {
        if (active) {
            // Delegates with no message or labels. The overload checks `active` again and also
            // requires an ad view.
            storePicture(url, null, null, null)
        } else {
            VISXLog.log("JavaScriptBridge is not active for mraid.storePicture()")
        }
    }

    @JavascriptInterface
    override fun storePicture(url: String?, message: String?, labelAllow: String?, labelDeny: String?) {
        if (active && manager.adView != null) {
            val visxAdManager: VisxAdSDKManager = manager
            // The handler asks the user with a dialog, which needs the UI thread.
            manager.runOnUiThread {
                // The handler is built with the device's native feature map and is not kept after
                // construction.
                StorePictureHandler(
                    visxAdManager,
                    url,
                    message,
                    labelAllow,
                    labelDeny,
                    NativeFeatureUtil.featureMap(visxAdManager.context),
                )
            }
        } else {
            VISXLog.log("JavaScriptBridge is not active OR some or all properties for mraid.storePicture() are not valid")
        }
    }

    @JavascriptInterface
    override fun openInAppView(url: String?) {
        // Normalize platform-nullable input
        var urlToOpen = url ?: ""

        if (!active || urlToOpen.isEmpty()) {
            VISXLog.log("JavaScriptBridge is not active OR some or all properties for mraid.openInAppView() are not valid")
            return
        }

        manager.actionTracker.onAdClicked()
        manager.internalActionTracker.onAdClicked()

        // Interstitials are collapsed before the landing page opens, regardless of whether the URL
        // is later accepted.
        if (manager.isInterstitial) {
            manager.actionTracker.onInterstitialWillBeClosed()
            manager.internalActionTracker.onInterstitialWillBeClosed()
            resetPlacement(manager)
        }

        // Normalize schemeless https
        if (urlToOpen.startsWith("https://") || urlToOpen.startsWith("//")) {
            if (urlToOpen.startsWith("//")) {
                urlToOpen = "https:$urlToOpen"
            }
            val context = manager.context
            try {
                // The modal reads its tracker from a static property, so that property is set
                // before the activity starts.
                VisxLandingPageModal.actionTracker = manager.actionTracker
                val intent = Intent(context, VisxLandingPageModal::class.java).apply {
                    putExtra("url_key", urlToOpen)
                    // NEW_TASK is needed because manager.context may not be an Activity, and
                    // Android requires this flag to start an activity from a non-Activity context.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                context.startActivity(intent)
            } catch (e: Exception) {
                Log.d("VISX_SDK --->", "VisxLandingPageModal start failed. ", e)
            }
        } else {
            VISXLog.log("Provided url does not start with https:// or // -> $urlToOpen")
        }

        // After the "//" rewrite, this holds whenever the modal branch ran, even if startActivity
        // threw. Landing-page events and the wrapper reset then still happen.
        if (urlToOpen.startsWith("https://") || urlToOpen.startsWith("//")) {
            manager.actionTracker.onLandingPageOpened(false)
            manager.internalActionTracker.onLandingPageOpened(false)
            // Without an Activity, the wrapper is not reset to zero size.
            manager.activity?.runOnUiThread { resetWrapperSize(this) }
        }
    }

    @JavascriptInterface
    override fun setCloseButtonPosition(pos: String?) {
        if (!active || manager.activity == null) {
            VISXLog.log("JavaScriptBridge is not active OR some or all properties for mraid.setCloseButtonPosition() are not valid")
            return
        }

        // The close region and button are views, so the work is posted to the Activity's UI
        // thread.
        manager.activity?.runOnUiThread { applyCloseButtonPosition(this) }
    }

    @JavascriptInterface
    override fun useCustomClose() {
        if (active) {
            // Only an error event is raised, and no close behaviour changes.
            manager.adView?.fireErrorEvent("useCustomClose() is not supported by VIS.X SDK", "useCustomClose")
        }
    }

    /**
     * Returns null until a non-empty setLandingPageURLs call has been made.
     */
    fun getLandingPageURLs(): List<String>? {
        return landingPageUrls
    }

    fun isActive(): Boolean {
        return active
    }

    /**
     * Only flips the flag. Handlers and cached state stay in place but are ignored by the gated
     * methods.
     */
    fun destroy() {
        active = false
    }

    /**
     * After this, openInBrowser opens URLs directly until new alert data is set.
     */
    fun deactivateAlertData() {
        exitAlertData = null
    }

    companion object {
        private const val TAG = "JavaScriptBridge"

        /**
         * Layout changes run on the UI thread and only when both the ad view and its container
         * exist. Universal ads additionally get a success event for visxClosePlacement.
         */
        private fun resetPlacement(visxAdManager: VisxAdSDKManager) {
            if (visxAdManager.adView != null && visxAdManager.adViewContainer != null) {
                visxAdManager.runOnUiThread { layoutPlacement(visxAdManager) }
            }

            if (visxAdManager.isUniversalAd) {
                visxAdManager.adView?.fireEvent("success", HashMap<String?, String?>().apply { put("action", "visxClosePlacement") })
            }
        }

        /**
         * The container shrinks to wrap its content and the ad view to 0x0, so the placement
         * collapses before the modal is closed.
         */
        private fun layoutPlacement(visxAdManager: VisxAdSDKManager) {
            SizeManager.applyLayoutSize(visxAdManager.adViewContainer, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            SizeManager.applyLayoutSize(visxAdManager.adView, 0, 0)
            visxAdManager.closeModal()
        }

        private fun resetWrapperSize(bridge: JavaScriptBridge) {
            // Zero size hides the wrapper once a landing page has been opened from it.
            SizeManager.applyLayoutSize(bridge.manager.containerWrapper, 0, 0)
        }

        // Resets the last exposure and returns the container size scaled to the device
        private fun adViewSize(visxAdManager: VisxAdSDKManager): Size {
            visxAdManager.adView?.viewableStateThread?.viewabilityManager?.lastReportedExposure = -1.0
            // A missing container yields 0 for both dimensions.
            return Size(
                DisplayUtil.pxToDp(visxAdManager.adViewContainer?.width ?: 0, visxAdManager.context),
                DisplayUtil.pxToDp(visxAdManager.adViewContainer?.height ?: 0, visxAdManager.context),
            )
        }

        /**
         * If both the close region and the ad view exist, binds the region to the ad view's id and
         * density and refreshes it; otherwise it logs a remote error. The close button is shown in
         * both cases unless custom close is on. Example: useCustomClose "1" leads to
         * showCloseButton(manager, false).
         */
        private fun applyCloseButtonPosition(bridge: JavaScriptBridge) {
            val visxAdManager: VisxAdSDKManager = bridge.manager
            val closeRegion = visxAdManager.closeRegion
            val visxAdView = visxAdManager.adView

            if (closeRegion == null || visxAdView == null) {
                VISXLog.log(
                    LogType.REMOTE_ERROR,
                    CloseHandler.TAG,
                    "CloseButtonFailed : " + "CloseEventRegion and/or VisxAdView is null. Close button position not set",
                    VisxLogLevel.ERROR,
                    "setCloseButtonPosition",
                    visxAdManager,
                )
            } else {
                closeRegion.viewId = visxAdView.id
                closeRegion.density = visxAdManager.density
                closeRegion.update()
            }

            CloseHandler.showCloseButton(bridge.manager, !bridge.customCloseEnabled)
        }
    }
}

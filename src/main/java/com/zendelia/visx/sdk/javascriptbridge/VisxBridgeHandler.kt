/*
 * Handles a creative's request to switch its placement effect. It first prepares the effect and
 * tells the page's mraid script about it, then checks four size strings. It drops the request when
 * both a height and a width go over the bridge maximums. Otherwise it applies the effect and lays
 * the ad out as an understitial, a sticky ad or a default inline ad. Last, it compares the
 * viewport and effect with the values kept in the shared fields. It reports a size change to both
 * action trackers, or warns the page when nothing changed, and always ends with a success event.
 */
package com.zendelia.visx.sdk.javascriptbridge

import android.util.Log
import com.visx.sdk.LogHelper
import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.adview.effect.Effect
import com.zendelia.visx.sdk.adview.effect.ManualUnderstitialHandler
import com.zendelia.visx.sdk.adview.effect.StickyHandler
import com.zendelia.visx.sdk.logger.LogType
import com.zendelia.visx.sdk.logger.VISXLog
import com.zendelia.visx.sdk.logger.VisxLogEvent
import com.zendelia.visx.sdk.logger.VisxLogLevel
import com.zendelia.visx.sdk.util.Convert
import com.zendelia.visx.sdk.util.display.ReDraw
import org.json.JSONObject

object VisxBridgeHandler {
    val TAG: String = VisxBridgeHandler::class.java.simpleName
    // Last reported viewport size and placement effect, used to detect changes between calls
    var lastViewportWidth  = -1
    /**
     * The three fields belong to the singleton, so every manager that calls in shares them.
     * Starting at -1 makes the first valid call count as a size change unless its viewport is -1 x
     * -1.
     */
    var lastViewportHeight = -1
    var lastPlacementEffect = "none"

    @JvmStatic
    fun setPlacementEffect(
            manager:   VisxAdSDKManager,
            effect: String,
            webViewWidth:   String,
            webViewHeight:  String,
            viewportWidth:  String,
            viewportHeight: String) {
        // These two steps run before the sizes are checked, so they happen even when the call ends
        // in the error event. JSONObject.quote wraps the effect in quotes and escapes it, so
        // sticky becomes the literal "sticky" inside the script.
        Effect.prepare(manager)
        manager.adView?.executeJavascript("mraid.initPlacementEffect(${JSONObject.quote(effect)});")
        // Regex.matches needs the whole string to match. "-12" and "0" pass, while "12px", "1.5"
        // and " 12" fail.
        val regex = Regex("-?[0-9]\\d*|0")
        if (webViewWidth.isNotEmpty() && regex.matches(webViewWidth)
                && webViewHeight.isNotEmpty() && regex.matches(webViewHeight)
                && viewportWidth.isNotEmpty() && regex.matches(viewportWidth)
                && viewportHeight.isNotEmpty() && regex.matches(viewportHeight)) {
            // The manager fields first hold the viewport size, because the max-size check below
            // reads them. The understitial branch later overwrites them with the web view size.
            manager.webViewHeight  = Convert.toInt(viewportHeight)
            manager.webViewWidth   = Convert.toInt(viewportWidth)
            val webViewHeightTmp = Convert.toInt(webViewHeight)
            // Both temps come from the web view size, so they form one consistent pair.
            val webViewWidthTmp = Convert.toInt(webViewWidth)
            // The request is rejected only when a height and a width both exceed their limits.
            // With a max of 320 wide by 480 high, a 300x500 request passes because only the height
            // is over. A 400x500 request is rejected.
            if ((manager.webViewHeight > manager.javaScriptBridge.getMaxHeight() || webViewHeightTmp > manager.javaScriptBridge.getMaxHeight()) && (manager.webViewWidth > manager.javaScriptBridge.getMaxWidth() || webViewWidthTmp > manager.javaScriptBridge.getMaxWidth())) {
                VISXLog.log(
                    LogType.REMOTE_LOGGING,
                    TAG,
                    VisxLogEvent.VISX_MAX_SIZE_VIOLATION.eventValue,
                    VisxLogLevel.NOTICE,
                    "visxSetPlacementEffect",
                    manager)
                // This path only writes a remote log. It fires neither the success event nor the
                // error event to the page.
                return
            }
            // The understitial branch below tests manager.actualEffect rather than the effect
            // argument.
            manager.applyEffect(effect)
            // Matching is exact and case-sensitive. Any other string, including an empty one,
            // falls to the else branch.
            when (effect) {
                "understitial",
                "understitialMini",
                "understitial-mini" -> {
                    // Understitial layouts use the web view size, not the viewport size.
                    manager.webViewWidth = webViewWidthTmp
                    manager.webViewHeight = webViewHeightTmp
                    ReDraw.redraw(manager, true, false)
                    // When both the anchor and the container exist, the manager resizes. Otherwise
                    // only the container is needed to drive the manual handler.
                    if (null != manager.anchorView && null != manager.adViewContainer) {
                        // Actual UnderStitial
                        manager.resize()
                    } else {
                        manager.adViewContainer?.let {
                            VISXLog.debug(VisxAdSDKManager.TAG, "setUniversalAd() -> anchorView is null, initializing Manual Understitial Effect")
                            // Only the hyphenated "understitial-mini" starts or updates the manual
                            // handler. Any other actualEffect cancels its timer if a handler
                            // exists.
                            if (manager.actualEffect == "understitial-mini") {
                                // if sticky mini
                                if (manager.actualEffect == "understitial-mini") {
                                    // Create Manual Understitial handler (with its timers)
                                    if (null == manager.manualUnderstitialHandler) {
                                        // The handler is created once and kept on the manager, so
                                        // its timers live on across later calls.
                                        manager.manualUnderstitialHandler = ManualUnderstitialHandler()
                                    }
                                    // Update view
                                    manager.manualUnderstitialHandler?.updateView(manager)
                                }

                            } else { // Stop Manual Understitial...
                                // Ensure mini sticky ad is stopped (if cancelled)
                                manager.manualUnderstitialHandler?.timer?.cancel()
                            }
                        }
                        if (manager.adViewContainer == null) Log.e(VisxAdSDKManager.TAG, "setUniversalAd() -> visxAdViewContainer is null")
                    }
                }

                "sticky" -> {
                    // The sticky handler is created once per manager and then reused.
                    if (null == manager.stickyHandler) {
                        manager.stickyHandler = StickyHandler(manager)
                    }
                    manager.stickyHandler?.run {
                        if (manager.stickyEnabled) properties.position = "bottom"
                        // Interstitials never take this path. Inside run, adViewContainer,
                        // containerWrapper and adView refer to the handler's own members, and all
                        // three must be non-null before the UI is redrawn.
                        if (manager.stickyEnabled && !manager.isInterstitial) {
                            manager.actionTracker.stickyAdOpened(manager)
                            manager.destroyCompanion()
                            if (adViewContainer != null && containerWrapper != null && adView != null) {
                                // Empty strings go in for the brand markup and the ad label before
                                // the sticky redraw.
                                manager.appendBrandMarkup("")
                                manager.applyAdLabel("")
                                this.redrawUiWithStickyValues()
                            } else {
                                this.logFailure("Some or all parameters for initializing Inline to Sticky are null", "initInlineToSticky")
                            }
                        }
                    }
                }

                else -> {
                    manager.webViewWidth = webViewWidthTmp
                    manager.webViewHeight = webViewHeightTmp
                    manager.webViewWidth = Convert.toInt(viewportWidth)
                    manager.webViewHeight = Convert.toInt(viewportHeight)
                    ReDraw.redraw(manager, false, true)
                    // Reset Ad Position Code
                    if (manager.javaScriptBridge.isActive()) {
                        if (null != manager.adView) manager.adView?.y = 0f else {
                            LogHelper.log(VISXLog, "Reset Ad Position - visxAdView is NULL", "msg", "VISX_SDK --->", "Reset Ad Position - visxAdView is NULL")
                        }
                    } else {
                        LogHelper.log(VISXLog, "JavaScriptBridge is not active OR visxAdManager for mraid.resetAdPosition() is null", "msg", "VISX_SDK --->", "JavaScriptBridge is not active OR visxAdManager for mraid.resetAdPosition() is null")
                    }
                }
            }
            var viewportHasChanged = false
            val vpWidthNow = Convert.toInt(viewportWidth)
            val vpHeightNow = Convert.toInt(viewportHeight)
            // Only the viewport size is compared here, not the web view size.
            if (vpWidthNow != lastViewportWidth || vpHeightNow != lastViewportHeight) {
                lastViewportWidth = vpWidthNow
                lastViewportHeight = vpHeightNow
                viewportHasChanged = true
            }
            // The effect is compared only when the size has not changed, so a call whose viewport
            // changes leaves lastPlacementEffect as it was. Example: call 1 (320x50, sticky)
            // reports a size change and keeps "none". Call 2 (320x50, sticky) records sticky with
            // no warning. Call 3 (the same again) warns.
            if (viewportHasChanged) {
                manager.actionTracker.onAdSizeChanged(Convert.toInt(viewportWidth), Convert.toInt(viewportHeight))
                manager.internalActionTracker.onAdSizeChanged(Convert.toInt(viewportWidth), Convert.toInt(viewportHeight))
            } else {
                var placementEffectHasChanged = false
                if (effect != lastPlacementEffect) {
                    lastPlacementEffect = effect
                    placementEffectHasChanged = true
                }
                if (!placementEffectHasChanged) {
                    manager.adView?.fireWarningEvent("Size and placement effect same as previous", "mraid.visxSetPlacementEffect()")
                }
            }
            // This success event fires after a warning too, whenever validation and the max-size
            // check have passed.
            manager.adView?.fireEvent("success", HashMap<String, String>().apply { this["action"] = "visxSetPlacementEffect" })
        } else {
            // This branch runs when any size string is empty or not an integer. By then the effect
            // has already been prepared and sent to the script.
            Log.e(TAG, "visxSetPlacementEffect Some or all of the parameters have null value")
            manager.adView?.fireErrorEvent("Some parameter data is null", "visxSetPlacementEffect")
        }
    }
}

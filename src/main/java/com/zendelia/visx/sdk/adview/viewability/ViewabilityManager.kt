package com.zendelia.visx.sdk.adview.viewability

import android.graphics.Point
import android.graphics.Rect
import com.zendelia.visx.sdk.adview.effect.AnchorViewUtil
import com.zendelia.visx.sdk.adview.webview.VisxAdView
import com.zendelia.visx.sdk.util.display.DisplayUtil

/**
 * Klasse die das Berechnen der Sichtbarkeitsrate des Containers übernimmt.
 */
class ViewabilityManager {
    /**
     * Parameter exposurePercent represents the percentage of exposure, capped at 100
     */
    var exposurePercent = 0.0

    /**
     * Percentage of exposure as calculated, without the cap at 100
     */
    var rawExposurePercent = 0.0

    /**
     * Exposure percentage that was last reported to the ad view
     */
    var lastReportedExposure = Double.NaN

    /**
     * Update the exposure in the SDK and in MRAID with the current value.
     */
    fun updateExposure(visxAdView: VisxAdView) {
        // A fresh Rect per call keeps a stale visible rect from a previous call from leaking in
        // when the view is not shown.
        val exposureRect = Rect()
        if (visxAdView.getGlobalVisibleRect(exposureRect)) {
            val viewArea = (exposureRect.height() * exposureRect.width()).toDouble()
            val webViewArea = (visxAdView.height * visxAdView.width).toDouble()
            // A zero-sized view gives 0/0 = NaN, which the check below keeps from being reported.
            // Example: 300x125 visible of 300x250 gives 50.0.
            exposurePercent = viewArea / webViewArea * 100
            // The raw value is kept before capping, so callers of getExposureChange can see values
            // above 100.
            rawExposurePercent = exposurePercent
            if (exposurePercent >= 100)
                exposurePercent = 100.0
        } else {
            exposurePercent = 0.0
        }

        // NaN never equals itself, so without the isNaN check a zero-sized view would count as
        // changed and report on every call.
        if (!exposurePercent.isNaN() && hasExposureChanged()) {
            // The new value is recorded before any JavaScript is queued, so a repeated call with
            // the same value reports nothing.
            lastReportedExposure = exposurePercent
            visxAdView.setExposedPercentage(lastReportedExposure)
            val exposedRect = Rect()
            visxAdView.getLocalVisibleRect(exposedRect)

            // Zero exposure has no meaningful rect, so null is sent instead of a zero-sized one.
            if (exposurePercent == 0.0) {
                // report no exposure rect if exposure is 0
                visxAdView.executeJavascript("mraid.exposureChange($exposurePercent, null, null);")
            } else {
                val webViewLocation = IntArray(2)
                val rootContainerLocation = IntArray(2)
                visxAdView.getLocationOnScreen(webViewLocation)
                // With no containing wrapper, rootContainerLocation stays at 0,0 and the delta
                // equals the absolute screen position.
                AnchorViewUtil.getContainingLayoutWrapper(visxAdView)?.getLocationOnScreen(rootContainerLocation)
                val deltaOfRootViewAndWebViewPoint =
                    Point(
                        (webViewLocation[0] - rootContainerLocation[0]).toFloat().toInt(),
                        (webViewLocation[1] - rootContainerLocation[1]).toFloat().toInt()
                    )

                // A negative y means the ad view starts above the container's top edge.
                if (DisplayUtil.pxToDp(deltaOfRootViewAndWebViewPoint.y, visxAdView.context) < 0) {
                    // if web view is out of the top edge of the container view, calculate the exposure rect by taking the y coordinate to be 0
                    visxAdView.executeJavascript("mraid.exposureChange($exposurePercent, {'x':${DisplayUtil.pxToDp(exposedRect.left, visxAdView.context)}, 'y':0, 'width':${DisplayUtil.pxToDp(exposedRect.width(), visxAdView.context)}, 'height':${DisplayUtil.pxToDp(exposedRect.height(), visxAdView.context)}}, null);")
                } else {
                    // These values are read again from the view, so they match the ones computed
                    // above unless layout moved in between.
                    val webViewLocation = IntArray(2)
                    val rootContainerLocation = IntArray(2)
                    visxAdView.getLocationOnScreen(webViewLocation)
                    AnchorViewUtil.getContainingLayoutWrapper(visxAdView)?.getLocationOnScreen(rootContainerLocation)
                    val deltaOfRootViewAndWebViewPoint =
                        Point(
                            (webViewLocation[0] - rootContainerLocation[0]).toFloat().toInt(),
                            (webViewLocation[1] - rootContainerLocation[1]).toFloat().toInt()
                        )

                    visxAdView.executeJavascript("mraid.exposureChange($exposurePercent, {'x':${DisplayUtil.pxToDp(exposedRect.left, visxAdView.context)}, 'y':${DisplayUtil.pxToDp(deltaOfRootViewAndWebViewPoint.y, visxAdView.context)}, 'width':${DisplayUtil.pxToDp(exposedRect.width(), visxAdView.context)}, 'height':${DisplayUtil.pxToDp(exposedRect.height(), visxAdView.context)}}, null);")
                }
            }
        }
    }

    /**
     * Indicates whether the exposure has changed since we last reported it.
     *
     * @return `true` if the exposure has changed since we last reported it; `false` otherwise
     */
    fun hasExposureChanged(): Boolean {
        // lastReportedExposure starts as NaN, so the first real value always counts as changed.
        return exposurePercent != lastReportedExposure
    }
}

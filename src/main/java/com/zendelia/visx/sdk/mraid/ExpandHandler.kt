/*
 * expandAd and closeExpanded are two halves. expandAd lifts the ad container out of the
 * publisher's wrapper into a black overlay on the activity's decor view, and closeExpanded removes
 * that overlay and puts the container back under the ad label. The manager's state is set at once
 * on the calling thread, while the view changes are posted with runOnUiThread, so the state can
 * read EXPANDED or DEFAULT before the views show it.
 */
package com.zendelia.visx.sdk.mraid

import android.graphics.Color
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.adview.webview.VisxAdView
import com.zendelia.visx.sdk.logger.LogType
import com.zendelia.visx.sdk.logger.VISXLog
import com.zendelia.visx.sdk.logger.VisxLogLevel
import com.zendelia.visx.sdk.mraid.close.CloseHandler
import com.zendelia.visx.sdk.mraid.properties.MraidProperties
import com.zendelia.visx.sdk.util.display.DisplayUtil
import com.zendelia.visx.sdk.util.display.ReDraw
import com.zendelia.visx.sdk.util.display.SizeManager

/**
 * mraid.expand(): the ad container moves into a full-window overlay with a visible close button,
 * and back on close.
 */
object ExpandHandler {
    private const val TAG = "ExpandHandler"

    fun expandAd(manager: VisxAdSDKManager, adView: VisxAdView?, resizeHandler: ResizeHandler?) {
        val container = manager.adViewContainer
        // When either is missing nothing changes; the creative gets an error event for expand
        // instead.
        if (adView == null || container == null) {
            reportExpandError(manager, "Ad view or container missing")
            return
        }
        // A resized ad first asks the resize handler to schedule its restore.
        if (manager.state == MraidProperties.State.RESIZED) resizeHandler?.scheduleRestore()
        manager.runOnUiThread {
            val decorView = manager.activity.window.decorView as ViewGroup
            val overlay = RelativeLayout(manager.context).apply { setBackgroundColor(Color.BLACK) }
            decorView.addView(overlay, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            (container.parent as? ViewGroup)?.removeView(container)
            // The container was detached just above, because a view that still has a parent cannot
            // be added to another one.
            overlay.addView(container, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            val expand = manager.expandProperties
            // Expand sizes are in dp, and a missing or non-positive size fills the overlay: a
            // width of 320 becomes dpToPx(320), while 0 or null becomes MATCH_PARENT.
            val width = expand?.width?.takeIf { it > 0 }?.let { DisplayUtil.dpToPx(it, manager.context) } ?: ViewGroup.LayoutParams.MATCH_PARENT
            val height = expand?.height?.takeIf { it > 0 }?.let { DisplayUtil.dpToPx(it, manager.context) } ?: ViewGroup.LayoutParams.MATCH_PARENT
            SizeManager.applyLayoutSize(adView, width, height)
            manager.initCloseEventRegion()
            // The SDK's close button shows unless the creative set useCustomClose to true; null
            // properties count as not custom.
            CloseHandler.showCloseButton(manager, expand?.useCustomClose != true)
            adView.setState(MraidProperties.State.EXPANDED)
        }
        manager.state = MraidProperties.State.EXPANDED
        // The orientation is applied after the state is set to EXPANDED.
        manager.orientationHandler?.applyOrientation()
        VISXLog.log(LogType.REMOTE_LOGGING, TAG, "MraidExpandSuccess", VisxLogLevel.DEBUG, "expandAd", manager)
    }

    fun closeExpanded(manager: VisxAdSDKManager) {
        val container = manager.adViewContainer ?: return
        manager.runOnUiThread {
            // Here the container's parent is the overlay that expandAd made, and the overlay's
            // parent is the decor view.
            val overlay = container.parent as? ViewGroup
            overlay?.removeView(container)
            (overlay?.parent as? ViewGroup)?.removeView(overlay)
            val wrapper = manager.containerWrapper
            // Index 1 puts the container after the ad label when there is one, and index 0
            // otherwise, which keeps the wrapper's order of label, ad and markup.
            wrapper?.addView(container, if (wrapper.adLabelWebView != null) 1 else 0)
            ReDraw.redraw(manager, false, true)
            CloseHandler.showCloseButton(manager, false)
            manager.adView?.setState(MraidProperties.State.DEFAULT)
        }
        manager.state = MraidProperties.State.DEFAULT
    }

    /**
     * Tells the creative through an error event on the expand action and logs the message remotely
     * at NOTICE level.
     */
    fun reportExpandError(manager: VisxAdSDKManager, message: String) {
        manager.adView?.fireErrorEvent(message, "expand")
        VISXLog.log(LogType.REMOTE_LOGGING, TAG, "MraidExpandFailed Error: $message", VisxLogLevel.NOTICE, "expandAd", manager)
    }
}

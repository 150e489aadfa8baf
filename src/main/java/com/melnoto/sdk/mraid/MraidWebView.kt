/*
 * Keeps a BannerRenderer in step with one of its two web views. Configuration changes refresh the
 * controller's display metrics. Layout of the active view pushes size, rects and the one-time
 * ready sequence. Visibility changes are forwarded only while the controller is attached.
 */
package com.melnoto.sdk.mraid

import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Build
import android.util.Log
import android.view.View
import android.view.WindowManager
import com.melnoto.sdk.webview.BaseWebView

/**
 * WebView that forwards layout and visibility changes to its MRAID controller.
 */
internal class MraidWebView(
    private val controller: BannerRenderer,
    context: Context
) : BaseWebView(context) {

    val TAG = "MRAIDView-WebView"

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // getMetrics fills the controller's shared DisplayMetrics in place, and only while
        // attached.
        if (controller.isAttached) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // get display from modern context instead
                val display = controller.context!!.display!!
                display.getMetrics(controller.displayMetrics)
            } else {
                val wm = controller.context!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                @Suppress("DEPRECATION")
                val display = wm.defaultDisplay
                if (display != null) {
                    display.getMetrics(controller.displayMetrics)
                }
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        val current = this === controller.activeWebView
        val msg = "onLayoutWebView " +
                (if (this === controller.otherWebView) "1 " else "2 ") + current + " (" +
                controller.state + ") " + changed + " " + left + " " + top + " " + right + " " + bottom
        Log.w("Example-MRAID", "[s] $msg")

        // Only the active view, one of two sharing this controller, goes past this point.
        if (!current) {
            return
        }
        when (controller.state) {
            // Only states 0 and 1 resize and redisplay on each layout.
            0, 1 -> {
                controller.updateSize()
                controller.updateDisplay()
            }
            else -> {}
        }
        // On first layout the current rect is reset to a copy of the default, and rects are pushed
        // only when they differed.
        if (!controller.laidOut) {
            controller.updateLaidOut(true)
            val current = controller.currentRect
            val default = controller.defaultRect
            if (controller.isAttached && current != default) {
                controller.currentRect = Rect(default)
                controller.updateRects()
            }
        }
        if (controller.readyPending) {
            // The flag is cleared first so the ready sequence runs once, and the state event fires
            // only if none has fired yet.
            controller.readyPending = false
            if (controller.isAttached) controller.pendingViewable = true
            if (!controller.stateEventFired) {
                controller.fireStateChange()
            }
            if (controller.isAttached) {
                controller.runJs("mraid.fireReadyEvent();")
                // Ready and a requested expand reach the page only when attached.
                if (controller.expandOnReady) controller.expand()
            }
            // Full visibility and the listener's onReady are reported even when detached.
            controller.onVisibilityPercent(100)
            controller.listener?.onReady()
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (controller.isAttached) controller.updateVisibility(visibility)
    }

    override fun onWindowVisibilityChanged(windowVisibility: Int) {
        super.onWindowVisibilityChanged(windowVisibility)
        // The view's own visibility is sent, so a window hiding does not by itself report the view
        // hidden.
        val visibility = visibility // note, NOT windowVisibility
        if (controller.isAttached) controller.updateVisibility(visibility)
    }

}

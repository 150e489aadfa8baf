package com.zendelia.visx.sdk.mraid.close

import android.graphics.Color
import android.view.View

import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.logger.LogType
import com.zendelia.visx.sdk.logger.VISXLog
import com.zendelia.visx.sdk.logger.VisxLogLevel
import com.zendelia.visx.sdk.mraid.properties.MraidProperties

/**
 * The close region's look and mraid.close() in the default state.
 */
object CloseHandler {
    const val TAG = "CloseHandler"

    /**
     * Shows the close region as a visible button, or leaves it a clear hotspot, on the UI thread.
     */
    fun showCloseButton(manager: VisxAdSDKManager, show: Boolean) {
        // Nothing to style before the close region exists.
        val region = manager.closeRegion ?: return
        manager.runOnUiThread {
            region.text = if (show) "X" else ""
            region.setTextColor(Color.WHITE)
            region.setBackgroundColor(if (show) Color.argb(160, 0, 0, 0) else Color.TRANSPARENT)
            // Visible in both styles, so the clear hotspot still takes taps.
            region.visibility = View.VISIBLE
        }
    }

    /**
     * An interstitial closes its activity; an inline ad is hidden and reported closed.
     */
    fun closeDefault(manager: VisxAdSDKManager) {
        // Only the inline path reports the close to the trackers here.
        if (manager.isInterstitial) {
            manager.runOnUiThread { manager.closeModal() }
        } else {
            manager.runOnUiThread {
                manager.containerWrapper?.visibility = View.GONE
                manager.adView?.setState(MraidProperties.State.HIDDEN)
            }
            // Set at once, before the posted UI work runs.
            manager.state = MraidProperties.State.HIDDEN
            manager.actionTracker.onAdClosed()
            manager.internalActionTracker.onAdClosed()
        }
        VISXLog.log(LogType.REMOTE_LOGGING, TAG, "MraidCloseSuccess", VisxLogLevel.DEBUG, "closeDefault", manager)
    }
}

/*
 * Tears down an ad. unload notifies the tracker for interstitials, destroys the companion and
 * posts clearViews to the UI thread. clearViews empties and hides the wrapper and container,
 * blanks and destroys the web view, fires the close callbacks, closes the modal and marks the
 * manager unloaded.
 */
package com.zendelia.visx.sdk.mraid

import android.view.View
import com.zendelia.visx.sdk.VisxAdSDKManager

object UnloadHandler {
    fun unload(manager: VisxAdSDKManager) {
        if (manager.isInterstitial) {
            manager.actionTracker.onInterstitialWillBeClosed()
        }
        manager.destroyCompanion()

        // Clear views on the UI thread
        manager.runOnUiThread { clearViews(manager) }
    }

    fun clearViews(manager: VisxAdSDKManager) {
        // adView is set to null at the end, so a repeated call returns here and the close
        // callbacks fire only once per ad view.
        if (manager.adView == null || manager.adViewContainer == null) {
            return
        }
        val wrapper = manager.containerWrapper
        // With a null wrapper nothing below runs, including the trackers and the unloaded flag.
        if (wrapper != null) {
            if (wrapper.childCount > 0) {
                wrapper.removeAllViews() // delete all child views here
            }
            wrapper.visibility = View.GONE
            val container = manager.adViewContainer
            if (container?.childCount ?: 0 > 0) {
                container?.removeAllViews() // delete all child views here
            }
            container?.visibility = View.GONE
            val webView = manager.adView

            if (webView != null) {
                // Loading about:blank replaces the current page before the web view is destroyed.
                webView.loadUrl("about:blank")
                webView.visibility = View.GONE
                webView.destroy()
            }

            manager.actionTracker.onAdClosed()
            manager.internalActionTracker.onAdClosed()
            manager.closeModal()
            manager.adView = null
            manager.unloaded = true
        }
    }
}

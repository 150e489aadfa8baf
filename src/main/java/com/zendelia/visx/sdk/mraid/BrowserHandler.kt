package com.zendelia.visx.sdk.mraid

import android.app.AlertDialog

import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.mraid.properties.EnhancedMraidProperties
import com.zendelia.visx.sdk.util.Util

/**
 * Opening a click URL after the creative's exit alert.
 */
object BrowserHandler {
    /**
     * Asks with [alertData] on the UI thread, and opens [url] in the browser on OK.
     */
    fun openWithAlert(manager: VisxAdSDKManager, alertData: EnhancedMraidProperties.AlertData, url: String, isAdMraid: Boolean) {
        // AlertDialog must be shown from the UI thread. Cancel passes no listener, so it only
        // dismisses and the URL stays unopened.
        manager.runOnUiThread {
            AlertDialog.Builder(manager.context)
                .setTitle(alertData.title)
                .setMessage(alertData.text)
                .setPositiveButton(alertData.ok) { _, _ -> Util.openUrl(manager, url, isAdMraid) }
                .setNegativeButton(alertData.cancel, null)
                .show()
        }
    }
}

/*
 * Shows a fullscreen activity's close button when a timer fires: run switches to the UI thread and
 * calls showCloseButton.
 */
package com.melnoto.sdk.closebutton

import android.view.View
import com.melnoto.sdk.internal.adformats.fullscreen.RTBFullscreenActivity
import java.util.TimerTask

class CloseButtonTask(private val activity: RTBFullscreenActivity) : TimerTask() {
    override fun run() {
        activity.runOnUiThread {
            showCloseButton(activity)
        }
    }

    companion object {
        fun showCloseButton(activity: RTBFullscreenActivity) {
            activity.run {
                // A null adView makes the first test false, so only forceNativeClose can then
                // reveal the button.
                if (adView?.useCustomClose == false || forceNativeClose) {
                    closeButton?.visibility = View.VISIBLE
                }
            }
        }
    }
}

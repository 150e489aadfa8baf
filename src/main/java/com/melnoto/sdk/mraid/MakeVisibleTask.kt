/*
 * Timer task that shows the renderer's placeholder view.
 */
package com.melnoto.sdk.mraid

import android.view.View
import java.util.TimerTask

internal class MakeVisibleTask(private val controller: BannerRenderer) : TimerTask() {

    override fun run() {
        // Timer runs this on its own thread, so the view change is posted to the controller's
        // handler.
        controller.handler.post { makeVisible(controller) }
    }

    companion object {
        fun makeVisible(controller: BannerRenderer) {
            controller.placeholderView?.visibility = View.VISIBLE
        }
    }
}

package com.zendelia.visx.sdk.adview.effect

import android.view.View

import java.util.TimerTask

/**
 * Scrolls the anchor view by one pixel and back on its UI thread, so that scroll listeners run
 * once and the placement effect takes its place.
 */
class ScrollForEffectUpdateTask(private val anchorView: View?) : TimerTask() {
    override fun run() {
        // Posted because a TimerTask runs on its timer thread. A null anchor does nothing.
        anchorView?.post {
            anchorView.scrollBy(0, 1)
            // The net scroll is zero, so the content ends where it was.
            anchorView.scrollBy(0, -1)
        }
    }
}

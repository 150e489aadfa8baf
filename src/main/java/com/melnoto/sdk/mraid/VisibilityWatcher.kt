/*
 * Polls a view every 250 ms on the creating thread's looper, or the main looper if that thread has
 * none. It reports the view's visible area percent to a delegate, but only when the value changes.
 * Polling starts at construction and repeats until stop removes the pending check and drops the
 * view.
 */
package com.melnoto.sdk.mraid

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.View

class VisibilityWatcher(private val delegate: (Int) -> Unit, view: View) {
    private val handler = Handler(Looper.myLooper() ?: Looper.getMainLooper())
    private var view: View? = view
    private var percent = 0

    private val checkRunnable = Runnable { checkVisibility(this) }

    init {
        scheduleCheck()
    }

    /**
     * Ends the checks and lets the view go.
     */
    fun stop() {
        handler.removeCallbacks(checkRunnable)
        view = null
    }

    private fun scheduleCheck() {
        handler.postDelayed(checkRunnable, VISIBILITY_CHECK_PERIOD)
    }

    companion object {
        // how frequently should we check visibility?
        private const val VISIBILITY_CHECK_PERIOD: Long = 250 // ms

        private fun checkVisibility(watcher: VisibilityWatcher) {
            val view = watcher.view

            val rect = Rect()
            val percent: Int
            // Hidden or fully clipped views count as 0 percent.
            if (view != null && view.visibility == View.VISIBLE && view.getGlobalVisibleRect(rect)) {
                // Longs keep the product from overflowing. For example, 100x50 visible of a
                // 100x100 view gives 50, and a zero-sized view gives 0.
                val visibleArea = rect.height().toLong() * rect.width()
                val totalArea = view.height.toLong() * view.width
                percent = if (totalArea > 0) (100 * visibleArea / totalArea).toInt() else 0
            } else {
                percent = 0
            }

            if (watcher.percent != percent) {
                watcher.percent = percent
                watcher.delegate.invoke(percent)
            }


            watcher.scheduleCheck()
        }
    }
}

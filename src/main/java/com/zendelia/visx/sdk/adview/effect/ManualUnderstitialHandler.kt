package com.zendelia.visx.sdk.adview.effect

import java.util.Timer
import java.util.TimerTask

import com.zendelia.visx.sdk.VisxAdSDKManager

/**
 * An understitial without an anchor view: a timer keeps the ad view fixed in the window while its
 * container scrolls over it.
 */
class ManualUnderstitialHandler {
    var timer: Timer? = null

    fun updateView(manager: VisxAdSDKManager) {
        // Cancels any earlier timer, so repeated calls leave one timer running.
        timer?.cancel()
        timer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    // The timer thread never touches views. Placement runs on the UI thread, at
                    // once and then every 50 ms.
                    manager.runOnUiThread { place(manager) }
                }
            }, 0, 50)
        }
    }

    private fun place(manager: VisxAdSDKManager) {
        val container = manager.adViewContainer ?: return
        val adView = manager.adView ?: return
        val location = IntArray(2)
        container.getLocationInWindow(location)
        // Example: container 250 high, ad 600 high, so lowest is -350. Container top at window y
        // 200 gives ad y -200, so the ad's top stays at the window top. At y -100 the ad y is 0.
        val lowest = (container.height - adView.height).coerceAtMost(0)
        adView.y = (-location[1]).coerceIn(lowest, 0).toFloat()
    }
}

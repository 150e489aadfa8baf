package com.taltator.addapptr.internal.module

import android.os.Handler
import android.os.Looper

/**
 * Runs an action on the main looper after the interval, once or, when repeating, every interval
 * until stopped. With fireOnStart the action also runs at once when the timer starts.
 */
class Timer(
    private val interval: Long,
    private val action: Runnable,
    private val repeating: Boolean,
    private val fireOnStart: Boolean
) {
    private val handler = Handler(Looper.getMainLooper())
    private var destroyed = false

    private val tick = object : Runnable {
        override fun run() {
            if (repeating) {
                // The next tick is posted before the action runs, so an action that calls stop()
                // also removes that post.
                handler.postDelayed(this, interval)
            }
            action.run()
        }
    }

    /**
     * Starts the timer anew; a pending run is dropped. A destroyed timer does not start again.
     */
    fun start() {
        if (destroyed) return
        // Clearing first keeps a second start() from leaving two ticks posted.
        handler.removeCallbacks(tick)
        if (fireOnStart) {
            action.run()
        }
        handler.postDelayed(tick, interval)
    }

    /**
     * Drops the pending run; the timer can be started again.
     */
    fun stop() {
        handler.removeCallbacks(tick)
    }

    fun destroy() {
        stop()
        // Setting the flag after stop() makes every later start() return at once.
        destroyed = true
    }
}

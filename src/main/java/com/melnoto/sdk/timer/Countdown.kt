package com.melnoto.sdk.timer

import android.os.Handler
import android.os.Looper

/**
 * Counts down a duration on the main looper, telling its listeners the time passed at each tick
 * and, at the end, that it completed.
 */
class Countdown(
    private val duration: Long,
    private val listeners: List<TickListener>,
    private val tickInterval: Long = TICK_MILLIS
) {
    private val handler = Handler(Looper.getMainLooper())
    private var passed = 0L
    private val tick = object : Runnable {
        override fun run() {
            // The last tick is clamped to the duration. For example, 600 ms at 250 ms gives ticks
            // of 250, 500 and 600, then completion.
            passed = minOf(passed + tickInterval, duration)
            listeners.forEach { it.onTick(passed) }
            if (passed >= duration) {
                listeners.forEach { it.onCompleted() }
            } else {
                handler.postDelayed(this, tickInterval)
            }
        }
    }

    fun start() {
        passed = 0
        // Listeners hear 0 at once, before the first delay.
        listeners.forEach { it.onTick(0) }
        handler.postDelayed(tick, tickInterval)
    }

    fun cancel() {
        // After cancel there are no more ticks, and onCompleted is never called.
        handler.removeCallbacks(tick)
    }

    private companion object {
        const val TICK_MILLIS = 250L
    }
}

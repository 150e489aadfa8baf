package com.melnoto.sdk.network

import java.util.TimerTask

/**
 * Aborts a request that is still running when its time is up.
 */
class TimeoutTask(private val request: HttpGetRequest) : TimerTask() {
    /**
     * This runs on the Timer's thread, not on the main thread.
     */
    override fun run() {
        request.abort("Timeout reached")
    }
}

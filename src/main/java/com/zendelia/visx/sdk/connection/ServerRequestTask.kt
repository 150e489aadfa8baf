/*
 * As a Runnable the task can be given to any executor or handler. onAdRequestStarted always fires
 * before sendAsync.
 */
package com.zendelia.visx.sdk.connection

import android.content.pm.PackageManager

import com.zendelia.visx.sdk.VisxAdSDKManager

import java.io.IOException

/**
 * One ad request of a manager: it tells the trackers and sends the request.
 */
class ServerRequestTask(private val manager: VisxAdSDKManager) : Runnable {
    override fun run() {
        manager.internalActionTracker.onAdRequestStarted(manager)
        try {
            manager.sendAsync()
        } catch (e: PackageManager.NameNotFoundException) {
            fail(e)
        } catch (e: IOException) {
            fail(e)
        }
    }

    private fun fail(e: Exception) {
        // Code 100 with isFinal true ends the request, and the exception's message is appended to
        // the text.
        manager.internalActionTracker.onAdLoadingFailed(
            manager,
            "VIS.X: Ad request has failed due to an exception. See stack trace for additional information. ${e.message}",
            100, true
        )
    }
}

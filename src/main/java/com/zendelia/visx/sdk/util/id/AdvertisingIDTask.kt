package com.zendelia.visx.sdk.util.id

import android.os.Handler
import android.os.Looper

import com.google.android.gms.ads.identifier.AdvertisingIdClient

import com.zendelia.visx.sdk.VisxAdSDKManager

import java.util.concurrent.Executors

/**
 * Reads the advertising id off the main thread, then goes on with the manager's init on the main
 * thread. A failure is reported as loading failure 100.
 */
object AdvertisingIDTask {
    /**
     * One worker thread, so lookups from several managers run one after another.
     */
    private val executor = Executors.newSingleThreadExecutor()

    fun execute(manager: VisxAdSDKManager) {
        val main = Handler(Looper.getMainLooper())
        // getAdvertisingIdInfo blocks, so it must not run on the main thread.
        executor.execute {
            try {
                val info = AdvertisingIdClient.getAdvertisingIdInfo(manager.context)
                // Manager fields and init are touched only on the main thread.
                main.post {
                    manager.updateAdvertiserId(info.id)
                    manager.limitAdTracking = info.isLimitAdTrackingEnabled
                    manager.init()
                }
            } catch (e: Exception) {
                main.post {
                    manager.actionTracker.onAdLoadingFailed(manager,
                        "VIS.X: Ad request has failed due to an exception. See stack trace for additional information. ${e.message}", 100, true)
                }
            }
        }
    }
}

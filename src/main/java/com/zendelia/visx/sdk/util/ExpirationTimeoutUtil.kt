package com.zendelia.visx.sdk.util

import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.adview.tracker.InternalActionTrackerImpl
import com.zendelia.visx.sdk.logger.LogType
import com.zendelia.visx.sdk.logger.VISXLog
import com.zendelia.visx.sdk.logger.VisxLogEvent
import com.zendelia.visx.sdk.logger.VisxLogLevel

/**
 * How long a loaded ad stays valid, and what happens when it expires.
 */
object ExpirationTimeoutUtil {
    /** Seconds from the remote config (`delivery` `expTime`), -1 when not set. */
    var expirationTime = -1

    /**
     * An expired ad is reported and a new one requested, unless the manager was stopped.
     */
    fun createExpirationRunnable(tracker: InternalActionTrackerImpl, manager: VisxAdSDKManager): Runnable = Runnable {
        // A stopped manager drops the expiry silently, with no log and no new request.
        if (!manager.stopped) {
            VISXLog.log(LogType.CONSOLE_REMOTE_LOGGING, "ExpirationTimeoutUtil", VisxLogEvent.AD_VIEW_EXPIRED.eventValue,
                VisxLogLevel.DEBUG, "createExpirationRunnable", manager)
            manager.startServerRequest()
        }
    }
}

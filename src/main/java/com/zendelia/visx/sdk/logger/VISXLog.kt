package com.zendelia.visx.sdk.logger

import android.util.Log

import com.zendelia.visx.sdk.VisxAdSDKManager

/**
 * The SDK's logger. Console entries go to the device log; remote entries go to
 * [VisxRemoteLogger.sendRemoteLog] once the manager has a remote logger, which it creates with the
 * remote config.
 */
object VISXLog {
    private const val TAG = "VISX_SDK --->"

    fun log(
        logType: LogType,
        tag: String,
        message: String,
        logLevel: VisxLogLevel,
        _methodName: String,
        visxAdSDKManager: VisxAdSDKManager?
    ) {
        if (logType.console) {
            Log.println(priority(logLevel), tag, message)
        }
        // Remote entries are dropped, not queued, while the manager or its remote logger is null.
        if (logType.remote && visxAdSDKManager?.remoteLogger != null) {
            VisxRemoteLogger.sendRemoteLog(visxAdSDKManager, message, _methodName, hashMapOf("tag" to tag, "level" to logLevel.levelName))
        }
    }

    /**
     * Console only, under the SDK's own tag.
     */
    fun log(message: String) {
        Log.d(TAG, message)
    }

    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun error(tag: String, message: String) {
        Log.e(tag, message)
    }

    fun logError(message: String) {
        Log.e(TAG, message)
    }

    /**
     * Maps the SDK level to an Android priority by severity. Anything below INFO prints as DEBUG.
     */
    private fun priority(level: VisxLogLevel): Int = when {
        level.severity >= VisxLogLevel.ERROR.severity -> Log.ERROR
        level.severity >= VisxLogLevel.WARNING.severity -> Log.WARN
        level.severity >= VisxLogLevel.INFO.severity -> Log.INFO
        else -> Log.DEBUG
    }
}

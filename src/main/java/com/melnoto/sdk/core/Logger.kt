package com.melnoto.sdk.core

import android.util.Log

/**
 * The SDK's log. Messages go to android.util.Log under the tag "RTBSDK", from the level
 * SdkLog.logLevel on, each prefixed with the tag of its source.
 */
class Logger(private val tag: () -> String) {

    fun debug(message: String) {
        // The tag is built only when the level is logged.
        if (isLoggable(Log.DEBUG)) log(Log.DEBUG, "${tag()}: $message")
    }

    fun error(message: String) {
        if (isLoggable(Log.ERROR)) log(Log.ERROR, "${tag()}: $message")
    }

    companion object {
        private const val TAG = "RTBSDK"

        @JvmStatic
        fun isLoggable(level: Int): Boolean = level >= SdkLog.logLevel

        @JvmStatic
        fun log(level: Int, message: String) {
            // Every message goes under "RTBSDK"; the source's tag is only in the text.
            Log.println(level, TAG, message)
        }

        @JvmStatic
        fun formatMessage(tagProvider: LogTagProvider, message: String): String = "${tagProvider.tag}: $message"

        @JvmStatic
        fun withTag(tagProvider: LogTagProvider, message: String): String = formatMessage(tagProvider, message)
    }
}

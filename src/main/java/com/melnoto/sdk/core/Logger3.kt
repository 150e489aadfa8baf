package com.melnoto.sdk.core

import android.util.Log

/**
 * Logging for Logger2 sources, on the same log and level as Logger.
 */
object Logger3 {
    /** Longest piece Log.println passes on whole. */
    private const val MAX_LENGTH = 4000

    /**
     * Delegating keeps Logger3 on the same SdkLog.logLevel as Logger.
     */
    fun isLoggable(level: Int): Boolean = Logger.isLoggable(level)

    fun log(level: Int, message: String) = Logger.log(level, message)

    fun format(source: Logger2, message: String): String = "${source.tag}: $message"

    fun withPrefix(source: Logger2, message: String): String = format(source, message)

    /**
     * Logs a long message in pieces that the log keeps whole.
     */
    fun logLong(level: Int, message: String) {
        // 9000 characters log as pieces of 4000, 4000 and 1000, and an empty message logs nothing.
        // The level is not checked here.
        message.chunked(MAX_LENGTH).forEach { log(level, it) }
    }

    fun v(source: Logger2, message: String) {
        if (isLoggable(Log.VERBOSE)) log(Log.VERBOSE, format(source, message))
    }

    fun w(source: Logger2, message: String) {
        if (isLoggable(Log.WARN)) log(Log.WARN, format(source, message))
    }

    fun e(source: Logger2, message: String, t: Throwable? = null) {
        if (isLoggable(Log.ERROR)) {
            // The stack trace, when given, follows the message after a newline.
            log(Log.ERROR, format(source, message) + (t?.let { "\n" + Log.getStackTraceString(it) } ?: ""))
        }
    }
}

package com.taltator.addapptr.internal.module

import android.util.Log

/**
 * The SDK's log. Messages go to android.util.Log under the tag "AATKit", at the levels that
 * `adb shell setprop log.tag.AATKit <LEVEL>` turns on (INFO and above by default).
 */
object Logger {
    private const val TAG = "AATKit"

    /**
     * The check is made for the "AATKit" tag, so the setprop level applies to every message.
     */
    fun isLoggable(level: Int): Boolean = Log.isLoggable(TAG, level)

    fun log(level: Int, message: String) {
        Log.println(level, TAG, message)
    }

    fun log(level: Int, message: String, t: Throwable?) {
        // Log.println takes no throwable, so the stack trace is added to the text.
        Log.println(level, TAG, if (t == null) message else message + "\n" + Log.getStackTraceString(t))
    }

    /**
     * Prefixes the message with the simple name of the source, which is an object or its class.
     */
    fun formatMessage(source: Any, message: String): String {
        // Passing a Class logs its own name instead of "Class".
        val sourceClass = if (source is Class<*>) source else source.javaClass
        return "${sourceClass.simpleName}: $message"
    }

    fun verbose(source: Any, message: String) {
        if (isLoggable(Log.VERBOSE)) {
            log(Log.VERBOSE, formatMessage(source, message))
        }
    }

    fun error(source: Any, message: String, t: Throwable?) {
        if (isLoggable(Log.ERROR)) {
            log(Log.ERROR, formatMessage(source, message), t)
        }
    }

    /**
     * The given tag only prefixes the message; the Android tag stays "AATKit".
     */
    fun loge(tag: String, message: String, t: Throwable?) {
        if (isLoggable(Log.ERROR)) {
            log(Log.ERROR, "$tag: $message", t)
        }
    }

    /**
     * Builds the message only when errors are logged.
     */
    fun e(message: () -> String) {
        if (isLoggable(Log.ERROR)) {
            log(Log.ERROR, message())
        }
    }
}

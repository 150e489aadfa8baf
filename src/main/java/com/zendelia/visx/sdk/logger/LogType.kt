package com.zendelia.visx.sdk.logger

/**
 * Where a log entry goes: the console, the remote logging endpoints, or both.
 */
enum class LogType {
    CONSOLE,
    CONSOLE_REMOTE_LOGGING,
    REMOTE_LOGGING,
    REMOTE_ERROR,
    CONSOLE_REMOTE_ERROR;

    val console: Boolean
        get() = this == CONSOLE || this == CONSOLE_REMOTE_LOGGING || this == CONSOLE_REMOTE_ERROR

    /**
     * Every type but CONSOLE reaches the remote logger, the error types included.
     */
    val remote: Boolean
        get() = this != CONSOLE
}

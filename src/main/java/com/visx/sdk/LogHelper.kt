package com.visx.sdk

import com.zendelia.visx.sdk.logger.VISXLog

/**
 * Console log helper: writes [text] under [tag] through the given logger. [message] and [kind]
 * name the entry for a reader of the call; the console shows [text].
 */
object LogHelper {
    fun log(logger: VISXLog, message: String, kind: String, tag: String, text: String) {
        // Only tag and text reach the logger, always at debug level.
        logger.debug(tag, text)
    }
}

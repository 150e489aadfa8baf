package com.zendelia.visx.sdk.util

/**
 * Number conversions for values that come from creatives and the remote config as text.
 */
object Convert {
    /**
     * The whole number in [value], or 0 when it is null or not a whole number.
     */
    fun toInt(value: String?): Int = value?.trim()?.toIntOrNull() ?: 0

    /**
     * Throws NumberFormatException when [value] is not a whole number.
     */
    fun stringToInt(value: String): Int = value.trim().toInt()

    /**
     * A size limit given as text; an empty or unreadable one is 0, which means the default.
     */
    fun parseLimit(value: String): Long = value.trim().toLongOrNull() ?: 0L
}

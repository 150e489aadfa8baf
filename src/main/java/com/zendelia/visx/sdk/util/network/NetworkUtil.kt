package com.zendelia.visx.sdk.util.network

import java.net.URLEncoder

/**
 * Encoding is form-style, so a space becomes "+" rather than "%20".
 */
object NetworkUtil {
    /**
     * [value] encoded for a URL query in UTF-8.
     */
    fun encodeString(value: String): String = URLEncoder.encode(value, "UTF-8")
}

package com.zendelia.visx.sdk.util

import org.json.JSONArray
import org.json.JSONObject

/**
 * Getters that give null for a missing key or a value of another type, instead of throwing.
 */
object JSONUtil {
    /**
     * A JSON null gives null, not the text "null". Numbers come back as text.
     */
    fun getString(json: JSONObject, key: String): String? =
        if (json.has(key) && !json.isNull(key)) json.optString(key) else null

    fun getJSONArray(json: JSONObject, key: String): JSONArray? = json.optJSONArray(key)
}

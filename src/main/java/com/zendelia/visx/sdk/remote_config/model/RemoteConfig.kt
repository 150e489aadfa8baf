package com.zendelia.visx.sdk.remote_config.model

import org.json.JSONObject

/**
 * The site's remote config, as the config server sends it:
 *
 * ```
 * {"features": [
 *   {"featureClass": "delivery", "adUnitIds": ["123"],
 *    "parameters": [{"name": "disable", "type": "Boolean", "value": "true",
 *                    "dated": true, "startDate": "2026-01-01", "endDate": "2026-12-31"}]}
 * ]}
 * ```
 *
 * A feature without `adUnitIds` applies to every ad unit of the site; `dated`, `startDate` and
 * `endDate` may be left out.
 */
class RemoteConfig(json: JSONObject) {
    class Feature(val featureClass: String, val adUnitIds: List<String>?, val parameters: List<ParametersItem>)

    val features: List<Feature>

    init {
        /**
         * A missing features array gives an empty list.
         */
        val array = json.optJSONArray("features")
        features = (0 until (array?.length() ?: 0)).map { i ->
            val feature = array!!.getJSONObject(i)
            // Absent adUnitIds stays null and matches every ad unit. An empty array matches none.
            val units = feature.optJSONArray("adUnitIds")
            val parameters = feature.optJSONArray("parameters")
            // getString throws JSONException when featureClass, a name or a type is missing, which
            // fails the whole config.
            Feature(
                feature.getString("featureClass"),
                units?.let { u -> (0 until u.length()).map { u.getString(it) } },
                (0 until (parameters?.length() ?: 0)).map { j ->
                    val p = parameters!!.getJSONObject(j)
                    // A JSON null value stays null rather than becoming the text "null".
                    ParametersItem(
                        p.getString("name"), p.getString("type"),
                        if (p.isNull("value")) null else p.getString("value"),
                        p.optBoolean("dated"), p.optString("startDate"), p.optString("endDate")
                    )
                })
        }
    }
}

package com.taltator.addapptr.internal.config

import com.taltator.addapptr.AdNetwork
import com.taltator.addapptr.AdType
import com.taltator.addapptr.BannerSize

import org.json.JSONArray
import org.json.JSONObject

/**
 * Reads rules from their JSON form, protocol "25" (the version ConfigCacheManager tags cached
 * rules with):
 *
 *     {
 *       "protocol": "25",
 *       "keywordTargeting": { "<key>": ["<value>", ...] },
 *       "placements": {
 *         "<placement name>": [ { "share": 100, "refreshTime": 30000,
 *             "maxImpressionsPerSession": 0, "maxImpressionsPerHour": 0, "maxImpressionsPerDay": 0,
 *             "maxImpressionsPerWeek": 0, "maxImpressionPerMonth": 0, "minTimeBetweenImpressions": 0 } ]
 *       },
 *       "adConfigs": [ { "network": "ADMOB", "size": "BANNER", "adId": "<network key>",
 *           "supportedPlacementSizes": ["Banner320x53"], "placementName": "<name or absent>",
 *           "priority": 1, "percentage": 0, "extraInfo": "<absent or text>", "isRtaRule": false } ]
 *     }
 *
 * Names are those of AdNetwork, AdType and BannerSize. Caps, keywords and the optional ad config
 * keys default to none. Rules of another protocol, or with an unknown name, throw.
 */
internal object ConfigParser {
    const val PROTOCOL = "25"

    fun parse(rules: String): Config {
        val json = JSONObject(rules)
        // A missing protocol throws, as does a mismatched one through require. Either way the
        // whole rules are rejected.
        val protocol = json.getString("protocol")
        require(protocol == PROTOCOL) { "Rules protocol $protocol is not $PROTOCOL" }

        val placementConfigs = mutableMapOf<String, List<PlacementConfig>>()
        json.optJSONObject("placements")?.let { placements ->
            for (name in placements.keys()) {
                // A placement whose value is not an array throws. Without "placements" the map is
                // empty.
                val configs = placements.getJSONArray(name)
                placementConfigs[name] = (0 until configs.length()).map { parsePlacementConfig(configs.getJSONObject(it)) }
            }
        }
        val adConfigs = ArrayList<AdConfig?>()
        json.optJSONArray("adConfigs")?.let { configs ->
            for (i in 0 until configs.length()) {
                // A bad entry, such as an unknown network name, throws and rejects all the rules.
                // There is no partial config.
                adConfigs.add(parseAdConfig(configs.getJSONObject(i)))
            }
        }
        // Without "keywordTargeting" this stays null, not an empty map.
        val keywordTargeting = json.optJSONObject("keywordTargeting")?.let { keywords ->
            keywords.keys().asSequence().associateWith { strings(keywords.getJSONArray(it)) }
        }
        return Config(placementConfigs, adConfigs, keywordTargeting)
    }

    /**
     * "share" is required. Every other field defaults to 0, which means no refresh time and no
     * caps.
     */
    private fun parsePlacementConfig(json: JSONObject) = PlacementConfig(
        json.getInt("share"),
        json.optLong("refreshTime"),
        json.optInt("maxImpressionsPerSession"),
        json.optInt("maxImpressionsPerHour"),
        json.optInt("maxImpressionsPerDay"),
        json.optInt("maxImpressionsPerWeek"),
        json.optInt("maxImpressionPerMonth"),
        json.optInt("minTimeBetweenImpressions")
    )

    private fun parseAdConfig(json: JSONObject) = AdConfig(
        AdNetwork.valueOf(json.getString("network")),
        AdType.valueOf(json.getString("size")),
        json.getString("adId"),
        json.optJSONArray("supportedPlacementSizes")?.let { sizes -> strings(sizes).map { BannerSize.valueOf(it) } }
            ?: emptyList(),
        json.optString("placementName").ifEmpty { null },
        json.getInt("priority"),
        json.optInt("percentage"),
        json.optString("extraInfo").ifEmpty { null },
        json.optBoolean("isRtaRule")
    )

    private fun strings(array: JSONArray): List<String> = (0 until array.length()).map { array.getString(it) }
}

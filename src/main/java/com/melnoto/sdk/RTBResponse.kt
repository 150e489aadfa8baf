/*
 * Parses an ad-server JSON string into a serializable record of placement, creative markup,
 * optional size and deal, and CPM price. fromJson looks up each field through the CodingKeys enum,
 * which supplies the JSON key for each property via key().
 */
package com.melnoto.sdk

import com.melnoto.sdk.internal.datamodel.CodingKey

import java.io.Serializable

import org.json.JSONObject
import org.json.JSONTokener

data class RTBResponse(
    var placementId: Int,
    var adCreative: String,
    var width: Int?,
    var height: Int?,
    var deal: String?,
    var pricingCPM: Float
) : Serializable {
    companion object {
        /**
         * Throws org.json.JSONException if the text is not a JSON object, or if placementId, adm
         * or pricing-cpm is missing or has the wrong type.
         */
        fun fromJson(jsonString: String): RTBResponse {
            val jsonObject = JSONObject(JSONTokener(jsonString))
            val placementId = jsonObject.getInt(CodingKeys.PLACEMENT_ID.key())
            val adCreative = jsonObject.getString(CodingKeys.AD_CREATIVE.key())
            // The has() check turns an absent key into null instead of an exception, but a
            // present, non-integer value still throws.
            val width = if (jsonObject.has(CodingKeys.WIDTH.key())) jsonObject.getInt(CodingKeys.WIDTH.key()) else null
            val height = if (jsonObject.has(CodingKeys.HEIGHT.key())) jsonObject.getInt(CodingKeys.HEIGHT.key()) else null
            val deal = if (jsonObject.has(CodingKeys.DEAL.key())) jsonObject.getString(CodingKeys.DEAL.key()) else null
            // Read as a double, then narrowed to Float, so precision is lost: for example,
            // 1.2345678901 becomes about 1.2345679.
            val pricingCPM = jsonObject.getDouble(CodingKeys.PRICING_CPM.key()).toFloat()

            return RTBResponse(
                placementId = placementId, adCreative = adCreative,
                width = width, height = height, deal = deal, pricingCPM = pricingCPM
            )
        }
    }

    /**
     * Each constant carries the JSON key that fromJson reads for the matching constructor
     * property.
     */
    enum class CodingKeys(private val key: String) : CodingKey {
        PLACEMENT_ID("placementId"),
        AD_CREATIVE("adm"),
        WIDTH(""),
        HEIGHT(""),
        DEAL(""),
        PRICING_CPM("pricing-cpm");

        override fun key(): String {
            return key
        }
    }
}

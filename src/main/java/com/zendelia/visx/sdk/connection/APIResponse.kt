package com.zendelia.visx.sdk.connection

import android.util.Size

import com.zendelia.visx.sdk.VisxAdSDKManager

import org.json.JSONObject

/**
 * An ad server answer in JSON:
 *
 * ```
 * {"show_ad": true, "markup": "<html>…</html>",
 *  "extend": {"size": {"width": 300, "height": 250}, "effect": "sticky",
 *             "messageAbove": "Advertisement", "messageBelow": "<div>…</div>",
 *             "price": 1.5, "currency": "EUR"}}
 * ```
 *
 * or, with no markup, a backfill answer under `fallback` (see BackfillingResponseParser). Missing
 * values are empty, the size 0x0, and the price -1.
 */
class APIResponse(manager: VisxAdSDKManager, body: String) {
    /**
     * Nullable, unlike the extend values, which are empty strings when missing.
     */
    val markup: String? = APIResponseParser.getJsonString(body, "markup")
    val backfillingResponse: String? = APIResponseParser.getJsonString(body, "fallback")
    /**
     * The size, effect, labels, price and currency are all read from this string. It is empty when
     * there is no extend object.
     */
    private val extend: String = APIResponseParser.getJsonString(body, "extend")
    val size: Size = APIResponseParser.getSize(extend)
    val effect: String = APIResponseParser.getExtendValue(extend, "effect")
    val adLabel: String = APIResponseParser.getExtendValue(extend, "messageAbove")
    val brandMarkup: String = APIResponseParser.getExtendValue(extend, "messageBelow")
    /**
     * Example: extend {"price": 1.5} gives 1.5. No extend, or no price key, gives -1.0. A
     * non-empty extend that is not valid JSON makes the JSONObject constructor throw
     * JSONException.
     */
    val price: Double = if (extend.isNotEmpty() && JSONObject(extend).has("price")) APIResponseParser.getPrice(JSONObject(extend)) else -1.0
    val currency: String = APIResponseParser.getExtendValue(extend, "currency")
}

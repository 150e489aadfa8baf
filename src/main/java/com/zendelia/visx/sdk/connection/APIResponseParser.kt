package com.zendelia.visx.sdk.connection

import android.util.Log
import android.util.Size
import com.zendelia.visx.sdk.logger.VISXLog
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * This class is to parse JSON Values from API Response
 */
object APIResponseParser {
    private const val logTag = "APIResponseParser"

    /**
     * This function is to validate received string is valid Json Format or not
     *
     * @param validationString String received as API Response
     */
    fun isValidJson(validationString: String): Boolean {
        //Check for Valid JSON Object String, If passed, Flag true and logs
        //Success message
        return try {
            // An object is tried first and an array second; anything else, including an empty or
            // blank string, returns false.
            JSONObject(validationString)
            VISXLog.debug(logTag, "VALID JSON String: $validationString")
            true
        } catch (ex: JSONException) {
            //Check for Valid JSON Array String, If passed, Flag true and logs
            //Success message
            try {
                JSONArray(validationString)
                VISXLog.debug(logTag, "VALID JSON String: $validationString")
                true
            } catch (ex1: JSONException) {
                false
            }
        }
    }

    /**
     * This method is to parse the received string to get only ShowAd Key String from API Response
     *
     * @param showADResponse String received as API Response
     */
    fun parseShowAd(showADResponse: String) {
        try {
            val showAdVariableKey = "show_ad"
            val showAdJson = JSONObject(showADResponse)
            // Fails when the key is missing or the value is not a boolean or the string
            // "true"/"false"; errors are only logged, never thrown.
            val showAd = showAdJson.getBoolean(showAdVariableKey)
            VISXLog.debug(logTag, "APIResponse: Key: $showAdVariableKey Parsed JSON String Value: $showAd")
        } catch (e: JSONException) {
            VISXLog.error(
                logTag,
                "APIResponse: Parsing JSON Fail: ${e.message}"
            )
        }
    }

    /**
     * This function is to parse the value of [reqJsonKey] from the given response string
     *
     *[reqJsonKey] is the VariableKey whose string has to be returned after successful parse
     *[adResponseString] is the Key/Value Response String
     */
    fun getJsonString(adResponseString: String, reqJsonKey: String): String {
        var jsonKeyRequired = ""
        try {
            val preJsonObj = JSONObject(adResponseString)
            // A missing key or unparsable response leaves the result "", so callers cannot tell an
            // absent key from an empty value.
            jsonKeyRequired = preJsonObj.getString(reqJsonKey) ?: ""
            VISXLog.debug(logTag, "APIResponse: Key: $reqJsonKey Parsed JSON String Value: $jsonKeyRequired")
        } catch (e: JSONException) {
            VISXLog.error(
                logTag,
                "APIResponse: Parsing JSON Fail: ${e.message}"
            )
        }
        return jsonKeyRequired
    }

    /**
     * This function is to get 'size' key object from extend and returning return the size.
     * @param extendString The "extend" key from response json.
     * @return response json as Size object
     */
    fun getSize(extendString: String): Size {
        var size = Size(0, 0)
        try {
            // Width and height come from the same "size" object; if either is missing or not an
            // int, both stay 0, so callers get Size(0, 0) rather than a half-filled size.
            size = Size(
                JSONObject(extendString).getJSONObject("size").getInt("width"),
                JSONObject(extendString).getJSONObject("size").getInt("height")
            )
        } catch (e: JSONException) {
            VISXLog.error(
                logTag,
                "APIResponse: Parsing JSON Fail: ${e.message}"
            )
        }
        return size
    }

    /**
     * This function is to return the value of the corresponding [extendValue] key from JSONOBject of extend
     * @param extendString The "extend" key of given response string
     *
     * @param extendValue key whose value has to be mapped
     *
     * @return the mapped value, or an empty string if the key is not supported or parsing fails
     */
    fun getExtendValue(extendString: String, extendValue: String): String {
        var jsonKeyRequired = ""
        try {
            val extendObj = JSONObject(extendString)
            // Only these four keys are mapped; any other key returns "" even when the extend
            // object contains it.
            when (extendValue) {
                "messageAbove" -> jsonKeyRequired = extendObj.getString("messageAbove") ?: ""
                "messageBelow" -> jsonKeyRequired = extendObj.getString("messageBelow") ?: ""
                "effect" -> jsonKeyRequired = extendObj.getString("effect") ?: ""
                "currency" -> jsonKeyRequired = extendObj.getString("currency") ?: ""
                else -> Log.i(
                    "VISX_SDK --->",
                    "API Response Extend JSON Object not containing received key for mapping its value"
                )
            }
        } catch (e: JSONException) {
            VISXLog.error(
                logTag,
                "APIResponse: Parsing JSON Fail: ${e.message}"
            )
        }
        return jsonKeyRequired
    }

    /**
     * This function is to return the price value from JSONObject of extend
     * @param extendString The "extend" JSONObject from JSON of API Response
     *
     * @return the price, or 0.0 if parsing fails
     */
    fun getPrice(extendString: JSONObject): Double {
        return try {
            // A missing or non-numeric price gives 0.0, the same as a real price of zero.
            extendString.getDouble("price")
        } catch (e: JSONException) {
            VISXLog.error(
                logTag,
                "APIResponse: Parsing JSON Fail: ${e.message}"
            )
            0.0
        }
    }
}

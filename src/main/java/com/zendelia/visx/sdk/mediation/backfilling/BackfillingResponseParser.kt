/*
 * Turns backfilling JSON text into a BackfillingResponse holding Mediation entries, each with a
 * class name, a package name and string parameters. parse reads the "mediation" array and calls
 * parseMediation for each element. When the array is missing or empty, the response carries a null
 * list.
 */
package com.zendelia.visx.sdk.mediation.backfilling

import com.zendelia.visx.sdk.mediation.adapter.model.BackfillingResponse
import com.zendelia.visx.sdk.mediation.adapter.model.Mediation
import com.zendelia.visx.sdk.util.JSONUtil
import java.util.LinkedList
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object BackfillingResponseParser {

    @Throws(JSONException::class)
    fun parse(response: String?): BackfillingResponse {
        // Null or non-object text makes JSONObject throw JSONException, which callers must handle.
        val root = JSONObject(response ?: "")
        if (root.has("show_ad")) {
            // getBoolean throws when show_ad is present but not boolean-like, and that fails the
            // whole parse.
            root.getBoolean("show_ad")
        }
        JSONUtil.getString(root, "custom_options")
        val jsonArray: JSONArray? =
            JSONUtil.getJSONArray(root, "mediation")
        var mediations: LinkedList<Mediation?>? = null
        if (jsonArray != null && jsonArray.length() > 0) {
            mediations = LinkedList<Mediation?>()
            val length = jsonArray.length()
            for (i in 0..<length) {
                // A bad element is skipped, so the list can be shorter than the array; an array of
                // object, 5, object yields two entries.
                try {
                    val mediationObject: JSONObject = jsonArray.getJSONObject(i)
                    mediations.add(parseMediation(mediationObject))
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
        return BackfillingResponse(mediations)
    }

    @Throws(JSONException::class)
    fun parseMediation(root: JSONObject): Mediation {
        val className = JSONUtil.getString(root, "className")
        val packageName = JSONUtil.getString(root, "packageName")
        val label = JSONUtil.getString(root, "label")
        var parameters: HashMap<String, String?> = HashMap<String, String?>()
        // Without "parameter" the map stays empty, never null, and getString turns numbers and
        // booleans into text.
        if (root.has("parameter")) {
            val parametersObject: JSONObject = root.getJSONObject("parameter")
            parameters = HashMap<String, String?>()
            val keys = parametersObject.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                parameters[key] = parametersObject.getString(key)
            }
        }
        return Mediation(className, packageName, parameters)
    }
}

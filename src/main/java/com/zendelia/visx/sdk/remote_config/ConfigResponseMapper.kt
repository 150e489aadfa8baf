/*
 * Turns a JSON string into a RemoteConfig during construction. A JSONException is logged rather
 * than thrown, which leaves remoteConfig null.
 */
package com.zendelia.visx.sdk.remote_config

import android.content.Context
import com.zendelia.visx.sdk.logger.VISXLog
import com.zendelia.visx.sdk.remote_config.model.RemoteConfig
import org.json.JSONException
import org.json.JSONObject

/**
 * ConfigResponseMapper is responsible for translating json into [com.zendelia.visx.sdk.remote_config.model.RemoteConfig].
 */
class ConfigResponseMapper(
    context: Context,
    responseJSON: String,
) {

    @JvmField
    var responseJson = ""

    @JvmField
    var remoteConfig: RemoteConfig? = null

    init {
        // This is assigned before parsing because parseRemoteConfig reads this field, not the
        // constructor argument.
        responseJson = responseJSON
        try {
            parseRemoteConfig()
        } catch (e: JSONException) {
            VISXLog.logError("Remote config is not valid JSON: ${e.message}")
        }

    }


    /**
     * This can be called again after changing responseJson. It replaces remoteConfig only when
     * parsing succeeds.
     */
    @Throws(JSONException::class)
    fun parseRemoteConfig() {
        val json = JSONObject(responseJson)
        remoteConfig = RemoteConfig(json)
    }


}

/*
 * Fetches the remote configuration of one site and keeps it in the app's default shared
 * preferences, then serves validated parameters from that stored copy. Creating a handler,
 * normally through initSDKREMOTECONFIG, sends a GET at once, and onResponseReceivedListener saves
 * the JSON with a fetch timestamp and a fresh random probability unless a stored copy is still
 * younger than the expiry. getConfigurations and the static handleDisabledParameters read only
 * what is stored, so before a first response is saved they work on the default text "not.stored".
 */
package com.zendelia.visx.sdk.remote_config

import android.content.Context
import android.util.Patterns
import androidx.preference.PreferenceManager
import com.visx.sdk.LogHelper
import com.zendelia.visx.sdk.connection.Endpoints
import com.zendelia.visx.sdk.connection.HttpConnection
import com.zendelia.visx.sdk.logger.VISXLog
import com.zendelia.visx.sdk.remote_config.model.ParametersItem
import com.zendelia.visx.sdk.remote_config.validator.ConfigValidator
import com.zendelia.visx.sdk.remote_config.validator.ConfigValidatorUtil
import java.util.Random

class RemoteConfigHandler(
    val context: Context,
    val siteId: String
) : HttpConnection.ConfigResponseListener {

    init {
        // Fetching from the constructor means every new handler issues a request as soon as it
        // exists.
        fetchRemoteConfig()
    }

    companion object {
        /**
         * Set by initSDKREMOTECONFIG; a second call replaces it with a new handler that fetches
         * again.
         */
        var instance: RemoteConfigHandler? = null

        /**
         * Whole hours a stored config is kept; its age is truncated and must be strictly greater,
         * so with 6 a copy is replaced only from its seventh full hour on.
         */
        var configExpiryHours = 6

        /** Hours between config refreshes, from the `config` parameter `refreshTime`. */
        var refreshTime = 0

        /**
         * Starts the handler of the site [siteId], which fetches its config at once.
         */
        fun initSDKREMOTECONFIG(context: Context, siteId: String) {
            instance = RemoteConfigHandler(context, siteId)
        }

        /**
         * Does nothing while instance is null. A true Boolean `disable` parameter of the ad unit's
         * `delivery` turns the SDK off.
         */
        fun handleDisabledParameters(auid: String) {

            // get disable parameter and evaluate it
            instance?.getConfigurations(
                auid,
                "delivery"
            )?.let { items ->
                if (items.isNotEmpty()) {
                    for (item in items) {
                        // All three conditions must hold on the same item; several matching items
                        // each call disableSdk.
                        if (item.name == "disable" && item.type == "Boolean" && ConfigValidatorUtil.toBoolean(item.value)) {
                            ConfigValidatorUtil.disableSdk()
                        }
                    }
                }
            }
        }
    }

    /**
     * Fetches the remote config for the site id
     */
    fun fetchRemoteConfig() {
        // An empty site id skips the request and only logs, so no response and no stored config
        // follow.
        if (siteId.isNotEmpty()) {
            val url = "${Endpoints.remoteConfig}?sid=$siteId"
            // The endpoint plus query must match Android's WEB_URL pattern before any connection
            // is made.
            if (Patterns.WEB_URL.matcher(url).matches()) {
                createHttpConnection(url)
            } else
                VISXLog.logError("Remote configuration is not setup. URL not valid: $url")
        } else LogHelper.log(
            VISXLog,
            "Remote configuration is not setup. Site ID not valid",
            "msg",
            "VISX_SDK --->",
            "Remote configuration is not setup. Site ID not valid"
        )
    }

    /**
     * Stores the response into the shared preferences
     */
    override fun onResponseReceivedListener(response: String?) {
        // The default "not.stored" from getPreferenceValue means no JSON was ever saved; a null
        // response is then saved as an empty string.
        if (getPreferenceValue("json.shared.pref.key") == "not.stored") {
            // if not stored yet, store json response and timestamp
            val responseJsonString = response ?: ""
            // nextInt(101) gives 0 to 100, so the stored text runs from "0.0" to "1.0" in steps of
            // 0.01, e.g. 37 gives "0.37"; a new value is drawn each time the JSON is replaced.
            val randomProbability = (Random().nextInt(101) / 100.0).toString()
            PreferenceManager.getDefaultSharedPreferences(
                context
            ).edit()
                .putString("random.probability.shared.pref.key", randomProbability)
                .apply()
            PreferenceManager.getDefaultSharedPreferences(
                context
            ).edit().putString("json.shared.pref.key", responseJsonString).apply()
            val currentTime = System.currentTimeMillis().toString()
            PreferenceManager.getDefaultSharedPreferences(
                context
            ).edit().putString("timestamp.shared.pref.key", currentTime).apply()

        } else {
            // if not empty, calculate if expired config json, if not expired ignore config json, if expired update config json and timestamp
            val hoursSinceLastFetch = getPreferenceValue("timestamp.shared.pref.key")?.takeIf { it.isNotEmpty() }?.let {
                // Age is cut to whole hours by integer division: 25,200,000 ms gives 25,200 s, 420
                // min, 7 h, which exceeds the default of 6. An empty timestamp yields -1, which
                // never counts as expired.
                val currentTimeMillis = System.currentTimeMillis()
                val diff = currentTimeMillis - it.toLong()
                val seconds = diff / 1000
                val minutes = seconds / 60
                (minutes / 60).toInt()
            } ?: -1
            // When not expired, the newly received response is dropped and the stored JSON,
            // probability and timestamp stay as they were.
            if (hoursSinceLastFetch > configExpiryHours) {
                val responseJsonString = response ?: ""
                val randomProbability = (Random().nextInt(101) / 100.0).toString()
                PreferenceManager.getDefaultSharedPreferences(
                    context
                ).edit()
                    .putString(
                        "random.probability.shared.pref.key",
                        randomProbability
                    ).apply()
                PreferenceManager.getDefaultSharedPreferences(
                    context
                ).edit().putString("json.shared.pref.key", responseJsonString).apply()
                val currentTime = System.currentTimeMillis().toString()
                PreferenceManager.getDefaultSharedPreferences(
                    context
                ).edit().putString("timestamp.shared.pref.key", currentTime).apply()

            } else
                LogHelper.log(
                    VISXLog,
                    "RemoteConfig -> Config not expired",
                    "msg",
                    "VISX_SDK --->",
                    "RemoteConfig -> Config not expired"
                )

        }
    }

    private fun createHttpConnection(url: String) {
        // The remote-config flag and this handler as callback are set before send, which is what
        // ties the answer to onResponseReceivedListener.
        val connection = HttpConnection(null)
        connection.isRemoteConfigRequest = true
        connection.remoteConfigCallback = this
        connection.send(HttpConnection.HttpMethod.GET, url, null)
    }

    /**
     * Returns "not.stored" when the key is absent; the other methods compare against that text.
     */
    fun getPreferenceValue(preferenceName: String?): String? {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(
            preferenceName,
            "not.stored"
        )
    }

    /**
     * Returns the validated configuration parameters for the ad unit and feature class
     */
    fun getConfigurations(adUnitId: String, featureClass: String): ArrayList<ParametersItem> {
        // Each call rereads and remaps the stored JSON, so it reflects the latest saved response.
        val jsonString = getPreferenceValue("json.shared.pref.key") ?: ""
        val responseMapper = ConfigResponseMapper(context, jsonString)

        val configValidator =
            ConfigValidator(
                responseMapper.remoteConfig,
                context
            )
        return configValidator.getFeatureItems(adUnitId, featureClass)

    }

}

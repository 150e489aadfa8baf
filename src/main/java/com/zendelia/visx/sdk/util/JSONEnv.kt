/*
 * Builds the environment JSON sent with an ad request: a root object holding one nested object per
 * category, filled from the SDK manager, the package manager, Build constants, display metrics and
 * shared preferences. The init block creates the five category objects, put2 writes a key into one
 * of them or into the root for NONE, and populate fills all categories in one pass.
 * hasRemoteConfig reads the same preference key that RemoteConfigHandler stores its JSON under.
 */
package com.zendelia.visx.sdk.util

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.preference.PreferenceManager
import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.logger.VISXLog
import com.zendelia.visx.sdk.mraid.orientation.OrientationHandler
import com.zendelia.visx.sdk.util.display.DisplayUtil
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

// environment is a json object with global values required for ad request
class JSONEnv {
    var data: JSONObject = JSONObject()
    /**
     * Each value is the key of a nested object in data; NONE has no object and stands for the
     * root.
     */
    enum class Category(val value: String) {
        NONE("none"),
        APP("app"),
        CREATIVE("creative"),
        DEVICE("device"),
        PLACEMENT("placement"),
        USER("user")
    }
    init {
        data.put(Category.APP.value, JSONObject())
        data.put(Category.CREATIVE.value, JSONObject())
        data.put(Category.DEVICE.value, JSONObject())
        data.put(Category.PLACEMENT.value, JSONObject())
        data.put(Category.USER.value, JSONObject())
    }

    /**
     * A JSONException is logged and dropped, so a failed key is simply absent from the payload.
     * Writing to a category relies on its nested object from init still being in data.
     */
    fun put2(category: Category, key: String, value: Any) {
        try {
            if (category == Category.NONE)
                data.put(key, value)
            else {
                data.getJSONObject(category.value).put(key, value)
            }
        } catch (e: JSONException) {
            VISXLog.logError("JSON_ENV.put() exception: ${e.message}")
        }
    }

    fun populate(manager: VisxAdSDKManager) {
        val context = manager.context

        val platform = Category.APP
        put2(platform, "platform", manager.platform)
        put2(platform, "hasRemoteConfig", hasRemoteConfig(context))
        (Util.getAppName(context) ?: "App name could not be acquired").let { put2(platform, "appName", it) }
        // A missing package or a null versionName both give an empty appVersion.
        val appVersion = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ""
        }
        put2(platform, "appVersion", appVersion)
        val packageInfo = context.packageManager.getPackageInfo(
            context.packageName,
            PackageManager.GET_ACTIVITIES
        )
        // minSdkVersion exists on ApplicationInfo only from API 24 (N); older devices, or a null
        // applicationInfo, report 1.
        put2(platform, "minTarget", if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) packageInfo.applicationInfo?.minSdkVersion?.toLong() ?: 1L else 1L)
        val creative = Category.CREATIVE
        put2(creative, "placementType", manager.placementType)
        val device = Category.DEVICE
        put2(device, "os", "Android")
        put2(device, "osVersion", Build.VERSION.RELEASE)
        put2(device, "orientation", OrientationHandler.orientationName(context))
        JSONObject()
            .apply {
                // Screen size comes from the activity and is stored as doubles, while
                // publisherSize below takes the manager's cached values as they are.
                put("width", DisplayUtil.getScreenWidth(manager.activity).toDouble())
                put("height", DisplayUtil.getScreenHeight(manager.activity).toDouble())
            }.also { put2(device, "screenSize", it) }

        put2(device, "manufacturer", Build.MANUFACTURER)
        put2(device, "model", Build.MODEL)
        // Locale.language is the default locale's language code, e.g. "en".
        put2(device, "browserLanguage", Locale.getDefault().language)
        val placement = Category.PLACEMENT
        // Simple class name of the anchor view, or an empty string when there is none.
        put2(placement, "anchorViewType", manager.anchorView?.javaClass?.simpleName?: "")
        JSONObject()
            .apply {
                put("width", manager.cachedWidth)
                put("height", manager.cachedHeight)
            }.also { put2(placement, "publisherSize", it) }

        put2(placement, "isMediation", false)
        put2(placement, "auid", manager.adUnitId)
        val user = Category.USER
        put2(user, "idType", "aaid")
        // IABTCF_TCString is the IAB TCF key for the consent string in the default shared
        // preferences; an absent key gives an empty string.
        put2(user, "consentString", PreferenceManager.getDefaultSharedPreferences(context).getString("IABTCF_TCString", "") ?: "")

    }

    companion object {
        /**
         * True only for a stored, non-empty value other than the "not.stored" default, that is
         * once RemoteConfigHandler has saved a non-empty response.
         */
        fun hasRemoteConfig(context: Context) =
            PreferenceManager.getDefaultSharedPreferences(context).getString(
                "json.shared.pref.key",
                "not.stored"
            )?.let { it.isNotEmpty() && it != "not.stored" }?: false
    }
}

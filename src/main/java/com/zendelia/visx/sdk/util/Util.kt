/*
 * Collects helpers used by the ad SDK: hiding the soft keyboard for an ad view, opening a landing
 * page through an ACTION_VIEW intent with remote logging of the outcome, decoding Base64 text,
 * telling click-out navigations from the ad's own page loads, parsing JSON and reading the app
 * label. None keeps state beyond the TAG used for logging; each works only on its arguments and
 * the Android APIs it calls.
 */
package com.zendelia.visx.sdk.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Base64
import android.util.Log
import android.view.inputmethod.InputMethodManager
import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.adview.webview.VisxAdView
import com.zendelia.visx.sdk.connection.Endpoints
import com.zendelia.visx.sdk.logger.LogType
import com.zendelia.visx.sdk.logger.VISXLog
import com.zendelia.visx.sdk.logger.VisxLogLevel
import org.json.JSONException
import org.json.JSONObject

object Util {
    val TAG = Util::class.java.simpleName
    // hides the soft keyboard
    fun hideKeyboard(context: Context, view: VisxAdView) {
        // Any exception, including a failed cast of the system service, is caught and only logged,
        // so the call never throws.
        try {
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                view.windowToken,
                0
            )
        } catch (e: Exception) {
            Log.d("VISX_SDK --->", "InputMethodManager is null")
        }
    }

    // open the ad landing page
    fun openUrl(
        visxAdSdkManager: VisxAdSDKManager,
        url: String,
        isAdMraid: Boolean
    ): Boolean {
        // Any failure to start the activity, such as no app handling the URL, lands in the catch
        // and the method returns false; success returns true.
        try {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(url)
            )
            visxAdSdkManager.context.startActivity(intent)
            // MRAID ads get an extra MraidOpen log before the LandingPage log that every opened
            // URL receives.
            if (isAdMraid) {
                VISXLog.log(
                    LogType.REMOTE_LOGGING,
                    TAG,
                    "MraidOpenSuccess Additional info: $url",
                    logLevel = VisxLogLevel.DEBUG,
                    _methodName = "canOpenURLInBrowser()",
                    visxAdSDKManager = visxAdSdkManager
                )
            }
            VISXLog.log(
                LogType.REMOTE_LOGGING,
                TAG,
                "LandingPageSuccess URL: $url",
                logLevel = VisxLogLevel.DEBUG,
                _methodName = "canOpenURLInBrowser()",
                visxAdSDKManager = visxAdSdkManager
            )
            return true
        } catch (e: Exception) {
            // Failures are logged at INFO with the full stack trace, against DEBUG for success.
            if (isAdMraid) {
                VISXLog.log(
                    LogType.REMOTE_LOGGING,
                    TAG,
                    "MraidOpenFailed Additional info: $url Exception: ${Log.getStackTraceString(
                        e
                    )}",
                    logLevel = VisxLogLevel.INFO,
                    _methodName = "canOpenURLInBrowser()",
                    visxAdSDKManager = visxAdSdkManager
                )
            }
            VISXLog.log(
                LogType.REMOTE_LOGGING,
                TAG,
                "LandingPageFailed Additional info: $url Exception: ${Log.getStackTraceString(
                    e
                )}",
                logLevel = VisxLogLevel.INFO,
                _methodName = "canOpenURLInBrowser()",
                visxAdSDKManager = visxAdSdkManager
            )
        }
        return false
    }


    fun decodeBase64(base64text: String?): String {
        // Null or empty input returns an empty string without decoding.
        if (base64text.isNullOrEmpty()) return ""
        return try {
            val bytes = Base64.decode(base64text, Base64.DEFAULT)
            String(bytes, Charsets.UTF_8)
        } catch (e: Exception) {
            VISXLog.logError("Decoding base64 string: ${e.message}")
            ""
        }
    }

    /**
     * Whether a navigation of the creative to [url] is a click out of the ad: a link to anywhere
     * but the ad's own page.
     */
    fun isClickUrl(visxAdSdkManager: VisxAdSDKManager, url: String, isAdMraid: Boolean): Boolean =
        !url.startsWith(Endpoints.WEB_VIEW_BASE) && !url.startsWith("about:") && !url.startsWith("data:") && !url.startsWith("javascript:")

    /**
     * Malformed text throws JSONException from the JSONObject constructor to the caller.
     */
    @Throws(JSONException::class)
    fun stringToJsonObject(json: String): JSONObject = JSONObject(json)

    fun getAppName(context: Context?): String? {
        val applicationInfo = context?.applicationInfo
        // A labelRes of 0 means the label is not a string resource, so the non-localized label is
        // used; otherwise the resource is resolved through the context.
        val stringId: Int = applicationInfo?.labelRes ?: 0
        return if (stringId == 0) applicationInfo?.nonLocalizedLabel.toString() else context?.getString(stringId)
    }


}

/*
 * Collects device, app, consent and location data into one flat string map of ad request
 * parameters. buildTargetingParams first refreshes the shared LocationHelper fix, then derives
 * per-call values from the manager and stores several of them in this instance's fields. It writes
 * every key into the same targetingParams map and returns that map, so later calls overwrite
 * entries in place. The companion holds a shared instance slot and the package-name lookup used
 * for the bundle id and store address.
 */
package com.zendelia.visx.sdk.util.targeting

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.location.Location
import android.location.LocationManager
import android.util.Log
import android.webkit.WebView
import androidx.preference.PreferenceManager
import com.iab.omid.library.yoc.Omid
import com.visx.sdk.LogHelper
import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.logger.VISXLog
import com.zendelia.visx.sdk.util.ExpirationTimeoutUtil
import com.zendelia.visx.sdk.util.LocationHelper
import com.zendelia.visx.sdk.util.Util
import com.zendelia.visx.sdk.util.display.DisplayUtil

class VISXAdTargeting {
    var appName = ""
    var storeUrl = ""
    var advertisingId = ""
    var doNotTrack = "1" // reset to "0" by the manager's placement flag
    var limitAdTracking = "0"
    var latitude = ""
    var longitude = ""
    var expiration = "900" // timeout
    /**
     * The one map filled and returned by every buildTargetingParams call; callers share it rather
     * than getting a copy.
     */
    val targetingParams: HashMap<String, String> = HashMap()

        /**
         * Package lookups can throw NameNotFoundException. Only the store-address lookup catches
         * it, so a failure in the bundle-id or version lookup reaches the caller.
         */
        @Throws(PackageManager.NameNotFoundException::class)
        fun buildTargetingParams(manager: VisxAdSDKManager): HashMap<String, String> {
            // location, taken from the last known fix
                val hasFineLocationPermission = manager.context.checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED

                if (hasFineLocationPermission) {
                    LocationHelper.hasPermission = true

                    val locationManager = manager.context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

                    val gpsLocation: Location? = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                    val networkLocation: Location? = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)

                    if (gpsLocation != null && networkLocation != null) {
                        // Both fixes exist: the strictly newer one wins and a tie goes to the
                        // network fix. With neither, nothing is saved and LocationHelper keeps its
                        // earlier values.
                        if (gpsLocation.time > networkLocation.time) {
                            LocationHelper.saveLocation(gpsLocation)
                        } else {
                            LocationHelper.saveLocation(networkLocation)
                        }
                    } else if (gpsLocation != null) {
                        LocationHelper.saveLocation(gpsLocation)
                    } else if (networkLocation != null) {
                        LocationHelper.saveLocation(networkLocation)
                    }
                } else {
                    LocationHelper.hasPermission = false
                    LogHelper.log(
                        VISXLog,
                        "Location Permission NOT Granted (SDK Check)",
                        "msg",
                        "VISX_SDK --->",
                        "Location Permission NOT Granted (SDK Check)")
                }

            // Use preferred or dummy-id if empty
            var adId = manager.ifa
            if (adId.isNullOrEmpty()) {
                // A missing identifier is replaced by the all-zero form so that "ifa" always has a
                // value.
                adId = "00000000-0000-0000-0000-000000000000"
            }
            advertisingId = adId

            // set DNT from the placement flag
            if (manager.placementFlag) {
                // Nothing here sets the field back to "1", so once a call sees the flag, this
                // instance keeps sending "0".
                doNotTrack = "0"
            }
            // set LMT from the manager
            limitAdTracking = if (manager.limitAdTracking) {
                "1"
            } else {
                "0"
            }

            // set latLon from static
            latitude = LocationHelper.latitude.toString()
            longitude = LocationHelper.longitude.toString()

            // set expiration time according to isInterstitial
            expiration = if (manager.isInterstitial) {
                "1800"
            } else {
                "900"
            }

            val context = manager.context
            // parameter
            val adIdValue = adId
            // A throwaway WebView is built only to read the default user agent. This ties the
            // method to a thread where Android allows WebView construction.
            val uaWebView = WebView(context)
            val userAgent = uaWebView.settings.userAgentString
            val uaValue = if (userAgent != null) {
                userAgent
            } else {
                ""
            }
            val bundleId = getAppPackageName(context)
            var asu = storeUrl // https://play.google.com/store/apps/details?id= ...
            // An explicit storeUrl takes priority. Otherwise the Play Store listing address is
            // built from the package name, and a lookup failure leaves it empty.
            if (asu.isEmpty()) {
                asu = try {
                    "https://play.google.com/store/apps/details?id=${getAppPackageName(context)}"
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                    ""
                }
            }
            var appRealNameValue = appName
            // Falls back to Util.getAppName, and then to a fixed placeholder text if that returns
            // null.
            appRealNameValue = if (appRealNameValue.isEmpty()) {
                Util.getAppName(context) ?: "App name could not be acquired"
            } else {
                appName
            }

            val packageName = context.packageName
            // getPackageInfo may throw NameNotFoundException, as the @Throws declares. A null
            // versionName becomes "" when written to the map.
            val pInfo = if (packageName != null) {
                context.packageManager?.getPackageInfo(packageName, 0)
            } else {
                null
            }
            val appVersionValue: String? = pInfo?.versionName

            // find cmp values in SharedPreferences
            val sharedPref = PreferenceManager.getDefaultSharedPreferences(context)

            var consent = "0"
            try {
                // getInt throws ClassCastException when the key holds a string, and the catch
                // below retries it as a string. Either way the default "0" means the key is
                // absent.
                val cmpSdkX = sharedPref.getInt("IABTCF_gdprApplies", 0)
                Log.d(
                    "VISX_SDK --->",
                    "(consent) Retrieve SharedPreference for Key: IABTCF_gdprApplies, Value: " + cmpSdkX + " (0: not set)")
                consent = cmpSdkX.toString()
            } catch (e: java.lang.Exception) {
                Log.w("VISX_SDK --->", e.message.toString())
                // the value may have been stored as a string
                try {
                    val cmpSdkS = sharedPref.getString("IABTCF_gdprApplies", "0") ?: "0"
                    Log.d(
                        "VISX_SDK --->",
                        "(consent) Retrieve SharedPreference for Key: IABTCF_gdprApplies, Value: " + cmpSdkS + " (0: not set)")
                    consent = cmpSdkS
                } catch (e1: java.lang.Exception) {
                    Log.w("VISX_SDK --->", e1.message.toString())
                }
            }

            // tc string
            val iabTCString = PreferenceManager.getDefaultSharedPreferences(context).getString("IABTCF_TCString", "") ?: ""

            // for size strings
            val evwValue = DisplayUtil.getRealMetrics(context as Activity).widthPixels.toString()
            val evhValue = DisplayUtil.getRealMetrics(context).heightPixels.toString()
            val pxratioValue = DisplayUtil.getRealMetrics(context).density.toString()

            // timeout from ExpirationTimeoutUtil, or the default expiration
            val timeoutRX =  ExpirationTimeoutUtil.expirationTime
            // -1 means no timeout was provided. For example, 600 gives "600", while -1 on an
            // interstitial gives "1800".
            val expValue = if (timeoutRX != -1) timeoutRX.toString() else expiration

            val lmt = limitAdTracking
            val dnt = doNotTrack
            val omidpv = Omid.getVersion()
            val lat = latitude
            val lon = longitude
            // "1" only when both coordinate strings are non-empty, otherwise "2".
            val ltype = if (lat.isNotEmpty() && lon.isNotEmpty()) "1" else "2"
            // "l" for landscape, and "p" for every other orientation, including an undefined one.
            val edo = if (isLandscape(context)) "l" else "p"

            if (targetingParams != null) {
                // Every key is reassigned on each call, so the map never keeps values from an
                // earlier build. "ip" and "schain" are always sent as empty strings.
                targetingParams["ifa"] = adIdValue
                targetingParams["ua"] = uaValue
                targetingParams[Request.KEY_PACKAGE_NAME] = bundleId
                targetingParams["asu"] = asu
                targetingParams["an"] = appRealNameValue
                targetingParams[Request.versionKey] = appVersionValue ?: ""
                targetingParams["gdpr_applies"] = consent
                targetingParams["gdpr_consent"] = iabTCString
                targetingParams[Request.KEY_SDK_NAME] = "visx_sdk_android"
                targetingParams[Request.KEY_SDK_VERSION] = "4.1.2"
                targetingParams["wrapper_variant"] = "AAR"
                targetingParams["ip"] = ""
                targetingParams["evw"] = evwValue
                targetingParams["evh"] = evhValue
                targetingParams["pxratio"] = pxratioValue
                targetingParams["exp"] = expValue
                targetingParams["lmt"] = lmt
                targetingParams["dnt"] = dnt
                targetingParams["omidpn"] = "Yoc"
                targetingParams["omidpv"] = omidpv
                targetingParams["lat"] = lat
                targetingParams["lon"] = lon
                targetingParams["ltype"] = ltype
                targetingParams["edo"] = edo
                targetingParams["schain"] = ""
            }
            return targetingParams
        }

    private fun isLandscape(context : Context ) =
        context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    companion object {
        @JvmStatic
        var instance: VISXAdTargeting? = null

        /** The remote config's `delivery` String value for the ad unit. */
        @JvmStatic
        var customTargeting = ""

        @JvmStatic
        private var cachedPackageName = ""

        @JvmStatic
        @Throws(PackageManager.NameNotFoundException::class)
        fun getAppPackageName(context: Context): String {
            // A non-empty cached name is returned without touching the package manager. Otherwise
            // the name is read from the package info, with null turned into "".
            return cachedPackageName
                .ifEmpty {
                    context.packageManager.getPackageInfo(context.packageName, 0).packageName.orEmpty()
                }
        }
    }
}

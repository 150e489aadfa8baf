/*
 * Parses a colon-separated Gravite RTB key into bundle id and numeric placement. On success it
 * pushes the current geo-tracking and child-directed flags into RTBSDKManager.
 */
package com.taltator.addapptr.internal.ad.networkhelpers

import android.util.Log
import com.taltator.addapptr.internal.module.ChildNetworkStopList
import com.taltator.addapptr.internal.module.LocationUtils
import com.taltator.addapptr.internal.module.Logger
import com.melnoto.sdk.RTBSDKManager

object GraviteRTBHelper {
    fun setUpAndParseKey(adId: String): ParsedKey? {
        val cfg = adId.split(":").toTypedArray()
        var placementId: Int
        // At least two parts are needed and extras are ignored: "app:42" gives ParsedKey("app",
        // 42), while "app" or "app:x" logs a warning and returns null.
        if (cfg.size < 2) {
            if (Logger.isLoggable(Log.WARN)) {
                Logger.log(Log.WARN, Logger.formatMessage(this, "Not enough arguments for Gravite RTB config! Check your network key configuration."))
            }
            return null
        } else {
            try {
                placementId = cfg[1].toInt()
            } catch (e: NumberFormatException) {
                if (Logger.isLoggable(Log.WARN)) {
                    Logger.log(Log.WARN, Logger.formatMessage(this, "Error parsing key for Gravite RTB"), e)
                }
                return null
            }

            // These global flags are set only after parsing succeeds, so a bad key leaves
            // RTBSDKManager unchanged.
            RTBSDKManager.useGeoLocation = LocationUtils.isGeoTrackingEnabled
            RTBSDKManager.isChildDirected = ChildNetworkStopList.isChildDirected
            return ParsedKey(cfg[0], placementId)
        }
    }

    data class ParsedKey(val bundleId: String, val placementId: Int)
}

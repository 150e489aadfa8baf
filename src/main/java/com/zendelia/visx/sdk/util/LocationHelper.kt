package com.zendelia.visx.sdk.util

import android.location.Location

/**
 * The last location the device gave, for the ad request and the creative. The coordinates are
 * -999.9 until one is saved.
 */
object LocationHelper {
    /** Whether the app holds the location permission; locations are known only with it. */
    var hasPermission = false
    var latitude = -999.9
    var longitude = -999.9
    /** The provider of the last fix, "gps" or "network". */
    var fixType = ""
    var accuracy = 0.0
    /** Seconds since the last fix. */
    var lastFix = 0L

    /**
     * Follows the permission only, whether or not a location was saved.
     */
    val locationEnabled: Boolean
        get() = hasPermission

    fun saveLocation(location: Location) {
        latitude = location.latitude
        longitude = location.longitude
        fixType = location.provider ?: ""
        accuracy = location.accuracy.toDouble()
        // Location.time is wall-clock milliseconds. For example, a fix 90,500 ms old gives 90
        // seconds, truncated.
        lastFix = (System.currentTimeMillis() - location.time) / 1000
    }
}

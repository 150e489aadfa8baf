package com.taltator.addapptr.internal.module

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager

/**
 * The device's location for ad requests, when the app turned geo tracking on and holds a location
 * permission.
 */
object LocationUtils {
    var isGeoTrackingEnabled = false

    private var context: Context? = null

    fun init(context: Context) {
        // The application context is kept, so no activity is held.
        this.context = context.applicationContext
    }

    /**
     * The newest location the device knows, or null.
     */
    fun getLocation(): Location? {
        // Until init is called there is never a location.
        val context = context ?: return null
        if (!isGeoTrackingEnabled) return null
        // Either the fine or the coarse permission is enough.
        val permitted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .any { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }
        if (!permitted) return null
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return try {
            // Only enabled providers are asked, and the newest fix wins. A permission revoked
            // after the check throws here and gives null.
            locationManager.getProviders(true)
                .mapNotNull { locationManager.getLastKnownLocation(it) }
                .maxByOrNull { it.time }
        } catch (e: SecurityException) {
            null
        }
    }
}

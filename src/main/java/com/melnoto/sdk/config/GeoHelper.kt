/*
 * Supplies the device's last known latitude and longitude for bid requests, or null when geo use
 * is off, GDPR applies without location consent, no location manager is set, no location
 * permission is granted, or a SecurityException is thrown. Callers must set locationManager and
 * applicationContext beforehand. getLatitude and getLongitude each run a separate lookup, so the
 * two values may come from different fixes.
 */
package com.melnoto.sdk.config

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import com.melnoto.sdk.RTBSDKManager
import com.melnoto.sdk.consent.GdprConsentReader
import com.melnoto.sdk.core.Logger2
import com.melnoto.sdk.core.Logger3
import java.lang.ref.WeakReference

internal object GeoHelper : Logger2 {

    /**
     * Stays null until set by a caller; getLocation then logs at level 6 and returns null.
     */
    var locationManager: LocationManager? = null
    /**
     * Lateinit: reading it before assignment throws, and the catch below does not handle that
     * exception.
     */
    lateinit var applicationContext: WeakReference<Context>

    override val tag: String get() = "RTBGeoHelper"

    @SuppressLint("MissingPermission")
    private fun getLocation(): Location? {
        if (!RTBSDKManager.useGeoLocation) {
            if (Logger3.isLoggable(2)) {
                Logger3.log(2, Logger3.format(this, "Geo tracking disabled."))
            }
            return null
        }

        // Under GDPR the location needs the consent the TC string gives for it.
        if (RTBSDKManager.isGDPRApplies && GdprConsentReader.locationConsent == false) {
            if (Logger3.isLoggable(2)) {
                Logger3.log(2, Logger3.format(this, "No consent for location."))
            }
            return null
        }

        if (locationManager == null) {
            if (Logger3.isLoggable(6)) {
                Logger3.log(6, Logger3.format(this, "Location Manager not initialized"))
            }
            return null
        }

        try {
            val context = applicationContext.get()
            val hasFine = context?.checkCallingOrSelfPermission(
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
            // Fine permission implies coarse; a cleared context makes both false, since null never
            // equals PERMISSION_GRANTED.
            val hasCoarse = hasFine || applicationContext.get()?.checkCallingOrSelfPermission(
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED

            // Passive is tried with fine permission first, then network with coarse;
            // getLastKnownLocation can still return null when no fix is cached.
            return when {
                hasFine && locationManager!!.isProviderEnabled(LocationManager.PASSIVE_PROVIDER) -> {
                    if (Logger3.isLoggable(2)) {
                        Logger3.log(2, Logger3.format(this, "Accessing fine location."))
                    }
                    locationManager!!.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER)
                }

                hasCoarse && locationManager!!.isProviderEnabled(LocationManager.NETWORK_PROVIDER) -> {
                    if (Logger3.isLoggable(2)) {
                        Logger3.log(2, Logger3.format(this, "Accessing coarse location."))
                    }
                    locationManager!!.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                }

                else -> {
                    if (Logger3.isLoggable(2)) {
                        Logger3.log(2, Logger3.format(this, "No location permissions granted."))
                    }
                    null
                }
            }
        } catch (e: SecurityException) {
            if (Logger3.isLoggable(6)) {
                Logger3.log(6, Logger3.format(this, "Error obtaining location: ${e.message}"))
            }
        }
        // Reached only after a caught SecurityException, since every other path has already
        // returned.
        if (Logger3.isLoggable(2)) {
            Logger3.log(2, Logger3.format(this, "Failed to obtain location."))
        }
        return null
    }

    /**
     * Get user's latitude.
     *
     */
    fun getLatitude(): Float? = getLocation()?.latitude?.toFloat()

    /**
     * Get user longitude.
     *
     */
    fun getLongitude(): Float?  = getLocation()?.longitude?.toFloat()
}

package com.melnoto.sdk.core

import android.content.Context
import android.location.LocationManager

import com.melnoto.sdk.config.GeoHelper
import com.melnoto.sdk.config.SdkInfo
import com.melnoto.sdk.consent.ConsentHelper2

import java.lang.ref.WeakReference

/**
 * Starts the SDK once per process: consent and advertising id, location access, and the app's
 * name and version for the bid requests.
 */
object SdkInitializer {
    private var initialized = false

    @Synchronized
    fun initialize(context: Context) {
        // Later calls do nothing, even with another context.
        if (initialized) return
        // The flag is set before the work, so a step that throws is not retried by a later call.
        initialized = true
        // The application context is used for everything below, so no activity is held by these
        // fields.
        val appContext = context.applicationContext
        GeoHelper.locationManager = appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        GeoHelper.applicationContext = WeakReference(appContext)
        // SdkInfo's two fields are sent as the app's name and version.
        SdkInfo.sdkVersion = appContext.applicationInfo.loadLabel(appContext.packageManager).toString()
        SdkInfo.userAgent = appContext.packageManager.getPackageInfo(appContext.packageName, 0).versionName
        ConsentHelper2.init(appContext)
    }
}

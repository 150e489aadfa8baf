/*
 * Builds a fresh map of feature name to availability on each call; only the sms, tel and location
 * entries depend on the device.
 */
package com.zendelia.visx.sdk.mraid.nativefeature

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

/**
 * The MRAID features this device offers the creative.
 */
object NativeFeatureUtil {
    fun featureMap(context: Context): HashMap<String, Boolean> {
        // Both sms and tel follow this one check, so a device without telephony reports both
        // false.
        val telephony = context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
        return hashMapOf(
            "sms" to telephony,
            "tel" to telephony,
            "calendar" to true,
            "storePicture" to true,
            "inlineVideo" to true,
            "location" to (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        )
    }
}

/*
 * Watches the accelerometer of the resumed activity while the debug screen is enabled, and on a
 * strong enough shake gathers debug info on a background thread, then shows the debug dialog over
 * that activity on its UI thread. The lifecycle hooks and enable/disable share the state `enabled`
 * and `activity`. A listener is registered only when both are set: `onActivityResume` registers if
 * already enabled, and `enable` registers if an activity is resumed. `onActivityPause` and
 * `disable` unregister. `configuration`, `testBundleId` and `testId` are read only when the dialog
 * is built.
 */
package com.taltator.addapptr.internal.module.debugscreen

import android.app.Activity
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.taltator.addapptr.AATKit
import com.taltator.addapptr.AATKitDebugScreenConfiguration
import com.taltator.addapptr.AdNetwork
import com.taltator.addapptr.AdNetworkUtils
import com.taltator.addapptr.AdType
import com.taltator.addapptr.ManagedConsent
import com.taltator.addapptr.internal.ConsentHelper
import com.taltator.addapptr.internal.PlacementBuilder
import com.taltator.addapptr.internal.SupportedNetworks
import com.taltator.addapptr.internal.ad.AdFactory
import kotlin.math.sqrt

/**
 * The debug screen: while enabled, shaking the device shows the debug dialog over the resumed
 * activity.
 */
internal object DebugScreen : SensorEventListener {
    /**
     * Limit in multiples of g for the acceleration magnitude; values (30, 0, 0) give about 3.06 g
     * and count as a shake, while a device at rest gives about 1 g and does not.
     */
    private const val SHAKE_THRESHOLD_GRAVITY = 2.7f
    /**
     * A shake within 1000 ms of the last counted one is ignored, so one shaking gesture opens one
     * dialog.
     */
    private const val SHAKE_PAUSE_MILLIS = 1000L

    var configuration: AATKitDebugScreenConfiguration? = null
    var testBundleId: String? = null
    var testId: Int? = null

    private var enabled = false
    private var activity: Activity? = null
    /**
     * Time of the last counted shake; starting at 0 lets the first shake count.
     */
    private var lastShake = 0L

    fun enable() {
        enabled = true
        activity?.let { listen(it) }
    }

    fun disable() {
        enabled = false
        activity?.let { stopListening(it) }
    }

    fun onActivityResume(activity: Activity) {
        this.activity = activity
        if (enabled) listen(activity)
    }

    fun onActivityPause() {
        // Unregisters before clearing the reference, because `stopListening` needs the activity to
        // reach its sensor manager.
        activity?.let { stopListening(it) }
        activity = null
    }

    override fun onSensorChanged(event: SensorEvent) {
        // Only the first three readings are used, each divided by standard gravity so the
        // magnitude below is in g.
        val (x, y, z) = event.values.map { it / SensorManager.GRAVITY_EARTH }
        val now = System.currentTimeMillis()
        if (sqrt(x * x + y * y + z * z) > SHAKE_THRESHOLD_GRAVITY && now - lastShake > SHAKE_PAUSE_MILLIS) {
            lastShake = now
            show()
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}

    fun show() {
        // Captured locally, so the thread and the dialog use this activity even if a pause clears
        // the field meanwhile.
        val activity = activity ?: return
        // The advertising id lookup refuses the main thread, so the info is gathered on another.
        Thread {
            val info = debugInfo(activity)
            activity.runOnUiThread { DebugScreenAlertDialogBuilder(activity, configuration, info) { AATKit.disableDebugScreen() }.show() }
        }.start()
    }

    /**
     * Networks are available when their SDK is in the app, they are enabled and this build has an
     * adapter for them; unsupported when it has none.
     */
    fun debugInfo(context: Context): AATKitDebugInfo {
        val withSdk = AdNetwork.values().filter { SupportedNetworks.hasSDKForNetwork(it) }
        // A network whose SDK is present but for which no ad type can be created is unsupported,
        // even when it is enabled.
        val unsupported = withSdk.filter { network -> AdType.values().none { AdFactory.canCreate(network, it) } }
        // Example: a network with its SDK and an adapter, but disabled, lands only in the disabled
        // list; once enabled, it is available.
        val available = withSdk.filter { SupportedNetworks.isNetworkEnabled(it) && it !in unsupported }
        return AATKitDebugInfo(
            testBundleId,
            testId,
            describeConsent(),
            PlacementBuilder.placements.mapNotNull { it.debugInfo },
            available,
            AdNetwork.values().filter { !SupportedNetworks.isNetworkEnabled(it) },
            AdNetwork.values().filter { it !in withSdk },
            unsupported,
            available.map { "$it ${AdNetworkUtils.getSDKVersionName(it) ?: ""}".trim() },
            try {
                AdvertisingIdClient.getAdvertisingIdInfo(context).id
            } catch (e: Exception) {
                // Any failure of the lookup leaves the advertising id empty instead of failing the
                // dialog.
                null
            },
            if (AATKit.isTablet(context)) "Tablet" else "Phone"
        )
    }

    private fun describeConsent(): String {
        if (!ConsentHelper.isConsentRequired) return "Not required"
        val consent = ConsentHelper.consent ?: return "Not set"
        // Example: a managed consent with no stored answer reads "ManagedConsent, no answer yet",
        // while a `SimpleConsent` reads just its class name.
        val state = (consent as? ManagedConsent)?.let { ", ${ConsentHelper.storedConsentState ?: "no answer yet"}" } ?: ""
        return consent::class.java.simpleName + state
    }

    private fun listen(activity: Activity) {
        val sensorManager = activity.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // Without an accelerometer nothing is registered, so shaking has no effect.
        sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)?.let {
            sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_UI)
        }
    }

    private fun stopListening(activity: Activity) {
        (activity.getSystemService(Context.SENSOR_SERVICE) as SensorManager).unregisterListener(this)
    }
}

package com.melnoto.sdk.config

import android.os.Build
import com.melnoto.sdk.consent.ConsentHelper2

/**
 * Values come from android.os.Build and the JVM properties of the running device.
 */
internal object DeviceInfo {

    /**
     * Returns the hardware name of the client device.
     */
    fun getHardware(): String = Build.HARDWARE

    /**
     * Returns brand of client device.
     */
    fun getBrand(): String = Build.BRAND

    /**
     * Returns model of client device.
     */
    fun getModel(): String? = Build.MODEL

    /**
     * Returns the Android SDK version of the device.
     */
    fun getOsVersion(): String =
        (Build.VERSION.SDK_INT).toString()

    /**
     * Returns connection type.
     */
    fun getConnectionType(): Int =
        if (ConsentHelper2.limitAdTracking == true) 1
        else 2


    /**
     * This is null when the property is unset, and BidRequest then omits the user agent.
     */
    fun getUserAgent(): String? = System.getProperty("http.agent")

}

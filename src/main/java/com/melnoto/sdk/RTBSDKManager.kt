/*
 * Holds process-wide SDK settings as mutable singleton properties. Setting logLevel also copies
 * the value into SdkLog.
 */
package com.melnoto.sdk

import android.util.Log
import com.melnoto.sdk.core.SdkLog

object RTBSDKManager {
    /** Returns the RTB SDK version string. */
    fun getSdkVersion(): String {
        return "1.3.1"
    }

    /* Global settings */
    var logLevel: Int = Log.INFO
        set(value) {
            field = value
            // This keeps SdkLog's filtering in step with the level set here.
            SdkLog.logLevel = value
        }

    var testModeEnabled: Boolean? = false

    var isGDPRApplies: Boolean = true

    var isChildDirected: Boolean? = null

    var useGeoLocation: Boolean = false

    var isPaid: Boolean? = null

}

package com.melnoto.sdk.core

import android.util.Log

/**
 * The level from which the SDK logs; RTBSDKManager.logLevel sets it.
 */
object SdkLog {
    @JvmStatic
    var logLevel: Int = Log.INFO
}

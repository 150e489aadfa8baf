package com.taltator.addapptr

import android.app.Application

import com.taltator.addapptr.internal.AATKitAbstractConfiguration

/**
 * The settings AATKit.init starts the SDK with.
 */
class AATKitConfiguration(val application: Application) : AATKitAbstractConfiguration() {

    enum class Platform {
        ANDROID,
        HUAWEI
    }

    /**
     * Gets the report text each time reports are sent.
     */
    interface ReportsDelegate {
        fun onReportsSent(reports: String)
    }

    /**
     * Used in place of the app's bundle id to ask for rules.
     */
    var alternativeBundleId: String? = null
    var shouldReportUsingAlternativeBundleId = false

    /**
     * Rules to start with before, or instead of, the ones from the server.
     */
    var initialRules: String? = null
    var shouldCacheRules = true
    var shouldSkipRules = false
    var useDebugShake = false
    var testModeAccountId: Int? = null
    /**
     * ANDROID unless set.
     */
    var platform = Platform.ANDROID
    /**
     * Null leaves every network at its defaults.
     */
    var adNetworkOptions: AATKitAdNetworkOptions? = null
    var reportsDelegate: ReportsDelegate? = null
    var delegate: AATKit.Delegate? = null
}

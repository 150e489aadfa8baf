package com.taltator.addapptr.internal.ad.networkhelpers

import android.app.Activity
import com.inmobi.sdk.InMobiSdk
import com.taltator.addapptr.AdNetwork
import com.taltator.addapptr.NonIABConsent
import com.taltator.addapptr.internal.ConsentHelper
import com.taltator.addapptr.internal.ConsentImplementation
import com.taltator.addapptr.internal.module.Logger
import org.json.JSONObject

/**
 * Starts InMobi once per process. The SDK reports the end of its start asynchronously; until it
 * has succeeded, [isInitialised] is false.
 */
internal object InMobiHelper {
    /**
     * The start callback may run on another thread and write this flag, while readers check it
     * without the lock.
     */
    @Volatile
    var isInitialised = false
        private set
    private var started = false

    /**
     * Starts the SDK with the account and the app's consent: whether consent applies, the TCF v2
     * string where there is one, and otherwise the non-IAB consent for InMobi.
     */
    @Synchronized
    fun initInMobiSDK(activity: Activity, accountId: String) {
        // The flag is set before the SDK is asked to start. A second call made while the first
        // start is still pending then returns here instead of starting again.
        if (started) return
        started = true
        val consent = JSONObject()
        consent.put("gdpr", if (ConsentHelper.isConsentRequired) "1" else "0")
        if (ConsentHelper.consentStringVersion == ConsentImplementation.ConsentStringVersion.CONSENT_VERSION_2) {
            ConsentHelper.getConsentString()?.let { consent.put("gdpr_consent", it) }
        } else {
            // Any value other than WITHHELD counts as available, including an unset consent.
            consent.put("gdpr_consent_available", ConsentHelper.getConsentForNetwork(AdNetwork.INMOBI) != NonIABConsent.WITHHELD)
        }
        InMobiSdk.init(activity.applicationContext, accountId, consent) { error ->
            if (error == null) {
                isInitialised = true
            } else {
                Logger.verbose(this, "InMobi failed to start: ${error.message}")
                // The flag is cleared under the object's lock, the same one initInMobiSDK holds,
                // so the next call retries the start.
                synchronized(this) { started = false }
            }
        }
    }
}

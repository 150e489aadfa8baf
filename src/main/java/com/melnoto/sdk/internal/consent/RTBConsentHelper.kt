package com.melnoto.sdk.internal.consent

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.melnoto.sdk.RTBSDKManager
import com.melnoto.sdk.internal.helpers.RTBLogger
import kotlin.concurrent.thread

/**
 * Helper class with methods and fields useful for obtaining consent-related data.
 */
internal object RTBConsentHelper {

    /**
     * Both implementations are created once, and init refreshes them from preferences.
     */
    private val gdprConsent = RTBGDPRConsentImplementation()
    private val ccpaConsent = RTBCCPAConsentImplementation()

    /** @return the advertising ID if consent for it is given, otherwise `null` */
    val advertisingIdString: String?
        get() = if (addApptrHasConsentForAdId()) advertisingId else null

    /** @return the consent string obtained from the GDPR implementation */
    fun getGDPRConsentString(): String? = gdprConsent.consentString

    /** @return the consent string obtained from the CCPA implementation */
    fun getCCPAConsentString(): String? = ccpaConsent.consentString

    /** @return `true` if AddApptr has consent for user device location */
    fun addApptrHasConsentForLocation(): Boolean {
        // Under GDPR the TCF-based answer is used; otherwise only the CCPA string decides.
        return if (RTBSDKManager.isGDPRApplies) {
            gdprConsent.addApptrHasConsentForLocation
        } else {
            ccpaConsent.hasConsent()
        }
    }

    /** @return `true` if consent is required */
    fun isConsentRequired(): Boolean {
        return RTBSDKManager.isGDPRApplies
    }

    /** @return `true` if AddApptr has consent for advertising ID */
    fun addApptrHasConsentForAdId(): Boolean {
        // Uses the same GDPR or CCPA split as the location check.
        return if (RTBSDKManager.isGDPRApplies) {
            gdprConsent.addApptrHasConsentForAdId
        } else {
            ccpaConsent.hasConsent()
        }
    }

    /** The advertising ID obtained from Google Play Services */
    private var advertisingId: String? = null

    // This does not mean that the advertising ID was initialized successfully, just that an attempt
    // has been made. Otherwise listeners would never exit.
    private var finishedReadingAdvertisingId: Boolean = false

    /** If true - the user has opted out of personalised ads */
    private var isLimitAdTrackingEnabled: Boolean? = null

    /** @return `true` if user has opted out of personalised ads */
    val isLimitAdTracking: Boolean
        get() = isLimitAdTrackingEnabled ?: false

    /**
     * Callbacks queued before the ID read finishes. They run once on the reader thread and are
     * then dropped.
     */
    private val advertisingIdReadyListners = ArrayList<() -> Unit>()

    /** Keeps the preference listener alive, SharedPreferences only holds it weakly */
    private var preferenceChangeListener: SharedPreferences.OnSharedPreferenceChangeListener? = null

    /**
     * Executes a callback when the advertising ID has been fetched from the Google SDK.
     * @param callback a function to execute when the advertising ID is ready
     */
    @Synchronized
    fun doWhenAdvertisingIdReady(callback: () -> Unit) {
        // If the advertising ID is ready, execute immediately
        if (finishedReadingAdvertisingId) {
            // Runs synchronously while holding this object's lock, so the callback must not block
            // on other threads needing the helper.
            callback()
        } else {
            advertisingIdReadyListners.add(callback)
        }
    }

    /**
     * Initializes the consent implementations & sets up a listener for configuration changes.
     * @param context application context
     */
    @Synchronized
    fun init(context: Context) {
        gdprConsent.reconfigure(context)
        ccpaConsent.reconfigure(context)

        val sharedPreferences = context.getSharedPreferences(
            "${context.packageName}_preferences", Context.MODE_PRIVATE
        )

        // Create listener for consent string changes
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == RTBGDPRConsentImplementation.IAB_TC_STRING_KEY) {
                // Posts to the current looper, or to the main looper on threads without one, so
                // the GDPR re-read runs after the preference change returns.
                Handler(Looper.myLooper() ?: Looper.getMainLooper()).post {
                    if (RTBLogger.isLoggable(Log.VERBOSE)) {
                        RTBLogger.v(
                            RTBConsentHelper::class.java,
                            "SharedPreferences value for IAB consent string changed."
                        )
                    }
                    gdprConsent.reconfigure(context)
                }
            } else if (key == RTBCCPAConsentImplementation.CCPA_STRING_KEY) {
                // The CCPA string is re-read immediately, on the thread that reports the change.
                ccpaConsent.reconfigure(context)
            }
        }

        // Assign listener
        preferenceChangeListener = listener
        // The listener is also kept in a field because SharedPreferences holds it only weakly.
        // Without that reference it could be collected and updates lost.
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener)

        // Read in the advertising ID
        thread { readAdvertisingIdInfo(context) }
    }

    /**
     * Reads in the user's advertising ID using Google APIs.
     * @param context application context
     */
    private fun readAdvertisingIdInfo(context: Context) {
        // If Google Play Services are available - try to populate advertisingId
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
            == ConnectionResult.SUCCESS
        ) {
            // Any failure here leaves the ID null but still marks the read as finished, so queued
            // callbacks always run.
            try {
                // Fetch the advertising ID from Google Play Services
                val advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                advertisingId = advertisingIdInfo.id
                isLimitAdTrackingEnabled = advertisingIdInfo.isLimitAdTrackingEnabled

                if (RTBLogger.isLoggable(Log.VERBOSE)) {
                    RTBLogger.v(this, "Obtained Google Advertising ID.")
                }
            } catch (e: Throwable) {
                if (RTBLogger.isLoggable(Log.ERROR)) {
                    RTBLogger.e(this, "Error when obtaining Google Advertising ID!", e)
                }
            }
        }

        // If the advertising ID was still not found
        if (advertisingId == null && RTBLogger.isLoggable(Log.WARN)) {
            RTBLogger.w(this, "Failed to obtain advertising ID.")
        }

        // Set before draining the queue, so new callers run directly instead of being queued after
        // the drain.
        finishedReadingAdvertisingId = true

        // Execute callbacks
        synchronized(this) {
            // Callbacks run under the lock, which blocks new registrations until the whole queue
            // has run.
            for (func in advertisingIdReadyListners)  func()
            advertisingIdReadyListners.clear()
        }
    }
}

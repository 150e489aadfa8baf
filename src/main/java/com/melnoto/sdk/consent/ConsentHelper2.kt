/*
 * Holds the SDK's consent state and advertising ID for the whole process. init reads the GDPR
 * consent and the US privacy string from the app's default shared preferences. It then registers a
 * listener that updates them when those keys change, and starts a thread that fetches the
 * advertising ID. When the fetch ends, advertisingIdReady is set, and the queued pendingActions
 * run once and are cleared. hasConsent applies the GDPR rule or the US privacy rule, and adId
 * hides the ID whenever hasConsent is false.
 */
package com.melnoto.sdk.consent

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.melnoto.sdk.RTBSDKManager
import com.melnoto.sdk.core.Logger2
import com.melnoto.sdk.core.Logger3
import kotlin.concurrent.thread

object ConsentHelper2 : Logger2 {

    override val tag: String = "RTBConsentHelper"
    private val gdprConsent = GdprConsentReader()
    private val usPrivacyHolder = AdMarkup()
    /**
     * Kept in a field because SharedPreferences holds registered listeners only weakly, so a
     * listener kept nowhere else could be collected and stop firing.
     */
    private lateinit var consentSharedPreferenceChangeListener: SharedPreferences.OnSharedPreferenceChangeListener

    var advertisingId: String? = null
    var limitAdTracking: Boolean? = null
    var advertisingIdReady = false
    /**
     * Work waiting for the ID fetch to finish; fetchAdvertisingId runs these actions and then
     * clears the list while holding this object's lock.
     */
    val pendingActions = ArrayList<() -> Unit>()

    // Outside GDPR, a four-character US privacy string with 'Y' as its third character opts out
    val hasConsent: Boolean
        get() = if (RTBSDKManager.isGDPRApplies) GdprConsentReader.advertisingIdConsent != false else usPrivacyHolder.markup.let { it == null || it.length != 4 || it[2] != 'Y' }

    /**
     * Null whenever hasConsent is false, even if an ID was fetched, and also null before the fetch
     * completes.
     */
    val adId: String?
        get() = if (hasConsent) advertisingId else null

    val usPrivacyString: String?
        get() = usPrivacyHolder.markup

    val consentString: String?
        get() = gdprConsent.consentString

    fun init(context: Context) {
        synchronized(this) {
            gdprConsent.readConsentFromPrefs(context)
            usPrivacyHolder.markup = context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE)
                    .getString("IABUSPrivacy_String", null)

            consentSharedPreferenceChangeListener = SharedPreferences.OnSharedPreferenceChangeListener { prefs, key ->
                onPreferenceChanged(context, prefs, key)
            }
            context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(consentSharedPreferenceChangeListener)

            // getAdvertisingIdInfo blocks and may not be called on the main thread, so the lookup
            // runs on a new thread.
            thread {
                AdIdFetchAction(context).invoke()
            }
        }
    }

    private fun onPreferenceChanged(context: Context, prefs: SharedPreferences?, key: String?) {
        when (key) {
            "IABTCF_TCString" -> {
                // Re-read the consent later on this thread's looper, or on the main looper if there is none
                Handler(Looper.myLooper() ?: Looper.getMainLooper()).post {
                    refreshConsent(context)
                }
            }
            "IABUSPrivacy_String" -> {
                // A removed key leaves markup null, which hasConsent treats as consent.
                usPrivacyHolder.markup = context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE)
                        .getString("IABUSPrivacy_String", null)
            }
        }
    }

    /**
     * Blocking call. The lookup is tried only when Play services reports SUCCESS, and any
     * throwable is logged and swallowed. advertisingIdReady becomes true either way, so it means
     * the attempt has ended, not that an ID exists.
     */
    fun fetchAdvertisingId(context: Context) {
        val googleApiAvailability = GoogleApiAvailability.getInstance()

        if (googleApiAvailability.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
            try {
                AdvertisingIdClient.getAdvertisingIdInfo(context).apply {
                    advertisingId = id
                    limitAdTracking = isLimitAdTrackingEnabled
                    if (Logger3.isLoggable(Log.VERBOSE)) {
                        Logger3.v(this@ConsentHelper2, "Obtained Google Advertising ID.")
                    }
                }
            } catch (error: Throwable) {
                if (Logger3.isLoggable(Log.ERROR)) {
                    Logger3.e(this@ConsentHelper2, "Error when obtaining Google Advertising ID!", error)
                }
            }
        }

        if (advertisingId == null) {
            if (Logger3.isLoggable(Log.WARN)) {
                Logger3.w(this@ConsentHelper2, "Failed to obtain advertising ID.")
            }
        }
        advertisingIdReady = true
        // Actions run while the lock is held, so a slow action delays init and any other code
        // synchronized on this object.
        synchronized(this) {
            pendingActions.forEach { it() }
            pendingActions.clear()
        }
    }

    private fun refreshConsent(context: Context) {
        if (Logger3.isLoggable(Log.VERBOSE)) {
            Logger3.v(this@ConsentHelper2, "SharedPreferences value for IAB consent string changed.")
        }
        gdprConsent.readConsentFromPrefs(context)
    }

}

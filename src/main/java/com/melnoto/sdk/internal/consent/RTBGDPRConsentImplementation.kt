/*
 * Reads the IAB TC string from the app's default shared preferences and works out whether the
 * AddApptr vendor ID has consent for the advertising ID and for location. reconfigure stores the
 * raw string and its version on the instance; when a string exists, it then asks an
 * RTBTCF2ConsentReader for vendor, purpose and special-feature signals. The two results live in
 * the companion object, so all instances share and overwrite them. The getters fall back to true
 * when no string was found.
 */
package com.melnoto.sdk.internal.consent

import android.content.Context
import android.util.Log
import com.melnoto.sdk.internal.helpers.RTBLogger

internal class RTBGDPRConsentImplementation {

    var consentString: String? = null
        private set
    private var consentStringVersion: ConsentStringVersion? = null

    /**
     * A null value, meaning no TC string was read or reconfigure has not run yet, yields true.
     */
    val addApptrHasConsentForAdId: Boolean
        get() = addApptrHasConsentForAdIdValue ?: true

    val addApptrHasConsentForLocation: Boolean
        get() = addApptrHasConsentForLocationValue ?: true

    fun reconfigure(context: Context) {
        readConsentStringFromSharedPreferences(context)
    }

    private fun readConsentStringFromSharedPreferences(context: Context) {
        // Start with an unknown version
        var version = ConsentStringVersion.CONSENT_VERSION_UNKNOWN
        val sharedPreferences = context.getSharedPreferences(
            "${context.packageName}_preferences",
            Context.MODE_PRIVATE
        )

        // Read consent string from shared preferences
        val consent = sharedPreferences.getString(IAB_TC_STRING_KEY, null)

        // Any non-null value is taken as version 2; the string's contents are not checked here.
        if (consent != null) {
            version = ConsentStringVersion.CONSENT_VERSION_2
            if (RTBLogger.isLoggable(Log.VERBOSE)) {
                RTBLogger.v(this, "Found consent string v2")
            }
        } else if (RTBLogger.isLoggable(Log.VERBOSE)) {
            RTBLogger.v(this, "No consent string found")
        }

        if (RTBLogger.isLoggable(Log.VERBOSE)) {
            RTBLogger.v(this, "Reading consent string from shared preferences: $consent")
        }
        this.consentString = consent
        consentStringVersion = version
        // Must come after the version assignment, because the consent check branches on
        // consentStringVersion.
        initializeHasConsentForAddApptr(context)
    }

    private fun initializeHasConsentForAddApptr(context: Context) {
        var addApptrHasConsentForAdId: Boolean?
        var addApptrHasConsentForLocationValue: Boolean?
        if (consentStringVersion == ConsentStringVersion.CONSENT_VERSION_2) {
            val reader = RTBTCF2ConsentReader(context)
            // Requires vendor consent and purpose 1 consent. Purposes 7 and 10 each need either
            // consent or both vendor and purpose legitimate interest. For example, purpose 7 met
            // only by legitimate interest, with everything else consented, gives true; a missing
            // purpose 1 gives false.
            addApptrHasConsentForAdId = reader.consentForVendor(ADDAPPTR_VENDOR_ID)
                    && reader.consentForPurpose(1) // Information storage and access
                    && (reader.consentForPurpose(7) // Measure ad performance
                            || (reader.legitimateInterestForVendor(ADDAPPTR_VENDOR_ID)
                                    && reader.legitimateInterestForPurpose(7)))
                    && (reader.consentForPurpose(10)
                            || (reader.legitimateInterestForVendor(ADDAPPTR_VENDOR_ID)
                            && reader.legitimateInterestForPurpose(10)))
            // Location also needs special feature 1, so it can never be true while advertising ID
            // consent is false.
            addApptrHasConsentForLocationValue = addApptrHasConsentForAdId &&
                    // Location consent
                    reader.consentForSpecialFeature(1)
        } else {
            // With no string, both values stay null, and the getters turn null into true.
            addApptrHasConsentForAdId = null
            addApptrHasConsentForLocationValue = null
        }
        addApptrHasConsentForAdIdValue = addApptrHasConsentForAdId
        // Qualified because the local variable shadows the companion field of the same name.
        Companion.addApptrHasConsentForLocationValue = addApptrHasConsentForLocationValue
        if (RTBLogger.isLoggable(Log.VERBOSE)) {
            RTBLogger.v(this, "Parsed AddApptr consent for advertising ID: $addApptrHasConsentForAdId")
            RTBLogger.v(this, "Parsed AddApptr consent for location: $addApptrHasConsentForLocationValue")
        }
    }

    enum class ConsentStringVersion {
        CONSENT_VERSION_UNKNOWN,
        CONSENT_VERSION_2
    }

    companion object {
        // The TC String is the IAB Transparency and Consent (TC) string that contains a vendor consent string
        // and parameters to signal denial of consent.

        // AddApptr we specifically look for its vendor ID in the TC String
        // and then check whether its purpose consents (and consents for some special features) have actually been given.
        private const val ADDAPPTR_VENDOR_ID = 377

        const val IAB_TC_STRING_KEY = "IABTCF_TCString"

        private var addApptrHasConsentForAdIdValue: Boolean? = null

        private var addApptrHasConsentForLocationValue: Boolean? = null
    }
}

/*
 * Derives two consent flags from the TCF v2 preference keys in the app's default shared
 * preferences. readConsentFromPrefs first stores the raw TC string. If that string is present, it
 * asks Tcf2ConsentReader for the vendor, purpose and special feature bits; if not, both flags are
 * reset to null. The flags live in the companion, so every instance writes the same shared values
 * that ConsentHelper2.hasConsent reads.
 */
package com.melnoto.sdk.consent

import android.content.Context
import android.util.Log
import com.melnoto.sdk.core.Logger2
import com.melnoto.sdk.core.Logger3

internal class GdprConsentReader : Logger2 {
    override val tag: String = "RTBGDPRConsentImplementation"
    var consentString: String? = null

    companion object {
        /**
         * Null means no TC string was found, and ConsentHelper2 treats null as consent under GDPR.
         */
        var advertisingIdConsent: Boolean? = null
        var locationConsent: Boolean? = null
    }

    fun readConsentFromPrefs(context: Context) {
        val prefs = context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE)

        val consentVersion: Int
        val value = prefs.getString("IABTCF_TCString", null)
        if (value != null) {
            // Any stored TC string counts as version 2; the string's content is never parsed here.
            consentVersion = 2
            if (Logger3.isLoggable(Log.VERBOSE)) {
                Logger3.v(this@GdprConsentReader, "Found consent string v2")
            }
        } else {
            consentVersion = 1
            if (Logger3.isLoggable(Log.VERBOSE)) {
                Logger3.v(this@GdprConsentReader, "No consent string found")
            }
        }

        if (Logger3.isLoggable(Log.VERBOSE)) {
            Logger3.v(this@GdprConsentReader, "Reading consent string from shared preferences: $value")
        }

        // Stored even when null, so a removed TC string also clears the previous value.
        this.consentString = value

        if (consentVersion == 2) {
            val consentReader = Tcf2ConsentReader(context)
            // Vendor 377 needs consent for purpose 1, and consent or legitimate interest for purposes 7 and 10
            advertisingIdConsent =
                consentReader.checkConsent(377, consentReader.vendorConsents, "vendor") &&
                        consentReader.checkConsent(1, consentReader.purposeConsents, "purpose") &&
                        (consentReader.checkConsent(7, consentReader.purposeConsents, "purpose") ||
                                consentReader.checkConsent(377, consentReader.vendorLegitimateInterests, "legitimate interest for vendor") &&
                                consentReader.checkConsent(7, consentReader.purposeLegitimateInterests, "legitimate interest for purpose")) &&
                        (consentReader.checkConsent(10, consentReader.purposeConsents, "purpose") ||
                                consentReader.checkConsent(377, consentReader.vendorLegitimateInterests, "legitimate interest for vendor") &&
                                consentReader.checkConsent(10, consentReader.purposeLegitimateInterests, "legitimate interest for purpose"))

            // Location consent also needs special feature 1. For example, all the ad-ID checks can
            // pass, but a specialFeaturesOptIns string starting with '0' still gives false.
            locationConsent =
                advertisingIdConsent!! && consentReader.checkConsent(1, consentReader.specialFeaturesOptIns, "special feature")
        } else {
            advertisingIdConsent = null
            locationConsent = null
        }

        if (Logger3.isLoggable(Log.VERBOSE)) {
            Logger3.v(this@GdprConsentReader, "Parsed Acme consent for advertising ID: $advertisingIdConsent")
        }

        if (Logger3.isLoggable(Log.VERBOSE)) {
            Logger3.v(this@GdprConsentReader, "Parsed Acme consent for location: $locationConsent")
        }
    }
}

/*
 * Reads the stored privacy string from the app's default shared preferences. Consent counts as
 * given unless that string is exactly four characters long with 'Y' at index two.
 */
package com.melnoto.sdk.internal.consent

import android.content.Context

internal class RTBCCPAConsentImplementation {

    var consentString: String? = null
        private set

    fun reconfigure(context: Context) {
        val sharedPreferences = context.getSharedPreferences(
            "${context.packageName}_preferences",
            Context.MODE_PRIVATE
        )

        // Read consent string from shared preferences
        consentString = sharedPreferences.getString(CCPA_STRING_KEY, null)
    }

    fun hasConsent(): Boolean {
        // For example, "1YYN" gives false, while null, "1YNN" or "1Y" give true.
        return consentString == null || consentString?.length != 4 || consentString?.get(2) != 'Y'
    }

    companion object {
        const val CCPA_STRING_KEY = "IABUSPrivacy_String"
    }
}

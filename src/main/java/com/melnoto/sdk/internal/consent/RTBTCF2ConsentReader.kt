/*
 * Answers yes or no questions about IAB TCF consent from five strings of '0' and '1' characters
 * read from the app's shared preferences. The constructor reads all five strings once. Each public
 * method then passes its id and string to one shared check, which reads the character at that
 * 1-based position. A missing string or an out-of-range id is logged as an error and yields false.
 * Calls can come in any order, but changes made to the preferences after construction are not
 * seen.
 */
package com.melnoto.sdk.internal.consent

import android.content.Context
import com.melnoto.sdk.internal.helpers.RTBLogger

internal class RTBTCF2ConsentReader(context: Context) {
    /**
     * Initialized once at construction, so this instance keeps these values for its lifetime; null
     * means the key was absent from preferences.
     */
    private val vendorConsentsBinaryString: String? = readBinaryStringFromSharedPrefs(context,
        IAB_VENDOR_CONSENTS)
    private val vendorLegitimateInterestsBinaryString: String? = readBinaryStringFromSharedPrefs(
        context,
        IAB_VENDOR_LEGITIMATE_INTERESTS)
    private val purposeConsentsBinaryString: String? = readBinaryStringFromSharedPrefs(context,
        IAB_PURPOSE_CONSENTS)
    private val purposeLegitimateInterestsBinaryString: String? = readBinaryStringFromSharedPrefs(
        context,
        IAB_PURPOSE_LEGITIMATE_INTERESTS)
    private val specialFeaturesBinaryString: String? = readBinaryStringFromSharedPrefs(context,
        IAB_SPECIAL_FEATURES_OPT_INS)

    /**
     * Each public check differs only in which stored string it passes and the label, used solely
     * in log messages.
     */
    fun consentForVendor(vendorId: Int): Boolean {
        return isIdEnabledInBinaryString(vendorId, vendorConsentsBinaryString, "vendor")
    }

    fun legitimateInterestForVendor(vendorId: Int): Boolean {
        return isIdEnabledInBinaryString(vendorId, vendorLegitimateInterestsBinaryString,
            "legitimate interest for vendor")
    }

    fun consentForPurpose(purposeId: Int): Boolean {
        return isIdEnabledInBinaryString(purposeId, purposeConsentsBinaryString, "purpose")
    }

    fun legitimateInterestForPurpose(purposeId: Int): Boolean {
        return isIdEnabledInBinaryString(purposeId, purposeLegitimateInterestsBinaryString,
            "legitimate interest for purpose")
    }

    fun consentForSpecialFeature(featureId: Int): Boolean {
        return isIdEnabledInBinaryString(featureId, specialFeaturesBinaryString, "special feature")
    }

    /**
     * Returns true only when the character at 1-based position id is '1'. Any other character, a
     * null string, or id outside 1..length gives false. Example: with "0110", id 2 reads index 1,
     * '1', true; id 4 reads '0', false; id 5 exceeds length 4, false; id 0 fails the lower bound.
     */
    private fun isIdEnabledInBinaryString(id: Int,
                                          binaryString: String?,
                                          nameOfCheckedValue: String): Boolean {
        // The isLoggable guard skips building the interpolated message when verbose logging is
        // off.
        if (RTBLogger.isLoggable(android.util.Log.VERBOSE)) {
            RTBLogger.v(RTBTCF2ConsentReader::class.java,
                "Checking consent for $nameOfCheckedValue id: $id")
        }
        if (binaryString == null) {
            if (RTBLogger.isLoggable(android.util.Log.ERROR)) {
                RTBLogger.e(
                    this,
                    "Required binary string is null")
            }
            return false
        } else if (id < 1 || id > binaryString.length) {
            if (RTBLogger.isLoggable(android.util.Log.ERROR)) {
                RTBLogger.e(RTBTCF2ConsentReader::class.java,
                    "Index:$id not within bounds of the binary string of length:${binaryString.length}")
            }
            return false
        }
        // TCF 2.0 strings use 1-based indexing
        val enabled = binaryString[id - 1] == '1'
        if (RTBLogger.isLoggable(android.util.Log.VERBOSE)) {
            RTBLogger.v(
                RTBTCF2ConsentReader::class.java,
                "$nameOfCheckedValue id: $id is ${if (enabled) "enabled" else "disabled"}")
        }
        return enabled
    }

    private fun readBinaryStringFromSharedPrefs(context: Context, key: String): String? {
        // This file name matches the one Android uses for an app's default shared preferences,
        // which is where the IABTCF_ keys are looked up.
        val sharedPreferences = context.getSharedPreferences(
            "${context.packageName}_preferences",
            Context.MODE_PRIVATE)
        // A null default lets absence reach the check methods, which then return false instead of
        // treating the id as enabled.
        val binaryString = sharedPreferences.getString(key, null)
        if (binaryString == null) {
            if (RTBLogger.isLoggable(android.util.Log.ERROR)) {
                RTBLogger.e(RTBTCF2ConsentReader::class.java,
                    "Value for $key not found in shared preferences")
            }
        } else if (RTBLogger.isLoggable(android.util.Log.VERBOSE)) {
            RTBLogger.v(RTBTCF2ConsentReader::class.java,
                "Found binary string for key $key:\n$binaryString")
        }
        return binaryString
    }

    /**
     * Exact preference key names; lookups fail silently with null if a name differs.
     */
    companion object {
        private const val IAB_VENDOR_CONSENTS = "IABTCF_VendorConsents"
        private const val IAB_VENDOR_LEGITIMATE_INTERESTS = "IABTCF_VendorLegitimateInterests"
        private const val IAB_PURPOSE_CONSENTS = "IABTCF_PurposeConsents"
        private const val IAB_PURPOSE_LEGITIMATE_INTERESTS = "IABTCF_PurposeLegitimateInterests"
        private const val IAB_SPECIAL_FEATURES_OPT_INS = "IABTCF_SpecialFeaturesOptIns"
    }
}

/*
 * Reads the TCF v2 bit strings from the app's default shared preferences once, at construction,
 * and answers per-ID questions against them. Each string is a run of '0' and '1' characters, and
 * position N holds ID N. checkConsent maps an ID to its character and treats a missing string or
 * an out-of-range ID as no consent.
 */
package com.melnoto.sdk.consent

import android.content.Context
import android.util.Log
import com.melnoto.sdk.core.Logger2
import com.melnoto.sdk.core.Logger3

internal class Tcf2ConsentReader(context: Context) : Logger2 {
    override val tag: String = "RTBTCF2ConsentReader"
    val vendorConsents: String? = readPreference(context, "IABTCF_VendorConsents")
    val vendorLegitimateInterests: String? = readPreference(context, "IABTCF_VendorLegitimateInterests")
    val purposeConsents: String? = readPreference(context, "IABTCF_PurposeConsents")
    val purposeLegitimateInterests: String? = readPreference(context, "IABTCF_PurposeLegitimateInterests")
    val specialFeaturesOptIns: String? = readPreference(context, "IABTCF_SpecialFeaturesOptIns")

    /**
     * Returns null when the key is absent, and checkConsent later turns that null into false.
     */
    private fun readPreference(context: Context, key: String): String? {
        val value = context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE).getString(key, null)

        if (value == null) {
            if (Logger3.isLoggable(Log.ERROR)) {
                Logger3.e(this@Tcf2ConsentReader, "Value for $key not found in shared preferences")
            }
        } else {
            if (Logger3.isLoggable(Log.VERBOSE)) {
                Logger3.v(this@Tcf2ConsentReader, "Found binary string for key $key:\n$value")
            }
        }
        return value
    }

    /**
     * IDs are one-based. For example, id 3 on "0110" reads index 2, which is '1', so the result is
     * true; id 5 on the same string is out of range and gives false.
     */
    fun checkConsent(id: Int, binaryString: String?, consentTypeName: String): Boolean {
        if (Logger3.isLoggable(Log.VERBOSE)) {
            Logger3.v(this@Tcf2ConsentReader, "Checking consent for $consentTypeName id: $id")
        }
        if (binaryString == null) {
            if (Logger3.isLoggable(Log.ERROR)) {
                Logger3.e(this@Tcf2ConsentReader, "Required binary string is null")
            }
            return false
        }

        if (id < 1 || id > binaryString.length) {
            if (Logger3.isLoggable(Log.ERROR)) {
                Logger3.e(this@Tcf2ConsentReader, "Index:$id not within bounds of the binary string of length:${binaryString.length}")
            }
            return false
        }

        // Any character other than '1' counts as not granted.
        return (binaryString[id - 1] == '1').also {
            if (Logger3.isLoggable(Log.VERBOSE)) {
                Logger3.v(this@Tcf2ConsentReader, "$consentTypeName id: $id is ${if (it) "enabled" else "disabled"}")
            }
        }
    }
}

package com.taltator.addapptr.internal

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

import com.taltator.addapptr.AdNetwork
import com.taltator.addapptr.Consent
import com.taltator.addapptr.ManagedConsent
import com.taltator.addapptr.NonIABConsent
import com.taltator.addapptr.internal.ConsentImplementation.ConsentStringVersion

/**
 * The consent the SDK runs with: the configured consent, and the IAB strings a CMP stored in the
 * app's default preferences.
 */
internal object ConsentHelper {
    private const val TC_STRING_KEY = "IABTCF_TCString"
    private const val CONSENT_STRING_V1_KEY = "IABConsent_ConsentString"
    private const val US_PRIVACY_STRING_KEY = "IABUSPrivacy_String"
    private const val PURPOSE_CONSENTS_KEY = "IABTCF_PurposeConsents"

    private var preferences: SharedPreferences? = null

    var consent: Consent? = null
    var isConsentRequired = true

    fun init(context: Context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context)
    }

    /**
     * A stored TCF v2 string wins over a version 1 string. Null before init.
     */
    val consentStringVersion: ConsentStringVersion?
        get() = when {
            preferences?.getString(TC_STRING_KEY, null) != null -> ConsentStringVersion.CONSENT_VERSION_2
            preferences?.getString(CONSENT_STRING_V1_KEY, null) != null -> ConsentStringVersion.CONSENT_VERSION_1
            else -> null
        }

    /**
     * The same precedence as consentStringVersion: the v2 string first.
     */
    fun getConsentString(): String? =
        preferences?.getString(TC_STRING_KEY, null) ?: preferences?.getString(CONSENT_STRING_V1_KEY, null)

    /**
     * Without a consent object the consent is unknown; when consent is not required it is given.
     */
    fun getConsentForNetwork(network: AdNetwork): NonIABConsent = when {
        // Order matters: "not required" wins over any consent object.
        !isConsentRequired -> NonIABConsent.OBTAINED
        else -> consent?.getConsentForNetwork(network) ?: NonIABConsent.UNKNOWN
    }

    /**
     * From the US privacy string: its third character tells whether the user opted out of the sale
     * of data. Null without a string.
     */
    val hasCCPAConsent: Boolean?
        get() = preferences?.getString(US_PRIVACY_STRING_KEY, null)
            ?.takeIf { it.length >= 3 }
            ?.let { it[2] != 'Y' }

    /**
     * The user's choice as a CMP stored it, from the purposes consented to: all, some, none, or
     * null when none was stored.
     */
    val storedConsentState: ManagedConsent.ManagedConsentState?
        get() = preferences?.getString(PURPOSE_CONSENTS_KEY, null)?.let {
            when {
                // Examples: "1111" is obtained, "1010" is custom, and "" or "000" is withheld.
                it.isNotEmpty() && it.all { purpose -> purpose == '1' } -> ManagedConsent.ManagedConsentState.OBTAINED
                '1' in it -> ManagedConsent.ManagedConsentState.CUSTOM
                else -> ManagedConsent.ManagedConsentState.WITHHELD
            }
        }

    /**
     * A network in the consent's stop set is not used until consent for it is obtained.
     */
    fun isNetworkStopped(network: AdNetwork): Boolean {
        // Without a consent object or a stop set, no network is stopped.
        val stopSet = consent?.noConsentNetworkStopSet ?: return false
        return network in stopSet && getConsentForNetwork(network) != NonIABConsent.OBTAINED
    }
}

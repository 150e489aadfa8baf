package com.taltator.addapptr.internal

import com.taltator.addapptr.AdNetwork
import com.taltator.addapptr.NonIABConsent

/**
 * What the SDK asks of the user's consent.
 */
abstract class ConsentImplementation {
    /**
     * The version of the IAB consent string the CMP stored.
     */
    enum class ConsentStringVersion {
        /**
         * Version 2 is reported whenever a TC string is stored, even if a version 1 string is too.
         */
        CONSENT_VERSION_1,
        CONSENT_VERSION_2
    }

    /**
     * The consent for a network that does not read the IAB consent string.
     */
    abstract fun getConsentForNetwork(network: AdNetwork): NonIABConsent

    /**
     * Whether the user allowed personalised ads for the SDK itself.
     */
    internal abstract fun isConsentOptIn(): Boolean
}

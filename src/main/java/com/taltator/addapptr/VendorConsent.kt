/*
 * Passes each consent question to the app's delegate on every call and keeps no answer of its own.
 */
package com.taltator.addapptr

/**
 * Consent the app answers per network through its delegate.
 */
class VendorConsent(private val delegate: VendorConsentDelegate) : Consent() {

    interface VendorConsentDelegate {
        fun getConsentForNetwork(network: AdNetwork): NonIABConsent
        fun getConsentForAddapptr(): NonIABConsent
    }

    override fun getConsentForNetwork(network: AdNetwork): NonIABConsent = delegate.getConsentForNetwork(network)

    /**
     * Only OBTAINED counts as opt-in, so WITHHELD and UNKNOWN both give false.
     */
    override fun isConsentOptIn() = delegate.getConsentForAddapptr() == NonIABConsent.OBTAINED
}

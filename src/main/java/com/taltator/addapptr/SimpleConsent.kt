package com.taltator.addapptr

/**
 * One consent answer, the app's own, for every network.
 */
class SimpleConsent(private val nonIABConsent: NonIABConsent) : Consent() {
    override fun getConsentForNetwork(network: AdNetwork): NonIABConsent = nonIABConsent

    /**
     * Only OBTAINED opts in; WITHHELD and UNKNOWN both count as no consent.
     */
    override fun isConsentOptIn() = nonIABConsent == NonIABConsent.OBTAINED
}

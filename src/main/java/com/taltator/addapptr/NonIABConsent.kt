package com.taltator.addapptr

/**
 * Consent for a network that does not read the IAB consent string.
 */
enum class NonIABConsent {
    OBTAINED,
    WITHHELD,
    /**
     * Neither answer; the shown isConsentOptIn implementations treat only OBTAINED as opt-in.
     */
    UNKNOWN
}

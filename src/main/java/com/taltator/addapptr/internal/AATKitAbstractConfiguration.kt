package com.taltator.addapptr.internal

import com.taltator.addapptr.Consent

/**
 * The settings that can be given at start and changed at run time.
 */
abstract class AATKitAbstractConfiguration {
    var useGeoLocation = false
    /**
     * When false, every network counts as having consent, whatever consent object is set.
     */
    var consentRequired = true
    var consent: Consent? = null
}

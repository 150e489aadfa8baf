package com.taltator.addapptr

import com.taltator.addapptr.internal.ConsentImplementation

/**
 * How the app obtains the user's consent; set on the configuration.
 */
abstract class Consent : ConsentImplementation() {
    /**
     * Networks that are not used while consent has not been obtained.
     */
    var noConsentNetworkStopSet: Set<AdNetwork> = emptySet()
}

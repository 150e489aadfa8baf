package com.taltator.addapptr

/**
 * How the app obtains the user's consent; set on the configuration.
 */
abstract class Consent {
    /**
     * Networks that are not used while consent has not been obtained.
     */
    var noConsentNetworkStopSet: Set<AdNetwork> = emptySet()
}

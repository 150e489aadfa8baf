package com.taltator.addapptr.internal.module

import com.taltator.addapptr.AATKitAdNetworkOptions

/**
 * The network options of the configuration the SDK was started with.
 */
object AdNetworkConfigurationsHelper {
    /**
     * This stays null until the configuration sets it, so readers must handle null.
     */
    var adNetworkOptions: AATKitAdNetworkOptions? = null
}

package com.taltator.addapptr

/**
 * Null options leave the network's defaults; both switches start off.
 */
class AppNexusOptions {
    /** Seconds after which interstitials close themselves. */
    var autoCloseTime: Int? = null
    var supportNativeBanner = false
    var supportVideoBanner = false
}

package com.taltator.addapptr

/**
 * Both offsets are nullable and default to null, so callers set only the ones they need.
 */
class PubNativeOptions(
    /** Defines offset after which interstitial HTML ads can be dismissed. */
    var skipOffsetForHTMLInterstitial: Int? = null,

    /** Defines offset after which interstitial video ads can be dismissed. */
    var skipOffsetForVideoInterstitial: Int? = null
)

package com.taltator.addapptr

/**
 * Settings for single networks; a network without options uses its defaults.
 */
class AATKitAdNetworkOptions {
    /**
     * Null leaves that network at its defaults; each option changes only its own network.
     */
    var adMobOptions: AdMobOptions? = null
    var appNexusOptions: AppNexusOptions? = null
    var dfpOptions: DFPOptions? = null
    var feedAdOptions: FeedAdOptions? = null
    var superAwesomeOptions: SuperAwesomeOptions? = null
    var graviteRTBOptions: GraviteRTBOptions? = null
}

/*
 * Records which network and bidder last loaded or failed, and hands out the ad config that belongs
 * to that network, falling back to the base config.
 */
package com.taltator.addapptr.internal.ad.networkhelpers.bidderconfigmanager

import com.taltator.addapptr.internal.config.AdConfig
import com.melnoto.sdk.protocols.RTBDSPAdProtocol

internal class RTBRequestConfigManager(config: AdConfig, bidders: List<RTBDSPAdProtocol>) {
    private val graviteSDKName = "Gravite"
    private var config: AdConfig
    private val biddersConfig = ArrayList<RTBBidderConfig>()
    private var currentNetworkName: String? = null
    var currentBidderName: String? = null
        private set

    init {
        this.config = config
        biddersConfig.addAll(bidders.map { RTBBidderConfig(it, this.config) })
    }

    fun didLoadAd(network: String, bidder: String) {
        currentNetworkName = network
        // An empty bidder name is stored as null.
        currentBidderName = bidder.ifEmpty { null }
    }

    fun didFailToLoad(network: String) {
        var networkName = network
        if (networkName == graviteSDKName) {
            // A Gravite failure picks at random among Gravite and every bidder name, so the next
            // getConfig may return either a bidder's config or the base one.
            networkName = arrayListOf(graviteSDKName).apply { addAll(biddersConfig.map { it.name }) }.shuffled().first()
        }
        currentNetworkName = networkName
        currentBidderName = null
    }

    /**
     * Returns the first bidder config whose name matches the current network. Before any load or
     * fail call, or when nothing matches, it returns the base config.
     */
    fun getConfig(): AdConfig = biddersConfig.find{ it.name == currentNetworkName }?.config ?: config
}

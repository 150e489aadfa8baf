package com.taltator.addapptr.internal.config

import com.taltator.addapptr.AdNetwork
import com.taltator.addapptr.AdType
import com.taltator.addapptr.BannerSize

/**
 * One network rule: the network and its key (adId) for an ad type, the banner sizes it serves, and
 * the placement it is meant for (none means any placement that accepts general rules).
 */
class AdConfig(
    val network: AdNetwork,
    val size: AdType,
    val adId: String,
    val supportedPlacementSizes: Collection<BannerSize>,
    val placementName: String?,
    priority: Int,
    percentage: Int,
    val extraInfo: String?,
    val isRtaRule: Boolean
) : AbstractAdConfig(priority, percentage) {

    /**
     * The copy has everything but the network. Its lastTryTimestamp starts again at 0 instead of
     * being carried over.
     */
    fun copy(network: AdNetwork) = AdConfig(
        network, size, adId, supportedPlacementSizes, placementName, priority, percentage, extraInfo, isRtaRule
    )

    /**
     * The supported sizes, the weights and extraInfo are left out of the text.
     */
    override fun toString(): String = "AdConfig(network=$network, size=$size, placementName=$placementName, adId=$adId)"
}

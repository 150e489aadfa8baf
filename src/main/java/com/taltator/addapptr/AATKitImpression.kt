package com.taltator.addapptr

/**
 * One counted impression: the network that showed it and, where known, its size and price.
 */
class AATKitImpression(
    val adNetwork: AdNetwork,
    val adNetworkName: String,
    val networkKey: String,
    val bannerSize: String?,
    val priceInfo: PriceInfo?
) {
    /**
     * adNetworkName is left out of the string; adNetwork already names the network.
     */
    override fun toString(): String =
        "AATKitImpression(adNetwork=$adNetwork, networkKey=$networkKey, bannerSize=$bannerSize, priceInfo=$priceInfo)"
}

package com.taltator.addapptr.internal

import com.taltator.addapptr.BannerSize
import com.taltator.addapptr.internal.config.AdConfig

/**
 * Decides which banner configs a banner placement for a cache takes.
 */
interface InfeedBannerConfigsHandler {
    /**
     * The size may be null.
     */
    fun isConfigSupported(adConfig: AdConfig, size: BannerSize?): Boolean
}

/**
 * A plain cache takes every banner config; each request then picks by its own sizes.
 */
class InfeedConfigsHandler : InfeedBannerConfigsHandler {
    override fun isConfigSupported(adConfig: AdConfig, size: BannerSize?): Boolean = true
}

/**
 * A fixed-size auto-load banner takes the configs that serve its size.
 */
class AutoLoadConfigsHandler : InfeedBannerConfigsHandler {
    override fun isConfigSupported(adConfig: AdConfig, size: BannerSize?): Boolean =
        adConfig.supportedPlacementSizes.contains(size)
}

/**
 * Takes only configs that list MultipleSizes, whatever size is passed.
 */
class AutoLoadMultiSizeConfigsHandler : InfeedBannerConfigsHandler {
    override fun isConfigSupported(adConfig: AdConfig, size: BannerSize?): Boolean =
        adConfig.supportedPlacementSizes.contains(BannerSize.MultipleSizes)
}

/**
 * @property isAutoLoad The placement loads for an auto-load banner rather than a cache of the app.
 */
data class InfeedPlacementData(
    val configsHandler: InfeedBannerConfigsHandler,
    val size: BannerSize,
    val isAutoLoad: Boolean
)

internal interface BannerCacheInternalDelegate : com.taltator.addapptr.BannerCache.CacheDelegate {
    fun bannerAdLoaded()
    fun bannerAdFailedToLoad()
}

package com.taltator.addapptr

/**
 * Keeps banners loaded ahead, for the app to take when it shows one.
 */
interface BannerCache {
    /**
     * Told when the cache first holds a banner.
     */
    interface CacheDelegate {
        fun firstBannerLoaded()
    }

    /**
     * Told on each change between holding banners and having none, so the app can react when
     * nothing is left to take.
     */
    interface CacheStatusDelegate {
        fun cacheIsNoLongerEmpty()
        fun cacheIsEmpty()
    }

    val name: String
    var cacheStatusDelegate: CacheStatusDelegate?
    var impressionListener: ImpressionListener?
    var statisticsListener: AATKit.StatisticsListener?
    var collapsibleBannerOptions: CollapsibleBannerOptions?

    /**
     * Banners are requested with this configuration from now on; when refreshing, the banners
     * loaded with the old one are dropped.
     */
    fun updateRequestConfiguration(requestConfiguration: BannerRequest?, shouldRefresh: Boolean)

    /**
     * Takes a banner, or null when none is ready or a limit holds.
     */
    fun consume(): BannerPlacementLayout?
    fun consume(force: Boolean): BannerPlacementLayout?
    fun destroy()
}

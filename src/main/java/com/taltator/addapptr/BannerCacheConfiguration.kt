package com.taltator.addapptr

/**
 * How a banner cache works: its placement name and how many banners it keeps.
 */
class BannerCacheConfiguration(val placementName: String, val size: Int) {
    var delegate: BannerCache.CacheDelegate? = null
    var requestConfiguration: BannerRequest? = null

    /** Seconds to wait before loading again after a failed load. */
    var retryInterval = 10

    /** Least time between two banners taken from the cache, in milliseconds. */
    var minDelayMillis = 0L

    /** Loads one banner more than the cache size when the cache starts. */
    var shouldCacheAdditionalAdAtStart = true

    /**
     * Copies every field. delegate and requestConfiguration are shared references, so changes to
     * that request show up in both configurations.
     */
    constructor(other: BannerCacheConfiguration) : this(other.placementName, other.size) {
        delegate = other.delegate
        requestConfiguration = other.requestConfiguration
        retryInterval = other.retryInterval
        minDelayMillis = other.minDelayMillis
        shouldCacheAdditionalAdAtStart = other.shouldCacheAdditionalAdAtStart
    }

    /**
     * delegate, requestConfiguration and shouldCacheAdditionalAdAtStart are left out of the
     * string.
     */
    override fun toString(): String =
        "BannerCacheConfiguration(placementName=$placementName, size=$size, retryInterval=$retryInterval, minDelayMillis=$minDelayMillis)"
}

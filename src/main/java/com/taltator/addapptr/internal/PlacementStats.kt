/*
 * Per-config counters, each created on its first count by getOrPut, together with a running total
 * of impressions.
 */
package com.taltator.addapptr.internal

import com.taltator.addapptr.internal.config.AbstractAdConfig

class AdNetworkStatistics {
    var numRequests = 0
    var numResponses = 0
    var numImpressions = 0
}

/**
 * Requests, responses and impressions of one placement, per ad config.
 */
class PlacementStats {
    private val statistics = mutableMapOf<AbstractAdConfig, AdNetworkStatistics>()

    var totalImpressionsCount = 0
        private set

    /**
     * A config that was never counted gives 0.
     */
    fun getImpressionsCount(config: AbstractAdConfig): Int = statistics[config]?.numImpressions ?: 0

    /**
     * The live map, not a copy, so later counts show up in it.
     */
    fun getTotalNetworksStatistics(): Map<AbstractAdConfig, AdNetworkStatistics> = statistics

    fun countRequest(config: AbstractAdConfig) {
        statistics.getOrPut(config) { AdNetworkStatistics() }.numRequests++
    }

    fun countResponse(config: AbstractAdConfig) {
        statistics.getOrPut(config) { AdNetworkStatistics() }.numResponses++
    }

    /**
     * Raises both the config's count and the total.
     */
    fun countImpression(config: AbstractAdConfig) {
        statistics.getOrPut(config) { AdNetworkStatistics() }.numImpressions++
        totalImpressionsCount++
    }
}

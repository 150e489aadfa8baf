/*
 * Chooses one ad configuration from a mutable list by ranking each candidate against placement
 * impression and request statistics. Callers assign configurations, then call pickAdConfig to
 * select and remember a config, or canPickConfig to test without remembering. Both run the same
 * scan in pickAd. Assigning a new list clears the remembered pick, while removeConfig edits the
 * current list in place.
 */
package com.taltator.addapptr.internal

import com.taltator.addapptr.internal.config.AbstractAdConfig
import com.taltator.addapptr.internal.config.AdConfig
import java.util.ArrayList

internal class AdConfigPicker {
    /**
     * Null means nothing can be picked, so pickAdConfig returns null and canPickConfig returns
     * false without reading stats.
     */
    var configurations: ArrayList<AbstractAdConfig>? = null
        set(value) {
            field = value
            pickedConfig = null // Invalidate the latest selection
        }

    var pickedConfig: AbstractAdConfig? = null
        private set // Most recently picked config

    fun pickAdConfig(stats: PlacementStats): AbstractAdConfig? {
        val configs = configurations
        if (configs != null) {
            // A null result from pickAd is stored here too, replacing the previous pick.
            pickedConfig = pickAd(configs, stats)
            return pickedConfig
        }
        return null
    }

    fun canPickConfig(stats: PlacementStats): Boolean {
        val configs = configurations
        return if (configs != null) {
            null != pickAd(configs, stats)
        } else {
            false
        }
    }

    fun removeConfig(config: AbstractAdConfig?) {
        if (config != null) {
            configurations?.remove(config)
        }
    }

    /**
     * A single pass keeps the best candidate so far. A later config replaces it only by winning on
     * the first criterion where they differ: lower priority number, then higher impression score,
     * then higher percentage, then higher success rate, then older last try. An empty list, or one
     * whose configs all belong to disabled networks, yields null.
     */
    private fun pickAd(config: ArrayList<AbstractAdConfig>, stats: PlacementStats): AbstractAdConfig? {
        // The first config with a priority number below this is taken outright, which seeds the
        // comparison.
        var pickedAdPriority = 999999
        var pickedAdPriorityScore = 0.0f
        var pickedAdPercentage = 0
        var pickedConfig: AbstractAdConfig? = null
        var pickedAdTimestamp: Long = 0
        var configPriorityScore: Float
        var bPick: Boolean
        var pickedAdSuccessRate: Int
        var configSuccessRate: Int
        for (configI in config) {
            if (configI is AdConfig && !SupportedNetworks.isNetworkEnabled(configI.network)) {
                continue  // skip configs of networks that are not enabled
            }

            // Check percentage
            if (configI.percentage == 0) {
                configPriorityScore = 0.0f
            } else {
                if (stats.totalImpressionsCount == 0) {
                    // With no impressions yet, the score is percentage/50, so a 25 percent config
                    // scores 0.5.
                    configPriorityScore = configI.percentage / 50f
                } else {
                    // Expected versus served ratio: with 200 total impressions and 25 percent, 50
                    // are expected. Then 40 served gives 1.25, and none served uses 0.8 in place
                    // of zero, giving 62.5.
                    val expectedImpressionsCount = (stats.totalImpressionsCount * configI.percentage / 100f)
                    var totalImpressionsCount = stats.getImpressionsCount(configI).toFloat()
                    if (totalImpressionsCount == 0f) {
                        totalImpressionsCount = 0.8f
                    }
                    configPriorityScore = expectedImpressionsCount / totalImpressionsCount
                }
            }

            // Check criterion: priority
            bPick = configI.priority < pickedAdPriority

            // Check criterion: expected vs. actual impressions
            if (configPriorityScore > pickedAdPriorityScore && configI.priority <= pickedAdPriority) {
                bPick = true
            }

            // Check criterion: percentage
            if ((configI.priority == pickedAdPriority && configPriorityScore == pickedAdPriorityScore) && configI.percentage > pickedAdPercentage) {
                bPick = true
            }

            // Check criterion: success rate;
            configSuccessRate = 100
            // Both rates default to 100 and change only inside the tie block below when requests
            // were counted.
            pickedAdSuccessRate = 100
            if (configI.priority == pickedAdPriority && configPriorityScore == pickedAdPriorityScore && configI.percentage == pickedAdPercentage) {
                val statistics = stats.getTotalNetworksStatistics()[configI] as AdNetworkStatistics?
                val statistics2 = if (pickedConfig != null) stats.getTotalNetworksStatistics()[pickedConfig] as AdNetworkStatistics? else null
                if (statistics != null && statistics.numRequests > 0) {
                    // This is an integer percentage, so 7 responses from 9 requests gives 77.
                    configSuccessRate = statistics.numResponses * 100 / statistics.numRequests
                }
                if (statistics2 != null && statistics2.numRequests > 0) {
                    pickedAdSuccessRate = statistics2.numResponses * 100 / statistics2.numRequests
                }

                if (configSuccessRate > pickedAdSuccessRate) {
                    bPick = true
                }
            }

            // Check criterion: Time of inactivity
            if ((configI.priority == pickedAdPriority && configPriorityScore == pickedAdPriorityScore && configI.percentage == pickedAdPercentage && configSuccessRate == pickedAdSuccessRate) && configI.lastTryTimestamp < pickedAdTimestamp) {
                bPick = true
            }
            if (bPick) {
                pickedAdPriority = configI.priority
                pickedAdPriorityScore = configPriorityScore
                pickedAdPercentage = configI.percentage
                pickedAdTimestamp = configI.lastTryTimestamp
                pickedConfig = configI
            }
        }
        return pickedConfig
    }

}

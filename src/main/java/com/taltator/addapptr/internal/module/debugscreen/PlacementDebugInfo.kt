/*
 * Holds a snapshot of one placement's state for a debug screen: name and type, optional
 * frequency-cap limits, reload timing, loaded and last shown network, and attached ads. The nested
 * class groups the impression caps per period and the minimum gap.
 */
package com.taltator.addapptr.internal.module.debugscreen

import com.taltator.addapptr.internal.ad.Ad

class PlacementDebugInfo(
    val placementName: String,
    val placementType: String,
    val activeFrequencyCapping: FrequencyCappingDebugInfo? = null,
    val bannerAutoReloadInterval: Long,
    val initialDelay: Long,
    val remainingTime: Long,
    val loadedAdNetworkName: String,
    val isLoadingNewAd: Boolean,
    val lastShownAdNetworkName: String? = null,
    val adsAttachedToLayout: List<Ad>? = null
) {
    class FrequencyCappingDebugInfo(
        val maxImpressionsPerSession: Int,
        val maxImpressionsPerHour: Int,
        val maxImpressionsPerDay: Int,
        val maxImpressionsPerWeek: Int,
        val maxImpressionsPerMonth: Int,
        val minTimeBetweenImpressions: Int
    )
}

package com.taltator.addapptr.internal.config

/**
 * The rules for one placement: its share among the placement's configs, its reload time in
 * milliseconds and its frequency caps (0 is no cap; the gap between impressions is in seconds).
 */
class PlacementConfig(
    val share: Int,
    val refreshTime: Long,
    val maxImpressionsPerSession: Int,
    val maxImpressionsPerHour: Int,
    val maxImpressionsPerDay: Int,
    val maxImpressionsPerWeek: Int,
    val maxImpressionPerMonth: Int,
    val minTimeBetweenImpressions: Int
) {
    /**
     * Only the share and the refresh time are shown; the caps are left out.
     */
    override fun toString(): String = "PlacementConfig(share=$share, refreshTime=$refreshTime)"
}

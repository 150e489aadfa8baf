package com.taltator.addapptr.internal.module.debugscreen

/**
 * Texts of the debug screen.
 */
internal object DebugScreenHelper {
    /**
     * One line per impression limit that is set (0 means no limit).
     */
    fun describeFrequencyCapping(info: PlacementDebugInfo.FrequencyCappingDebugInfo): String = listOf(
        "per session" to info.maxImpressionsPerSession,
        "per hour" to info.maxImpressionsPerHour,
        "per day" to info.maxImpressionsPerDay,
        "per week" to info.maxImpressionsPerWeek,
        "per month" to info.maxImpressionsPerMonth
    ).filter { it.second > 0 }
        .map { "${it.second} impressions ${it.first}" }
        .plus(listOfNotNull(info.minTimeBetweenImpressions.takeIf { it > 0 }?.let { "$it s between impressions" }))
        .joinToString("\n")
}

/*
 * Chooses one placement config from several, at random, weighted by each config's share. With no
 * configs it returns null, and a single config is returned without looking at shares. When the
 * shares sum to zero or less, a uniformly random config is taken instead.
 */
package com.taltator.addapptr.internal

import android.util.Log

import com.taltator.addapptr.internal.config.PlacementConfig
import com.taltator.addapptr.internal.module.Logger

object PlacementConfigPicker {

    fun selectPlacementConfig(
        validConfigs: List<PlacementConfig>?,
        placementName: String,
    ): PlacementConfig? {

        if (validConfigs.isNullOrEmpty()) return null
        if (validConfigs.size == 1) return validConfigs[0]

        val totalShares = countTotalShares(validConfigs)

        if(totalShares <= 0) {
            if(Logger.isLoggable(Log.ERROR)) {
                Logger.log(Log.ERROR, Logger.formatMessage(this, "Total share is zero, will ignore share values and select a random config for placement:$placementName."))
            }
            return validConfigs.random()
        }

        // Pick a config weighted by its share
        var configSharePercentage: Double
        var selectedPlacementConfig: PlacementConfig? = null
        // Dividing by 1/totalShares scales Math.random() into [0, totalShares). Example: with
        // shares 30 and 70, a pick of 45 fails the running total 30 and meets 100, so the second
        // config is returned.
        val pickedShare = Math.random() / (1.0f / totalShares).toDouble()
        var trackedShare = 0.0
        for (placementConfig in validConfigs) {
            configSharePercentage = placementConfig.share.toDouble()
            trackedShare += configSharePercentage
            // Using <= means a pick equal to a boundary goes to the earlier config.
            if (pickedShare <= trackedShare) {
                selectedPlacementConfig = placementConfig
                break
            }
        }
        // When no running total reached the pick, this is logged and null is returned.
        if (selectedPlacementConfig == null) {
            if(Logger.isLoggable(Log.ERROR)) {
                ("Failed to select config from list: $validConfigs for placement:$placementName").let {
                    Logger.log(Log.ERROR, Logger.formatMessage(this, it))
                }
            }
        }

        return selectedPlacementConfig
    }

    private fun countTotalShares(placements: List<PlacementConfig>): Int {
        var totalShares = 0
        for (placementConfig in placements) {
            totalShares += placementConfig.share
        }
        return totalShares
    }
}

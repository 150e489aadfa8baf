package com.taltator.addapptr.internal

import android.app.Activity

import com.taltator.addapptr.AATKit
import com.taltator.addapptr.internal.config.Config
import com.taltator.addapptr.internal.config.PlacementConfig
import com.taltator.addapptr.internal.module.debugscreen.PlacementDebugInfo

/**
 * Internal interface for placements.
 */
internal interface InternalPlacement {

    /**
     * Lifecycle hooks; onResume receives the current activity, while onPause and destroy take no
     * arguments.
     */
    fun onResume(currentActivity: Activity)
    fun onPause()
    fun destroy()

    /**
     * Called when configs have finished downloading.
     */
    fun configsFinishedDownloading()

    /**
     * Called with the downloaded placement configs.
     */
    fun onConfigDownloaded(validConfigs: List<PlacementConfig>?)

    /**
     * Returns whether the activity is resumed.
     */
    fun isActivityResumed(): Boolean

    /**
     * Receives the whole downloaded Config, not only configs for this placement.
     */
    fun distributeAdConfigsWithSize(config: Config)

    /**
     * Returns placement name.
     */
    val name: String

    val debugInfo: PlacementDebugInfo?

    var statisticsListener: AATKit.StatisticsListener?
}

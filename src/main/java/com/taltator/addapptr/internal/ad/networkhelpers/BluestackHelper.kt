package com.taltator.addapptr.internal.ad.networkhelpers

import android.app.Activity
import com.mngads.MNGAdsFactory
import com.mngads.util.MNGPreference
import com.taltator.addapptr.internal.module.ChildNetworkStopList
import com.taltator.addapptr.internal.module.TargetingInformation

/**
 * Starts Bluestack and builds its requests. Bluestack keys are "appId:placementId"; the adapters
 * split them.
 */
internal object BluestackHelper {
    private var initializedAppId: String? = null
    private val placementIdsInUse = mutableSetOf<String>()

    /**
     * Starts the SDK with the app id the first time; the SDK serves one app id per process, so
     * another app id fails, as does an empty one.
     */
    @Synchronized
    fun initialize(activity: Activity, appId: String): Boolean {
        // An empty id neither starts the SDK nor becomes its app id.
        if (appId.isEmpty()) return false
        // Only the first non-empty id starts the SDK; e.g. after "a", "b" returns false and "a"
        // true.
        if (initializedAppId == null) {
            // The application context, so the SDK does not keep the activity alive.
            MNGAdsFactory.initialize(activity.applicationContext, appId)
            initializedAppId = appId
        }
        return initializedAppId == appId
    }

    /**
     * The request's keywords (all values, comma-separated), content URL and child-directed flag.
     */
    fun createMngPreference(activity: Activity, targetingInformation: TargetingInformation?): MNGPreference {
        val preference = MNGPreference()
        // Map keys are dropped; e.g. {"a": ["x","y"], "b": ["z"]} gives "x,y,z" in map order. With
        // no values no keyword is set.
        targetingInformation?.keywordTargetingMap?.values?.flatten()?.takeIf { it.isNotEmpty() }?.let {
            preference.setKeyword(it.joinToString(","))
        }
        targetingInformation?.contentTargetingUrl?.let { preference.setContentUrl(it) }
        // Set on every request, with or without targeting.
        preference.setChildDirected(ChildNetworkStopList.isChildDirected)
        return preference
    }

    /**
     * Claims the rewarded placement; false when another loader holds it.
     */
    @Synchronized
    fun addPlacementIdInUse(placementId: String): Boolean = placementIdsInUse.add(placementId)

    /**
     * Releasing a placement not held does nothing; a claimed placement stays blocked until
     * released.
     */
    @Synchronized
    fun removePlacementIdInUse(placementId: String) {
        placementIdsInUse.remove(placementId)
    }
}

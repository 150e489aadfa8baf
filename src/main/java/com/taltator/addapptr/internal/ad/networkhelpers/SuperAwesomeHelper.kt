package com.taltator.addapptr.internal.ad.networkhelpers

import android.app.Activity
import com.taltator.addapptr.internal.module.ActionResult
import tv.superawesome.sdk.publisher.AwesomeAds

/**
 * Starts SuperAwesome once per process and reads the placement from a network key.
 */
internal object SuperAwesomeHelper {
    private var initialized = false

    /**
     * The key is the placement id, alone or as the last part of a ":"-separated key
     * ("appId:placementId"). SuperAwesome serves children's apps only, so it has no consent or
     * child-directed settings to pass.
     */
    @Synchronized
    fun initAndExtractPlacementId(activity: Activity, adId: String): ActionResult<Int> {
        // The last part is trimmed: " app : 42 " gives 42. A key with no ":" is read whole, and a
        // trailing ":" leaves an empty part, which fails.
        val placementId = adId.split(":").last().trim().toIntOrNull()
            ?: return ActionResult.Error("SuperAwesome key has no numeric placement id")
        // The key is checked first, so an unusable key never starts the SDK.
        if (!initialized) {
            AwesomeAds.init(activity.application, false)
            initialized = true
        }
        return ActionResult.Success(placementId)
    }
}

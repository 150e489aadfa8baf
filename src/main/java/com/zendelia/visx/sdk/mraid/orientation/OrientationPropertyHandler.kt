/*
 * Applies the creative's orientation properties to the host activity only while the ad is
 * interstitial or expanded; the first application saves the activity's requested orientation.
 */
package com.zendelia.visx.sdk.mraid.orientation

import android.content.pm.ActivityInfo

import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.mraid.properties.MraidProperties

/**
 * mraid.setOrientationProperties(): an interstitial or expanded ad may lock or force the
 * activity's orientation; the first change keeps the original one to restore.
 */
class OrientationPropertyHandler(val manager: VisxAdSDKManager) {
    var isInterstitial = manager.isInterstitial
    var allowOrientationChange = true
    var forceOrientation: String? = null
    var enabled = false
    /**
     * -999 marks that no orientation has been saved yet, so later calls keep the first saved
     * value.
     */
    var originalOrientation = -999

    val isApplyImmediately: Boolean
        get() = isInterstitial || manager.state == MraidProperties.State.EXPANDED

    fun applyOrientation() {
        if (!isApplyImmediately) return
        val activity = manager.activity
        if (originalOrientation == -999) originalOrientation = activity.requestedOrientation
        enabled = true
        // A forced orientation wins over allowOrientationChange; without one, the activity is left
        // free to rotate or locked to its current orientation.
        activity.requestedOrientation = when (forceOrientation) {
            "portrait" -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            "landscape" -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            else -> if (allowOrientationChange) ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED else ActivityInfo.SCREEN_ORIENTATION_LOCKED
        }
    }
}

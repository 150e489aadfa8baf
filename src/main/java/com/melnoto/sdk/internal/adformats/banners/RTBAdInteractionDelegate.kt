package com.melnoto.sdk.internal.adformats.banners

/**
 * A delegate for signaling a click on the ad.
 */
internal interface RTBAdInteractionDelegate {
    /**
     * Called when the user has clicked the ad
     */
    fun didClick()
}

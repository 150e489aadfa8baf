package com.melnoto.sdk

/**
 * Delegate interface for events coming from [RTBFullscreenAd].
 */
interface RTBFullscreenDelegate {
    /**
     * The fullscreen ad successfully loaded.
     * @param fullscreenAd Fullscreen ad which just loaded the ad.
     */
    fun fullscreenAdDidReceiveAd(fullscreenAd: RTBFullscreenAd, bidInfo: RTBBidInfo, networkName: String)

    /**
     * The fullscreen ad failed to load.
     * @param fullscreenAd Fullscreen ad which failed to load.
     * @param error Error message.
     */
    fun fullscreenAdDidFailToReceiveAd(fullscreenAd: RTBFullscreenAd, error: String, networkName: String)

    /**
     * Ad view got recorded click event
     * @param fullscreenAd Fullscreen ad for which the click was recorded.
     */
    fun fullscreenAdDidRecordClick(fullscreenAd: RTBFullscreenAd, networkName: String)

    /**
     * Ad view paused it's content to present another content on top of it
     * @param fullscreenAd Fullscreen ad object for which the action occurred.
     */
    fun fullscreenAdDidPauseForAd(fullscreenAd: RTBFullscreenAd, networkName: String)

    /**
     * Ad view resumed it's content after it paused to present another content
     * @param fullscreenAd Fullscreen ad view for which the action occurred.
     * @param networkName Name of the network for which the action occurred.
     */
    fun fullscreenAdDidResumeAfterAd(fullscreenAd: RTBFullscreenAd, networkName: String)
}

package com.melnoto.sdk

/**
 * Banner ad event handler.
 */
interface RTBBannerViewDelegate {

    /**
     * Tells the delegate a banner ad has been loaded.
     * @param bannerView An [RTBBannerView] object sending the message.
     * @param bidInfo A [RTBBidInfo] object containing the winning bid info.
     * @param networkName The name of the network class name as string.
     */
    fun bannerViewDidReceiveAd(bannerView: RTBBannerView, bidInfo: RTBBidInfo, networkName: String)

    /**
     * Tells the delegate an ad request failed.
     * @param bannerView An [RTBBannerView] object sending the message.
     * @param error An error message describing more about the issue.
     * @param networkName The name of the network class name as string.
     */
    fun bannerViewDidFailToReceiveAd(bannerView: RTBBannerView, error: String, networkName: String)

    /**
     * Tells the delegate an ad request did fail to render.
     * @param error An error describing more about the issue.
     * @param networkName The name of the network class name as string.
     */
    fun bannerViewDidFailToRender(error: String, networkName: String)

    /**
     * Tells the delegate that the banner paused for an ad.
     * @param bannerView An [RTBBannerView] object sending the message.
     * @param networkName The name of the network class name as string.
     */
    fun bannerViewDidPauseForAd(bannerView: RTBBannerView, networkName: String)

    /**
     * Tells the delegate that the banner resumed after an ad.
     * @param bannerView An [RTBBannerView] object sending the message.
     * @param networkName The name of the network class name as string.
     */
    fun bannerViewDidResumeAfterAd(bannerView: RTBBannerView, networkName: String)

    /**
     * Notifies the event of click.
     * @param bannerView An [RTBBannerView] object sending the message.
     * @param networkName The name of the network class name as a string.
     */
    fun bannerViewDidRecordClick(bannerView: RTBBannerView, networkName: String)

}

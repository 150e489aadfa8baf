/*
 * Callback contract for banner events, one method per loader outcome, each given the name of the
 * network involved; a successful receive also carries RTBBidInfo.
 */
package com.melnoto.sdk

public interface RTBBannerAdDelegate {
    public fun bannerAdDidRecordClick(networkName: String)
    public fun bannerAdDidFailToReceiveAd(errorMessage: String, networkName: String)
    public fun bannerAdDidFailToRender(error: String, networkName: String)
    public fun bannerAdDidReceiveAd(bidInfo: RTBBidInfo, networkName: String)
    public fun bannerAdDidPauseForAd(networkName: String)
    public fun bannerAdDidResumeAfterAd(networkName: String)
}

/*
 * Declares a banner demand source, which adds a view to show and a size to take to the ad
 * protocol, and its delegate's five events, each naming the network.
 */
package com.melnoto.sdk.protocols

import android.util.Size
import android.view.View

interface RTBDSPBannerProtocol : RTBDSPAdProtocol {
    var adDelegate: RTBDSPBannerDelegate?
    fun getBannerView(): View?
    fun setBannerSize(size: Size)
}

interface RTBDSPBannerDelegate {
    fun dspAdViewDidReceiveAd(ad: RTBDSPBannerProtocol, networkName: String)
    fun dspAdViewDidFailToReceiveAd(ad: RTBDSPBannerProtocol, errorMessage: String, networkName: String)
    fun dspAdViewDidPauseForAd(ad: RTBDSPBannerProtocol, networkName: String)
    fun dspAdViewDidResumeAfterAd(ad: RTBDSPBannerProtocol, networkName: String)
    fun dspAdViewDidRecordClick(ad: RTBDSPBannerProtocol, networkName: String)
}

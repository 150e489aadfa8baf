/*
 * Declares an interstitial demand source, which adds showing itself in an activity, with a Boolean
 * result, to the ad protocol, and a delegate with the same five events as the banner delegate.
 */
package com.melnoto.sdk.protocols

import android.app.Activity

interface RTBDSPInterstitialProtocol : RTBDSPAdProtocol {
    var adDelegate: RTBDSPInterstitialDelegate?
    fun show(activity: Activity): Boolean
}

interface RTBDSPInterstitialDelegate {
    fun dspAdViewDidReceiveAd(ad: RTBDSPInterstitialProtocol, networkName: String)
    fun dspAdViewDidFailToReceiveAd(ad: RTBDSPInterstitialProtocol, errorMessage: String, networkName: String)
    fun dspAdViewDidPauseForAd(ad: RTBDSPInterstitialProtocol, networkName: String)
    fun dspAdViewDidResumeAfterAd(ad: RTBDSPInterstitialProtocol, networkName: String)
    fun dspAdViewDidRecordClick(ad: RTBDSPInterstitialProtocol, networkName: String)
}

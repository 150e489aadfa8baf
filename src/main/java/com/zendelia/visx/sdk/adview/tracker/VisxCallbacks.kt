/*
 * These callbacks have no default bodies, so every implementer, ActionTracker's included, must
 * supply all seventeen.
 */
package com.zendelia.visx.sdk.adview.tracker

import com.zendelia.visx.sdk.VisxAdManager

/**
 * The publisher's ad events.
 */
interface VisxCallbacks {
    fun onAdRequestStarted(visxAdManager: VisxAdManager)
    fun onAdResponseReceived(visxAdManager: VisxAdManager, price: Double, currency: String)
    fun onAdLoadingStarted(visxAdManager: VisxAdManager)
    fun onAdLoadingFinished(visxAdManager: VisxAdManager, message: String)
    /**
     * isFinal tells a failure that ends the request from one after which loading goes on: the
     * mediation listener reports 303 with false before it tries the next adapter, and
     * ServerRequestTask reports 100 with true.
     */
    fun onAdLoadingFailed(visxAdManager: VisxAdManager, message: String, errorCode: Int, isFinal: Boolean)
    fun onAdSizeChanged(width: Int, height: Int)
    fun onAdViewable()
    fun onEffectChange(effect: String)
    fun onAdClicked()
    fun onAdLeftApplication()
    fun onAdResumeApplication()
    fun onAdClosed()
    fun onInterstitialWillBeClosed()
    fun onInterstitialClosed()
    fun onLandingPageOpened(isInAppBrowser: Boolean)
    fun onLandingPageClosed()
    fun onVideoFinished()
}

/*
 * Shows a fullscreen ad through one of two SDK handlers: MBSplashHandler when
 * MintegralHelper.isAppOpen accepts the config's extraInfo, MBNewInterstitialHandler otherwise.
 * loadInternal initializes the SDK and extracts placement and unit ids, then creates the chosen
 * handler, stores it, attaches listeners and starts loading. The listeners convert SDK events into
 * listener notifications, and showInternal later shows whichever stored handler reports ready.
 * Only the splash handler takes part in pause, resume and destroy.
 */
package com.taltator.addapptr.internal.ad.fullscreens

import android.app.Activity
import com.taltator.addapptr.internal.ad.FullscreenAd
import com.taltator.addapptr.internal.ad.networkhelpers.MintegralHelper
import com.taltator.addapptr.internal.module.ActionResult
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
import com.mbridge.msdk.out.MBSplashHandler
import com.mbridge.msdk.out.MBSplashLoadListener
import com.mbridge.msdk.out.MBSplashShowListener
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo

internal class MintegralFullscreen : FullscreenAd() {

    private var mbNewInterstitialHandler: MBNewInterstitialHandler? = null
    private var mbSplashHandler: MBSplashHandler? = null

    override fun showInternal(): Boolean {
        // The interstitial handler is tried first and the splash handler second; false when
        // neither exists or neither reports ready.
        return if (mbNewInterstitialHandler?.isReady == true) {
            mbNewInterstitialHandler?.show()
            true
        } else {
            if (mbSplashHandler?.isReady == true) {
                // The splash handler is shown on the base class's activity.
                mbSplashHandler?.show(activity)
                true
            } else {
                false
            }
        }
    }

    override fun loadInternal(activity: Activity, adId: String, waterfallId: String): Boolean {
        // Initialization uses the application of the base class's activity, not the activity
        // parameter.
        return when (val values = MintegralHelper.initAndExtractMintegralValues(
            this.activity.application,
            adId
        )) {
            is ActionResult.Error -> {
                notifyListenerThatAdFailedToLoad(values.message)
                false
            }
            is ActionResult.Success -> {
                val extractedValues = values.value
                // One load sets only one of the two handler fields; a field set by an earlier load
                // is left as it is.
                if (MintegralHelper.isAppOpen(config.extraInfo)) {
                    val mbSplashHandler = MBSplashHandler(
                        extractedValues.placementId,
                        extractedValues.unitId
                    ).apply {
                        // apply stores the handler before listeners are attached and preLoad runs,
                        // so the field is set before any callback.
                        this@MintegralFullscreen.mbSplashHandler = this
                    }
                    mbSplashHandler.setSplashLoadListener(createSplashLoadListener())
                    mbSplashHandler.setSplashShowListener(createSplshShowListener())
                    mbSplashHandler.preLoad()
                } else {
                    val mbNewInterstitialHandler = MBNewInterstitialHandler(
                        activity,
                        extractedValues.placementId,
                        extractedValues.unitId
                    ).apply {
                        this@MintegralFullscreen.mbNewInterstitialHandler = this
                    }
                    mbNewInterstitialHandler.playVideoMute(
                        if (isMuteVideoAds) 1 else 2
                    )
                    mbNewInterstitialHandler.setInterstitialVideoListener(
                        createNewInterstitialListener()
                    )
                    mbNewInterstitialHandler.load()
                }
                true
            }
        }
    }

    private fun createNewInterstitialListener(): NewInterstitialListener =
        object : NewInterstitialListener {
            override fun onAdShow(p0: MBridgeIds?) {
                notifyListenerPauseForAd()
                notifyListenerThatAdIsShown()
            }

            override fun onShowFail(p0: MBridgeIds?, errorMsg: String?) {
                // A show failure is reported through the load-failure notification; errorMsg may
                // be null.
                notifyListenerThatAdFailedToLoad(errorMsg)
            }

            override fun onAdClicked(p0: MBridgeIds?) {
                notifyListenerThatAdWasClicked()
            }

            override fun onResourceLoadSuccess(p0: MBridgeIds?) {}
            override fun onResourceLoadFail(p0: MBridgeIds?, p1: String?) {}
            // The ad counts as loaded when the campaign loads; resource load success and failure
            // are ignored.
            override fun onLoadCampaignSuccess(p0: MBridgeIds?) {
                notifyListenerThatAdWasLoaded()
            }
            override fun onVideoComplete(p0: MBridgeIds?) {}
            override fun onEndcardShow(p0: MBridgeIds?) {}
            // Closing the interstitial notifies no one, unlike the splash path, which reports
            // dismissal from onDismiss.
            override fun onAdClose(p0: MBridgeIds?, p1: RewardInfo?) {}
            override fun onAdCloseWithNIReward(p0: MBridgeIds?, p1: RewardInfo?) {}
        }

    private fun createSplashLoadListener(): MBSplashLoadListener =
        object : MBSplashLoadListener {
            override fun onLoadFailed(p0: MBridgeIds?, p1: String?, p2: Int) {
                // p1 is the SDK's message and may be null; the Int code is not passed on.
                notifyListenerThatAdFailedToLoad(p1)
            }

            override fun onLoadSuccessed(p0: MBridgeIds?, p1: Int) {
                notifyListenerThatAdWasLoaded()
            }

            override fun isSupportZoomOut(p0: MBridgeIds?, p1: Boolean) {}
        }

    private fun createSplshShowListener(): MBSplashShowListener = object : MBSplashShowListener {
        override fun onShowFailed(p0: MBridgeIds?, p1: String?) {
            notifyListenerThatAdFailedToLoad(p1)
        }

        override fun onShowSuccessed(p0: MBridgeIds?) {
            // Pause is notified before shown, as in the interstitial listener.
            notifyListenerPauseForAd()
            notifyListenerThatAdIsShown()
        }

        override fun onAdClicked(p0: MBridgeIds?) {
            notifyListenerThatAdWasClicked()
        }

        override fun onAdTick(p0: MBridgeIds?, p1: Long) {}
        // Splash dismissal goes through the base class's fallback dismissal notification.
        override fun onDismiss(mbridgeIds: MBridgeIds?, p1: Int) { fallbackNotifyListenerThatAdWasDismissed() }
        override fun onZoomOutPlayStart(mBridgeIds: MBridgeIds?) {}
        override fun onZoomOutPlayFinish(mBridgeIds: MBridgeIds?) {}
    }

    /**
     * Only the splash handler receives pause and resume, in both cases after the base class.
     */
    override fun pause() {
        super.pause()
        mbSplashHandler?.onPause()
    }

    override fun resume(activity: Activity) {
        super.resume(activity)
        mbSplashHandler?.onResume()
    }

    override fun unloadInternal() {
        mbNewInterstitialHandler = null
        // The splash handler is destroyed before its reference is dropped; the interstitial
        // handler is only released.
        mbSplashHandler?.onDestroy()
        mbSplashHandler = null
    }
}

/*
 * Loads a banner through the Mintegral SDK. loadInternal initialises the SDK and extracts the
 * placement and unit ids via MintegralHelper, then maps the BannerSize to a Mintegral banner type.
 * It creates an MBBannerView, sets the refresh time to 0, attaches the listener and loads, and the
 * result arrives through that listener. Pause and resume are forwarded to the view after the base
 * class, and unloadInternal releases it.
 */
package com.taltator.addapptr.internal.ad.banners

import android.app.Activity
import android.view.View
import com.taltator.addapptr.BannerSize
import com.taltator.addapptr.CollapsibleBannerOptions
import com.taltator.addapptr.internal.ad.BannerAd
import com.taltator.addapptr.internal.ad.networkhelpers.MintegralHelper
import com.taltator.addapptr.internal.module.ActionResult
import com.mbridge.msdk.out.BannerAdListener
import com.mbridge.msdk.out.MBBannerView
import com.mbridge.msdk.out.MBridgeIds

class MintegralBanner : BannerAd() {

    private var mbBannerView: MBBannerView? = null

    override fun getBannerView(): View? = mbBannerView

    override fun loadInternal(
        activity: Activity,
        adId: String,
        size: BannerSize,
        collapsibleBannerPosition: CollapsibleBannerOptions.CollapsiblePosition?,
        waterfallId: String
    ): Boolean {
        // Initialisation is given the application of the ad's activity property. An error result
        // reports its message and ends the load.
        val result = MintegralHelper.initAndExtractMintegralValues(this.activity.application, adId)
        val success = when (result) {
            is ActionResult.Success -> {
                true
            }
            is ActionResult.Error -> {
                notifyListenerThatAdFailedToLoad(result.message)
                false
            }
        }
        if (!success) {
            return false
        }

        // Mintegral banner types: 4 = standard, 1 = large, 2 = medium rectangle
        val bannerSize = when (size) {
            // Width and height are passed as 0, and only the type selects the size; for example,
            // Banner320x100 becomes type 1. Any other size fails without a view being created.
            BannerSize.Banner320x50, BannerSize.Banner320x53 -> com.mbridge.msdk.out.BannerSize(
                4, 0, 0
            )
            BannerSize.Banner320x100 -> com.mbridge.msdk.out.BannerSize(
                1, 0, 0
            )
            BannerSize.Banner300x250 -> com.mbridge.msdk.out.BannerSize(
                2, 0, 0
            )
            else -> {
                notifyListenerThatAdFailedToLoad("unsupported size")
                return false
            }
        }

        mbBannerView = MBBannerView(activity).apply {
            init(
                bannerSize,
                (result as ActionResult.Success).value.placementId,
                result.value.unitId
            )
            setRefreshTime(0)
            setBannerAdListener(createBannerAdListener())
            load()
        }

        return true
    }

    override fun pause() {
        super.pause()
        mbBannerView?.onPause()
    }

    override fun resume(activity: Activity) {
        super.resume(activity)
        mbBannerView?.onResume()
    }

    override fun unloadInternal() {
        mbBannerView?.release()
        // Cleared after release so that getBannerView returns null once unloaded.
        mbBannerView = null
    }

    private fun createBannerAdListener(): BannerAdListener =
        object : BannerAdListener {
            override fun onLoadFailed(mBridgeIds: MBridgeIds?, reason: String?) {
                notifyListenerThatAdFailedToLoad(reason)
            }

            override fun onLoadSuccessed(mBridgeIds: MBridgeIds?) {
                notifyListenerThatAdWasLoaded()
            }

            override fun onLogImpression(mBridgeIds: MBridgeIds?) {
                // no-op
            }

            override fun onClick(mBridgeIds: MBridgeIds?) {
                // Each click reports pause before the click itself.
                notifyListenerPauseForAd()
                notifyListenerThatAdWasClicked()
            }

            override fun showFullScreen(mBridgeIds: MBridgeIds?) {
                // no-op
            }

            override fun closeFullScreen(mBridgeIds: MBridgeIds?) {
                // no-op
            }

            override fun onCloseBanner(mBridgeIds: MBridgeIds?) {
                // no-op
            }

            override fun onLeaveApp(mBridgeIds: MBridgeIds?) {
                // no-op
            }
        }
}

/*
 * Loads a banner through the Kidoz SDK, which is accepted only for the multi-size banner setting.
 * loadInternal initialises the SDK via KidozHelper with the ad id and sets a custom layout size of
 * full width and content height. It then creates a KidozBannerView that is laid out without
 * showing and then loaded. The callback shows the view and wires clicks once the ad has loaded,
 * and unloadInternal destroys the view.
 */
package com.taltator.addapptr.internal.ad.banners

import android.app.Activity
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.taltator.addapptr.BannerSize
import com.taltator.addapptr.CollapsibleBannerOptions
import com.taltator.addapptr.internal.ad.BannerAd
import com.taltator.addapptr.internal.ad.networkhelpers.GoogleBannerHelper
import com.taltator.addapptr.internal.ad.networkhelpers.KidozHelper
import com.taltator.addapptr.internal.module.ActionResult
import com.taltator.addapptr.internal.module.Logger
import com.kidoz.sdk.api.ads.banner.BannerAdCallback
import com.kidoz.sdk.api.ads.banner.KidozBannerView
import com.kidoz.sdk.api.general.KidozError

class KidozBanner : BannerAd() {
    private var kidozBanner: KidozBannerView? = null

    override fun getBannerView(): View? {
        return kidozBanner
    }

    /**
     * Set only after a successful SDK initialisation, so it stays null when loading is refused or
     * fails.
     */
    private var customSize: BannerAd.CustomSize? = null

    internal override fun getCustomSize(): BannerAd.CustomSize? = customSize

    override fun loadInternal(
        activity: Activity,
        adId: String,
        size: BannerSize,
        collapsibleBannerPosition: CollapsibleBannerOptions.CollapsiblePosition?,
        waterfallId: String
    ): Boolean {
        // Any fixed size is refused here with a warning and a return of false.
        if (size != BannerSize.MultipleSizes) {
            if (Logger.isLoggable(Log.WARN)) {
                Logger.log(
                    Log.WARN,
                    Logger.formatMessage(
                        GoogleBannerHelper::class.java, "Kidoz supports only config with multi-size banners. " +
                                "Check your network key configuration."
                    )
                )
            }
            return false
        }

        // ActionResult is matched exhaustively, so each branch returns. An error carries the
        // helper's message to the failure listener.
        when (val result = KidozHelper.initialize(activity, adId)) {
            is ActionResult.Success -> {
                customSize = BannerAd.CustomSize(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    true
                )
                // The view is laid out without showing and then loaded, and it becomes visible
                // only in onAdLoaded.
                kidozBanner = KidozBannerView(activity).apply {
                    setKidozBannerListener(createBannerAdCallback())
                    setLayoutWithoutShowing()
                    load()
                }
                return true
            }
            is ActionResult.Error -> {
                notifyListenerThatAdFailedToLoad(result.message)
                return false
            }
        }
    }

    override fun unloadInternal() {
        // Does nothing when no view exists, since the call is null-guarded.
        kidozBanner?.destroy()
        kidozBanner = null
    }

    private fun createBannerAdCallback(): BannerAdCallback {
        return object : BannerAdCallback {
            override fun onAdLoaded() {
                // Clicks are wired only after loading, and each click reports pause before the
                // click itself.
                kidozBanner?.show()
                kidozBanner?.setOnClickListener {
                    notifyListenerPauseForAd()
                    notifyListenerThatAdWasClicked()
                }
                notifyListenerThatAdWasLoaded()
            }

            override fun onAdFailedToLoad(error: KidozError?) {
                notifyListenerThatAdFailedToLoad(error?.message)
            }

            override fun onAdFailedToShow(error: KidozError?) {
                // no-op
            }

            override fun onAdImpression() {
                // no-op
            }

            override fun onAdClosed() {
                // no-op
            }

            override fun onAdShown() {
                // no-op
            }
        }
    }
}

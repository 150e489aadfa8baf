/*
 * Loads one banner through the Bluestack (MNGAds) SDK for the surrounding banner framework.
 * loadInternal splits the ad id into two parts, initialises the SDK via BluestackHelper, and
 * builds an MNGAdsFactory with a placement path and listeners. It then requests the size that
 * matches the BannerSize. It only starts the request; the outcome arrives later through the banner
 * listener. A successful load stores the returned View in bannerView, which getBannerView hands
 * out, and unloadInternal releases the factory and clears both fields.
 */
package com.taltator.addapptr.internal.ad.banners

import android.app.Activity
import android.util.Log
import android.view.View
import com.taltator.addapptr.BannerSize
import com.taltator.addapptr.CollapsibleBannerOptions
import com.taltator.addapptr.internal.ad.BannerAd
import com.taltator.addapptr.internal.ad.networkhelpers.BluestackHelper
import com.taltator.addapptr.internal.module.Logger
import com.mngads.MNGAdsFactory
import com.mngads.listener.MNGBannerListener
import com.mngads.listener.MNGClickListener
import com.mngads.util.MNGAdSize
import com.mngads.util.MNGFrame
import com.mngads.util.MNGPreference

class BluestackBanner : BannerAd() {

    /**
     * Set only by bannerDidLoad, so it is null before a load completes and again after unload.
     */
    private var bannerView: View? = null
    /**
     * Kept so unloadInternal can call releaseMemory on the same factory that served the request.
     */
    private var bluestackBannerAdsFactory: MNGAdsFactory? = null

    override fun getBannerView(): View? {
        return bannerView
    }

    override fun loadInternal(
        activity: Activity,
        adId: String,
        size: BannerSize,
        collapsibleBannerPosition: CollapsibleBannerOptions.CollapsiblePosition?,
        waterfallId: String
    ): Boolean {
        try {
            // The ad id is read as appId:pubId, and parts after the second are ignored, so
            // "12:34:56" still loads with appId 12 and pubId 34.
            val args = adId.split(":").toTypedArray()
            if (args.size < 2) {
                if (Logger.isLoggable(Log.WARN)) {
                    Logger.log(
                        Log.WARN,
                        Logger.formatMessage(
                            BluestackBanner::class.java,
                            "Not enough arguments for Bluestack config! Check your network key configuration."
                        )
                    )
                }
                notifyListenerThatAdFailedToLoad("AdId does not have two required parts")
                return false
            }

            val appId = args[0]
            val pubId = args[1]

            if (!BluestackHelper.initialize(activity, appId)) {
                notifyListenerThatAdFailedToLoad("Failed to initialise Bluestack SDK")
                return false
            }

            // For appId "12" and pubId "34" this gives the placement "/12/34".
            val unitId = String.format("/%s/%s", appId, pubId)

            val bluestackAdsFactory = MNGAdsFactory(activity)
            bluestackAdsFactory.setPlacementId(unitId)
            bluestackAdsFactory.setBannerListener(createMngBannerListener())
            bluestackAdsFactory.setClickListener(createMngClickListener())
            bluestackAdsFactory.toggleRefresh(false)
            this.bluestackBannerAdsFactory = bluestackAdsFactory

            val mngPreference: MNGPreference =
                BluestackHelper.createMngPreference(activity, targetingInformation)

            // 320x50 and 320x53 share MNG_BANNER, and any size not listed here fails at once
            // without a request being made.
            when (size) {
                BannerSize.Banner320x50, BannerSize.Banner320x53 -> bluestackAdsFactory.loadBanner(
                    MNGAdSize.MNG_BANNER, mngPreference
                )
                BannerSize.Banner300x250 -> bluestackAdsFactory.loadBanner(
                    MNGAdSize.MNG_MEDIUM_RECTANGLE, mngPreference
                )
                BannerSize.Banner320x100 -> bluestackAdsFactory.loadBanner(
                    MNGAdSize.MNG_LARGE_BANNER, mngPreference
                )
                BannerSize.Banner468x60 -> bluestackAdsFactory.loadBanner(
                    MNGAdSize.MNG_FULL_BANNER, mngPreference
                )
                BannerSize.Banner768x90 -> bluestackAdsFactory.loadBanner(
                    MNGAdSize.MNG_LEADERBOARD, mngPreference
                )
                else -> {
                    notifyListenerThatAdFailedToLoad("unsupported size")
                    return false
                }
            }

            // true means the request was started, not that an ad arrived.
            return true
        } catch (exception: Exception) {
            // Any exception thrown while parsing, initialising or requesting becomes a load
            // failure carrying its message, and the method then falls through to return false.
            notifyListenerThatAdFailedToLoad(exception.message)
        }
        return false
    }

    override fun unloadInternal() {
        bluestackBannerAdsFactory?.releaseMemory()
        bluestackBannerAdsFactory = null
        bannerView = null
    }

    private fun createMngBannerListener(): MNGBannerListener {
        return object : MNGBannerListener {
            override fun bannerDidLoad(view: View, i: Int) {
                // Stored before notifying so that getBannerView already returns the view when
                // listeners react to the load.
                bannerView = view
                notifyListenerThatAdWasLoaded()
            }

            override fun bannerDidFail(e: Exception) {
                notifyListenerThatAdFailedToLoad(e.localizedMessage)
            }

            override fun bannerResize(mngFrame: MNGFrame) {}
        }
    }

    private fun createMngClickListener(): MNGClickListener {
        return MNGClickListener {
            // Pause is reported before the click itself.
            notifyListenerPauseForAd()
            notifyListenerThatAdWasClicked()
        }
    }
}

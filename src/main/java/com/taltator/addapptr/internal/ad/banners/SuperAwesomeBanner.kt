/*
 * Shows a SuperAwesome banner whose view is the SDK banner object itself. loadInternal first asks
 * SuperAwesomeHelper for a placement id. If that fails, it reports the failure and returns false.
 * If it succeeds, it builds the banner with its listener, applies any configured banner options
 * and starts the load. Load results come back later through the listener from createSAInterface,
 * and unloadInternal detaches that listener and drops the banner.
 */
package com.taltator.addapptr.internal.ad.banners

import android.app.Activity
import android.view.View
import com.taltator.addapptr.BannerSize
import com.taltator.addapptr.CollapsibleBannerOptions
import com.taltator.addapptr.internal.ad.BannerAd
import com.taltator.addapptr.internal.ad.networkhelpers.SuperAwesomeHelper
import com.taltator.addapptr.internal.module.ActionResult
import com.taltator.addapptr.internal.module.AdNetworkConfigurationsHelper
import tv.superawesome.lib.sabumperpage.SABumperPage
import tv.superawesome.sdk.publisher.SABannerAd
import tv.superawesome.sdk.publisher.SAEvent
import tv.superawesome.sdk.publisher.SAInterface

class SuperAwesomeBanner : BannerAd() {

    /**
     * Set only on a successful placement lookup and cleared by unloadInternal, so getBannerView
     * returns null before loading and after unloading.
     */
    private var saBanner: SABannerAd? = null

    override fun getBannerView(): View? {
        return saBanner
    }

    override fun loadInternal(
        activity: Activity,
        adId: String,
        size: BannerSize,
        collapsibleBannerPosition: CollapsibleBannerOptions.CollapsiblePosition?,
        waterfallId: String
    ): Boolean {
        return when (val result = SuperAwesomeHelper.initAndExtractPlacementId(activity, adId)) {
            is ActionResult.Error -> {
                notifyListenerThatAdFailedToLoad(result.message)
                false
            }
            is ActionResult.Success -> {
                // The listener is attached before load is called, so no load event is missed.
                saBanner = SABannerAd(activity).apply { setListener(createSAInterface()) }
                saBanner?.setConfigurationProduction()
                val bannerOptions = AdNetworkConfigurationsHelper.adNetworkOptions?.superAwesomeOptions?.bannerOptions
                // Each option is applied only when it is configured (non-null); missing options
                // leave the banner untouched.
                bannerOptions?.parentalGateEnabled?.let { saBanner?.setParentalGate(it) }
                bannerOptions?.bumperPageEnabled?.let { saBanner?.setBumperPage(it) }
                // These bumper page overrides are called on the SABumperPage class rather than on
                // saBanner, so they are not tied to this banner instance.
                bannerOptions?.bumperPageCustomAppName?.let { SABumperPage.overrideName(it) }
                bannerOptions?.bumperPageLogo?.let { SABumperPage.overrideLogo(it) }
                bannerOptions?.isBackgroundTransparent?.let {
                    if (it) {
                        saBanner?.setColorTransparent()
                    } else {
                        saBanner?.setColorGray()
                    }
                }
                // Returning true only means the request was started; the outcome arrives through
                // the listener.
                saBanner?.load(result.value)
                true
            }
        }
    }

    override fun unloadInternal() {
        // The listener is detached before the reference is dropped, so SDK events that arrive late
        // no longer reach this object's listener notifications.
        saBanner?.setListener(null)
        saBanner = null
    }

    private fun createSAInterface(): SAInterface {
        return SAInterface { _: Int, event: SAEvent? ->
            when (event) {
                // The banner is played before the load is reported, so it is already playing when
                // listeners hear of it.
                SAEvent.adLoaded -> {
                    saBanner?.play(activity)
                    notifyListenerThatAdWasLoaded()
                }
                // A plain failure carries a null message, while an empty response is also reported
                // as a failure but with a message; all other events are ignored.
                SAEvent.adFailedToLoad -> notifyListenerThatAdFailedToLoad(null)
                SAEvent.adEmpty -> notifyListenerThatAdFailedToLoad("Ad Empty response.")
                SAEvent.adClicked -> {
                    notifyListenerPauseForAd()
                    notifyListenerThatAdWasClicked()
                }
                else -> {
                }
            }
        }
    }
}

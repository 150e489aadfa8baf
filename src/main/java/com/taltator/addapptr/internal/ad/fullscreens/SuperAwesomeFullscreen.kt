/*
 * Loads and shows SuperAwesome interstitials through the static SAInterstitialAd API and turns its
 * events into FullscreenAd listener notifications. A companion flag lets only one instance hold
 * the shared interstitial at a time. loadInternal sets the flag after the helper succeeds, and
 * unloadInternal clears it only for the instance holding a placement. Between them, loadInternal
 * applies the global interstitial options, registers a listener and starts loading. showInternal
 * plays only after the SDK reports an ad for the stored placement.
 */
package com.taltator.addapptr.internal.ad.fullscreens

import android.app.Activity
import com.taltator.addapptr.SuperAwesomeOptions
import com.taltator.addapptr.internal.ad.FullscreenAd
import com.taltator.addapptr.internal.ad.networkhelpers.SuperAwesomeHelper
import com.taltator.addapptr.internal.module.ActionResult
import com.taltator.addapptr.internal.module.AdNetworkConfigurationsHelper
import java.io.Serializable
import tv.superawesome.lib.sabumperpage.SABumperPage
import tv.superawesome.sdk.publisher.SAEvent
import tv.superawesome.sdk.publisher.SAInterface
import tv.superawesome.sdk.publisher.SAInterstitialAd

class SuperAwesomeFullscreen : FullscreenAd() {
    /**
     * Set by a successful load and cleared by unload; showInternal and unloadInternal both decide
     * what to do from whether it is null.
     */
    private var placementId: Int? = null

    override fun loadInternal(activity: Activity, adId: String, waterfallId: String): Boolean {
        // A second load from any instance is rejected while the flag is set, because
        // SAInterstitialAd's settings and listener are static and shared.
        if (fullscreenInUse) {
            notifyListenerThatAdFailedToLoad("SuperAwesome fullscreen ad already in use")
            return false
        } else {
            when (val result = SuperAwesomeHelper.initAndExtractPlacementId(activity, adId)) {
                is ActionResult.Error -> {
                    notifyListenerThatAdFailedToLoad(result.message)
                    return false
                }
                is ActionResult.Success -> {
                    // The slot is claimed only after the helper succeeded, so an init error leaves
                    // the flag untouched.
                    fullscreenInUse = true
                    placementId = result.value
                    SAInterstitialAd.setConfigurationProduction()
                    // Each option level may be null; any unset value simply skips its setter.
                    val options = AdNetworkConfigurationsHelper.adNetworkOptions
                    options?.superAwesomeOptions?.interstitialAdOptions?.bumperPageCustomAppName?.let {
                        SABumperPage.overrideName(
                            it
                        )
                    }
                    options?.superAwesomeOptions?.interstitialAdOptions?.bumperPageLogo?.let { SABumperPage.overrideLogo(it) }
                    options?.superAwesomeOptions?.interstitialAdOptions?.parentalGateEnabled?.let {
                        SAInterstitialAd.setParentalGate(
                            it
                        )
                    }
                    options?.superAwesomeOptions?.interstitialAdOptions?.bumperPageEnabled?.let {
                        SAInterstitialAd.setBumperPage(
                            it
                        )
                    }
                    options?.superAwesomeOptions?.interstitialAdOptions?.orientation?.let {
                        when (it) {
                            SuperAwesomeOptions.Orientation.PORTRAIT -> SAInterstitialAd.setOrientationPortrait()
                            SuperAwesomeOptions.Orientation.LANDSCAPE -> SAInterstitialAd.setOrientationLandscape()
                            SuperAwesomeOptions.Orientation.ANY -> SAInterstitialAd.setOrientationAny()
                            else -> {
                            } // Not possible.
                        }
                    }
                    // Close button states other than the two listed call no setter.
                    options?.superAwesomeOptions?.interstitialAdOptions?.closeButtonState?.let {
                        when (it) {
                            SuperAwesomeOptions.CloseButtonState.ENABLED -> SAInterstitialAd.enableCloseButton()
                            SuperAwesomeOptions.CloseButtonState.ENABLED_NO_DELAY -> SAInterstitialAd.enableCloseButtonNoDelay()
                            else -> {
                            }
                        }
                    }
                    // The listener is set before load so the load's events reach this instance.
                    SAInterstitialAd.setListener(createSAInterface())
                    SAInterstitialAd.load(result.value, activity)
                    // True only means the request was started; the outcome arrives later as an
                    // adLoaded, adFailedToLoad or adEmpty event.
                    return true
                }
            }
        }
    }

    override fun showInternal(): Boolean {
        // With no placement (never loaded, or unloaded) or no available ad, this returns false and
        // notifies nothing.
        placementId?.let { placementId ->
            if (SAInterstitialAd.hasAdAvailable(placementId)) {
                SAInterstitialAd.play(placementId, activity)
                // The pause notification is sent before the shown notification.
                notifyListenerPauseForAd()
                notifyListenerThatAdIsShown()
                return true
            }
        }
        return false
    }

    override fun unloadInternal() {
        // Only the instance that claimed the flag releases it; a rejected instance has a null
        // placement and cannot free another instance's slot.
        if (placementId != null) {
            fullscreenInUse = false
        }
        placementId = null
    }

    private fun createSAInterface(): SAInterface {
        return object : SAInterface, Serializable {
            /**
             * Events are matched by type only and the passed number is ignored; show failures are
             * reported through the failed-to-load notification as well.
             */
            override fun onEvent(i: Int, event: SAEvent?) {
                when (event) {
                    SAEvent.adLoaded -> {
                        notifyListenerThatAdWasLoaded()
                    }
                    SAEvent.adFailedToLoad -> {
                        notifyListenerThatAdFailedToLoad("Failed to Load")
                    }
                    SAEvent.adClicked -> {
                        notifyListenerThatAdWasClicked()
                    }
                    SAEvent.adFailedToShow -> {
                        notifyListenerThatAdFailedToLoad("Failed to Show")
                    }
                    SAEvent.adEmpty -> {
                        notifyListenerThatAdFailedToLoad("Ad Empty response.")
                    }
                    else -> {}
                }
            }
        }
    }

    companion object {
        /**
         * Shared by every instance of this class.
         */
        private var fullscreenInUse = false
    }
}

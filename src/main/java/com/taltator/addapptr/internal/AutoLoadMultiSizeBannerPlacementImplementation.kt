/*
 * Auto-loads banners of varying size and hands each loaded view straight to the listener instead
 * of showing it, so the app owns placement and layout. The listener setter mirrors the object into
 * the display and no-ad slots.
 */
package com.taltator.addapptr.internal

import com.taltator.addapptr.AutoLoadMultiSizeBannerPlacement
import com.taltator.addapptr.AutoLoadMultiSizeBannerPlacementListener
import com.taltator.addapptr.BannerPlacementLayout
import com.taltator.addapptr.BannerSize
import com.taltator.addapptr.Placement
import com.taltator.addapptr.internal.module.debugscreen.PlacementDebugInfo

internal class AutoLoadMultiSizeBannerPlacementImplementation(name: String) :
    AutoLoadBanner(name, BannerSize.MultipleSizes),
    AutoLoadMultiSizeBannerPlacement {

    override var listener: AutoLoadMultiSizeBannerPlacementListener? = null
        set(listener) {
            field = listener
            displayListener = listener
            noAdListener = listener
        }

    override fun notifyListenerWithSuccessfulLoad(placement: Placement, adView: BannerPlacementLayout) {
        // Nothing happens if no listener is set, and presentAd below does not keep the view
        // either, so an unheard banner is not shown.
        listener?.onHaveAdWithBannerView(this, adView)
    }

    override fun presentAd(bannerView: BannerPlacementLayout) {
        // Loaded banners are handed to the listener, nothing to present here
    }

    /**
     * Reports placementName rather than a value held in this class.
     */
    override val name: String
        get() = placementName

    override val debugInfo: PlacementDebugInfo
        get() = PlacementDebugInfo(
            name, "AutoLoadMultiSizeBannerPlacement", null, autoReloadIntervals / 1000,
            bannerCache?.bannerPlacement?.initialDelay ?: 0,
            bannerCache?.bannerPlacement?.remainingTimeBeforeStartLoading ?: 0,
            bannerCache?.bannerPlacement?.loadedAdNames ?: "",
            bannerCache?.bannerPlacement?.provider?.isLoading ?: false
        )
}

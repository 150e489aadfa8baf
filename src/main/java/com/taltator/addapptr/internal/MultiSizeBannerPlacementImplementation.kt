/*
 * Each loaded banner goes to the listener and is remembered as the last one; hasAd and heldAds
 * look only at that banner.
 */
package com.taltator.addapptr.internal

import android.content.Context

import com.taltator.addapptr.BannerPlacementLayout
import com.taltator.addapptr.BannerSize
import com.taltator.addapptr.MultiSizeBannerPlacement
import com.taltator.addapptr.MultiSizeBannerPlacementListener
import com.taltator.addapptr.internal.ad.Ad
import com.taltator.addapptr.internal.module.debugscreen.PlacementDebugInfo

/**
 * Banners of any size, each handed to the listener to place.
 */
internal class MultiSizeBannerPlacementImplementation(name: String, context: Context) :
    ClassicBannerPlacementAbstract(name, BannerSize.MultipleSizes, context), MultiSizeBannerPlacement {

    /**
     * One listener serves display and no-ad events too, so setting null silences all three.
     */
    override var listener: MultiSizeBannerPlacementListener? = null
        set(listener) {
            field = listener
            displayListener = listener
            noAdListener = listener
        }

    /**
     * A new banner replaces it, so only the latest one is held.
     */
    private var lastBanner: BannerPlacementLayout? = null

    override fun presentBanner(layout: BannerPlacementLayout) {
        lastBanner = layout
        listener?.onHaveAdWithBannerView(this, layout)
    }

    /**
     * False once the last banner's ad is no longer loaded, even if an earlier one still is.
     */
    override fun hasAd(): Boolean = lastBanner?.ad?.isLoaded == true

    override fun heldAds(): List<Ad> = listOfNotNull(lastBanner?.ad?.takeIf { it.isLoaded })

    override val debugInfo: PlacementDebugInfo
        get() = PlacementDebugInfo(
            name, "MultiSizeBannerPlacement", null, 0L, initialDelay, remainingTimeBeforeStartLoading,
            loadedAdNames, provider.isLoading
        )
}

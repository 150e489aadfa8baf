/*
 * Starting a load, once or through auto-reload, runs a mediation cycle and ignores its result. The
 * placement holds no ad, and hasAd is false.
 */
package com.taltator.addapptr.internal

import com.taltator.addapptr.AATKit
import com.taltator.addapptr.AdType
import com.taltator.addapptr.NativeAdPlacement
import com.taltator.addapptr.internal.ad.Ad
import com.taltator.addapptr.internal.config.AdConfig
import com.taltator.addapptr.internal.module.debugscreen.PlacementDebugInfo

/**
 * A native ad placement. No network adapter in this build serves native ads, so its mediation
 * cycles end without an ad.
 */
internal class NativePlacementImplementation(name: String, supportsMainImage: Boolean) :
    PlacementImplementation(name, AdType.NATIVE, null), NativeAdPlacement {

    private var adChoicesIconPosition = AATKit.AdChoicesIconPosition.TOP_RIGHT

    fun setAdChoicesIconPosition(position: AATKit.AdChoicesIconPosition) {
        adChoicesIconPosition = position
    }

    /**
     * Returns whether a cycle started; the empty callback discards any ad.
     */
    override fun reload(): Boolean = startLoad { }

    override fun hasAd(): Boolean = false

    /**
     * One load and no timer, so stopAutoReload has nothing to stop.
     */
    override fun startAutoReload() {
        reload()
    }

    override fun stopAutoReload() {}

    /**
     * The picked ad is not loaded, and no targeting is set on it.
     */
    override fun loadAd(ad: Ad, config: AdConfig, waterfallId: String) {}

    override fun heldAds(): List<Ad> = emptyList()

    override val debugInfo: PlacementDebugInfo
        get() = PlacementDebugInfo(
            name, "NativeAdPlacement", null, 0L, initialDelay, remainingTimeBeforeStartLoading,
            loadedAdNames, provider.isLoading
        )
}

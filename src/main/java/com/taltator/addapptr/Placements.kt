package com.taltator.addapptr

import android.graphics.Bitmap
import android.view.View

/**
 * What every placement that loads ads on request offers.
 */
interface LoadingPlacement : Placement {
    var statisticsListener: AATKit.StatisticsListener?
    var impressionListener: ImpressionListener?
    var targetingInfo: Map<String, List<String>>?
    var contentTargetingUrl: String?
    var multiContentTargetingUrls: List<String>?

    /**
     * Starts loading an ad; false when none can be loaded now.
     */
    fun reload(): Boolean
    fun hasAd(): Boolean
    fun startAutoReload()
    fun stopAutoReload()
}

/**
 * Adds a forced reload and reload intervals in seconds to the reload every loading placement has.
 */
interface BannerPlacement : LoadingPlacement {
    var collapsibleBannerOptions: CollapsibleBannerOptions?

    /**
     * Reloads even while the shown banner has not run its reload interval, when forced.
     */
    fun reload(force: Boolean): Boolean

    fun startAutoReload(seconds: Int)
    fun setAutoreloadInterval(seconds: Int)
}

/**
 * A banner placement with a view of its own that shows each loaded banner.
 */
interface StickyBannerPlacement : BannerPlacement {
    var listener: StickyBannerPlacementListener?
    val placementView: View
    fun setContentGravity(gravity: Int)
}

/**
 * A banner placement that hands each loaded banner, of any size, to its listener.
 */
interface MultiSizeBannerPlacement : BannerPlacement {
    var listener: MultiSizeBannerPlacementListener?
}

/**
 * Loads ahead with reload and shows on demand; isFrequencyCapReached tells whether the cap holds
 * back more ads now.
 */
interface FullscreenPlacement : LoadingPlacement {
    var listener: FullscreenPlacementListener?
    fun show(): Boolean
    fun isFrequencyCapReached(): Boolean
}

interface RewardedVideoPlacement : LoadingPlacement {
    var listener: RewardedVideoPlacementListener?
    fun show(): Boolean
    fun isFrequencyCapReached(): Boolean
}

interface AppOpenAdPlacement : LoadingPlacement {
    var listener: AppOpenPlacementListener?
    fun show(): Boolean
    fun isFrequencyCapReached(): Boolean
}

/**
 * Adds nothing to LoadingPlacement.
 */
interface NativeAdPlacement : LoadingPlacement

/**
 * Loads banners on request, for a banner cache.
 */
interface InfeedBannerPlacement : Placement

/**
 * Unlike BannerPlacement it has no reload to call: it loads on its own once auto-reload starts.
 */
interface AutoLoadBannerPlacement : Placement {
    var listener: AutoLoadBannerPlacementListener?
    val placementView: View
    fun setDefaultImage(image: Bitmap)
    fun setDefaultImage(resId: Int)
    fun setContentGravity(gravity: Int)
    fun hasAd(): Boolean
    fun startAutoReload()
    fun stopAutoReload()
}

/**
 * Has no view of its own; each banner reaches the listener in onHaveAdWithBannerView.
 */
interface AutoLoadMultiSizeBannerPlacement : Placement {
    var listener: AutoLoadMultiSizeBannerPlacementListener?
    fun startAutoReload()
    fun stopAutoReload()
}

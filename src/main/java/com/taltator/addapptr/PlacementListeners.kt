package com.taltator.addapptr

interface HaveAdListener {
    fun onHaveAd(placement: Placement)
}

interface NoAdListener {
    fun onNoAd(placement: Placement)
}

/**
 * Told when an ad covers the app (a fullscreen ad shows, or a click leaves the app) and when the
 * app is back.
 */
interface AdDisplayListener {
    fun onPauseForAd(placement: Placement)
    fun onResumeAfterAd(placement: Placement)
}

interface ImpressionListener {
    /**
     * Called once per counted impression, with the network and, where known, its price.
     */
    fun didCountImpression(placement: Placement, impression: AATKitImpression)
}

/**
 * These three add nothing to the shared callbacks; they only name the placement kind.
 */
interface StickyBannerPlacementListener : HaveAdListener, NoAdListener, AdDisplayListener

interface FullscreenPlacementListener : HaveAdListener, NoAdListener, AdDisplayListener

interface AppOpenPlacementListener : HaveAdListener, NoAdListener, AdDisplayListener

/**
 * reward is null when the network gives no reward details.
 */
interface RewardedVideoPlacementListener : HaveAdListener, NoAdListener, AdDisplayListener {
    fun onUserEarnedIncentive(placement: Placement, reward: AATKitReward?)
}

/**
 * Gets each loaded banner to place itself.
 */
interface MultiSizeBannerPlacementListener : NoAdListener, AdDisplayListener {
    fun onHaveAdWithBannerView(placement: Placement, bannerView: BannerPlacementLayout)
}

interface AutoLoadBannerPlacementListener : HaveAdListener, NoAdListener, AdDisplayListener

/**
 * Has no onHaveAd: each banner arrives in onHaveAdWithBannerView, as with
 * MultiSizeBannerPlacementListener.
 */
interface AutoLoadMultiSizeBannerPlacementListener : NoAdListener, AdDisplayListener {
    fun onHaveAdWithBannerView(placement: Placement, bannerView: BannerPlacementLayout)
}

/**
 * Only pause and resume calls, since its banners reach the app through a banner cache.
 */
interface InfeedBannerPlacementListener : AdDisplayListener

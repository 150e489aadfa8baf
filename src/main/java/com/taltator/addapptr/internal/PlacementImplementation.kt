/*
 * Base of the placements that load ads on request. A config passes through
 * distributeAdConfigsWithSize, which refills the ad config list, then onConfigDownloaded, which
 * picks this placement's settings by name, then configsFinishedDownloading, which opens the gate
 * for loads. startLoad runs a cycle through the provider only while an activity is resumed and
 * that gate is open. Ads report through adListener: load outcomes go to the provider, display
 * events go to the open hooks, and clicks and impressions go to the statistics and impression
 * listeners.
 */
package com.taltator.addapptr.internal

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout

import com.taltator.addapptr.AATKit
import com.taltator.addapptr.AATKitImpression
import com.taltator.addapptr.AATKitNetworkImpression
import com.taltator.addapptr.AATKitReward
import com.taltator.addapptr.AdType
import com.taltator.addapptr.BannerPlacementLayout
import com.taltator.addapptr.BannerSize
import com.taltator.addapptr.ImpressionListener
import com.taltator.addapptr.Placement
import com.taltator.addapptr.PriceInfo
import com.taltator.addapptr.internal.ad.Ad
import com.taltator.addapptr.internal.ad.BannerAd
import com.taltator.addapptr.internal.config.AdConfig
import com.taltator.addapptr.internal.config.Config
import com.taltator.addapptr.internal.config.PlacementConfig
import com.taltator.addapptr.internal.module.TargetingInformation

/**
 * The base of the placements that load ads on request: it takes its ad configs from the rules,
 * runs mediation cycles through its provider, and counts statistics and impressions.
 */
abstract class PlacementImplementation(
    final override val name: String,
    val adType: AdType,
    val size: BannerSize?
) : Placement, InternalPlacement {

    /**
     * The name ad configs address this placement by.
     */
    val reportingName: String
        get() = name

    /**
     * Takes ad configs that name no placement.
     */
    val isAcceptsGeneralRules: Boolean
        get() = true

    /**
     * Hears of counted ad spaces, impressions and clicks of this placement.
     */
    override var statisticsListener: AATKit.StatisticsListener? = null
    /**
     * Gets an AATKitImpression from both countImpression and the ads' network impressions.
     */
    var impressionListener: ImpressionListener? = null
    /**
     * These three are read again on each targetingFor call, so a change reaches only ads loaded
     * after it.
     */
    var targetingInfo: Map<String, List<String>>? = null
    var contentTargetingUrl: String? = null
    var multiContentTargetingUrls: List<String>? = null

    /**
     * Both are fixed at zero; the sticky banner passes them to its debug info.
     */
    val initialDelay = 0L
    val remainingTimeBeforeStartLoading = 0L

    internal val stats = PlacementStats()
    /**
     * Gets this placement; startLoad goes through it, adListener hands it the load outcomes, and
     * destroy cancels it.
     */
    internal val provider = AdProvider(this)
    private val adConfigs = mutableListOf<AdConfig>()

    /**
     * True once the rules have been handed out; loads wait for it.
     */
    private var configsReady = false
    /**
     * onPause keeps it, so currentActivity still returns the last resumed activity; the
     * activityResumed flag is what stops loads.
     */
    private var activity: Activity? = null
    private var activityResumed = false

    /**
     * The ads the placement holds now, for lifecycle calls and debug info.
     */
    protected abstract fun heldAds(): List<Ad>

    /**
     * Network names of the held ads, joined with the default ", " separator.
     */
    val loadedAdNames: String
        get() = heldAds().joinToString { it.config.network.name }

    override fun isActivityResumed(): Boolean = activityResumed

    /**
     * No duplicate check: the same config added twice is held twice.
     */
    fun addConfig(adConfig: AdConfig) {
        adConfigs.add(adConfig)
    }

    /**
     * A copy, so a cycle that goes over it is not changed when the list is cleared or refilled.
     */
    internal fun adConfigs(): List<AdConfig> = adConfigs.toList()

    /**
     * Cleared first, so configs kept from an earlier config do not survive a new one.
     */
    override fun distributeAdConfigsWithSize(config: Config) {
        adConfigs.clear()
        PlacementGeneralConfigsHandler.filterAdConfigs(this, config.adConfigs)
    }

    /**
     * The list may be null and the pick may be null; either way the result goes to
     * applyPlacementConfig.
     */
    override fun onConfigDownloaded(validConfigs: List<PlacementConfig>?) {
        applyPlacementConfig(PlacementConfigPicker.selectPlacementConfig(validConfigs, name))
    }

    open fun applyPlacementConfig(placementConfig: PlacementConfig?) {}

    /**
     * The flag is set before the hook, so a subclass that starts a load from onConfigsReady passes
     * the gate in startLoad.
     */
    override fun configsFinishedDownloading() {
        configsReady = true
        onConfigsReady()
    }

    protected open fun onConfigsReady() {}

    /**
     * The activity is stored before the held ads resume, so each ad is handed the new activity;
     * the ad's resume also reports the end of a pause for it.
     */
    override fun onResume(currentActivity: Activity) {
        activity = currentActivity
        activityResumed = true
        heldAds().forEach { it.resume(currentActivity) }
    }

    override fun onPause() {
        activityResumed = false
        heldAds().forEach { it.pause() }
    }

    /**
     * The provider is cancelled before the held ads are unloaded; unloading also drops their
     * listeners.
     */
    override fun destroy() {
        provider.cancel()
        heldAds().forEach { it.unload() }
    }

    fun countAdSpace() {
        statisticsListener?.countedAdSpace(this)
    }

    /**
     * Starts a mediation cycle over the placement's configs, or the given ones. False when the
     * activity is paused, the rules are not in yet, or a cycle runs.
     */
    protected fun startLoad(configs: List<AdConfig> = adConfigs(), onResult: (Ad?) -> Unit): Boolean {
        // When any of the three conditions fails, the provider is not called at all.
        if (!activityResumed || activity == null || !configsReady) return false
        return provider.load(configs, onResult)
    }

    /**
     * Loads one ad of the cycle; the kinds give the ad what their format needs.
     */
    internal abstract fun loadAd(ad: Ad, config: AdConfig, waterfallId: String)

    /**
     * The targeting an ad of this placement is loaded with.
     */
    protected fun targetingFor(ad: Ad, config: AdConfig, useGlobalTargeting: Boolean = true): TargetingInformation? {
        // The config is set on the ad before the ad goes to the targeting manager, so the manager
        // sees the config of this load.
        ad.config = config
        return PlacementTargetingInformationManager(
            TargetingInformation(targetingInfo, contentTargetingUrl, multiContentTargetingUrls)
        ).extractTargetingInfo(ad, useGlobalTargeting)
    }

    /**
     * Throws NullPointerException until an activity has been resumed; startLoad checks the same
     * field before a cycle runs.
     */
    protected fun currentActivity(): Activity = activity!!

    /**
     * Counts an impression of the ad.
     */
    protected fun countImpression(ad: Ad, bannerSize: String?) {
        // The reporting config wins; ad.config is used when an ad returns null for it.
        val config = ad.getConfigForReporting() ?: ad.config
        stats.countImpression(config)
        statisticsListener?.countedImpression(this, config.network)
        // A null price gives a null PriceInfo; a known price is reported with EXACT precision.
        val price = ad.getPrice()?.let { PriceInfo(it.priceCPM, it.currency, PriceInfo.PrecisionType.EXACT) }
        reportImpression(ad, config, bannerSize, price)
    }

    /**
     * Wraps a loaded banner; its impression counts when it first shows.
     */
    protected fun createBannerLayout(context: Context, ad: BannerAd): BannerPlacementLayout {
        // Example: a size 320 wide and 50 high gives "320x50"; a null size or MultipleSizes gives
        // null.
        val bannerSize = size?.takeIf { it != BannerSize.MultipleSizes }?.let { "${it.width}x${it.height}" }
        val layout = BannerPlacementLayout(context, ad) { countImpression(ad, bannerSize) }
        // Without a banner view, the layout comes back empty.
        ad.getBannerView()?.let { view ->
            val customSize = ad.getCustomSize()
            (view.parent as? ViewGroup)?.removeView(view)
            // The view is detached first because Android refuses to add a view that still has a
            // parent; a custom size replaces WRAP_CONTENT in either dimension, and the view is
            // centred.
            layout.addView(
                view,
                FrameLayout.LayoutParams(
                    customSize?.width ?: ViewGroup.LayoutParams.WRAP_CONTENT,
                    customSize?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER
                )
            )
        }
        return layout
    }

    private fun reportImpression(ad: Ad, config: AdConfig, bannerSize: String?, priceInfo: PriceInfo?) {
        // The bidder name is used when there is one, otherwise the network's name.
        impressionListener?.didCountImpression(
            this,
            AATKitImpression(config.network, ad.getBidderName() ?: config.network.name, config.adId, bannerSize, priceInfo)
        )
    }

    /**
     * No-op hooks; subclasses override the ones their format needs.
     */
    protected open fun onAdFailedToShow(ad: Ad) {}
    protected open fun onPauseForAd(ad: Ad) {}
    protected open fun onResumeAfterAd(ad: Ad) {}
    protected open fun onAdShown(ad: Ad) {}
    protected open fun onUserEarnedIncentive(ad: Ad, reward: AATKitReward?) {}

    /**
     * What the placement's ads report to it.
     */
    internal val adListener = object : Ad.Listener {
        override fun onAdLoaded(ad: Ad) = provider.onAdLoaded(ad)
        // The failure reason is dropped here; the provider gets only the ad.
        override fun onAdFailedToLoad(ad: Ad, reason: String?) = provider.onAdFailedToLoad(ad)
        override fun onAdFailedToShow(ad: Ad, reason: String?) = this@PlacementImplementation.onAdFailedToShow(ad)
        override fun onPauseForAd(ad: Ad) = this@PlacementImplementation.onPauseForAd(ad)
        override fun onResumeAfterAd(ad: Ad) = this@PlacementImplementation.onResumeAfterAd(ad)
        override fun onAdShown(ad: Ad) = this@PlacementImplementation.onAdShown(ad)

        override fun onAdClicked(ad: Ad) {
            // The click counts against the same network as an impression would, the reporting
            // config's or else the ad's own.
            statisticsListener?.countedClick(this@PlacementImplementation, (ad.getConfigForReporting() ?: ad.config).network)
        }

        override fun onNetworkImpression(ad: Ad, impression: AATKitNetworkImpression) {
            // The currency code must match an enum name exactly; no match gives UNKNOWN. Only the
            // impression listener hears of this, while stats and the statistics listener stay
            // unchanged.
            val currency = PriceInfo.Currency.values().find { it.name == impression.currencyCode } ?: PriceInfo.Currency.UNKNOWN
            reportImpression(
                ad, ad.getConfigForReporting() ?: ad.config, null,
                PriceInfo(impression.price, currency, impression.precisionType)
            )
        }

        override fun onUserEarnedIncentive(ad: Ad, reward: AATKitReward?) =
            this@PlacementImplementation.onUserEarnedIncentive(ad, reward)
    }

    /**
     * For example "StickyBannerPlacementImplementation(name=top)".
     */
    override fun toString(): String = "${javaClass.simpleName}(name=$name)"
}

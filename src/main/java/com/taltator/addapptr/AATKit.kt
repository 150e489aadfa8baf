package com.taltator.addapptr

import android.app.Activity
import android.content.Context
import android.util.Pair

import com.taltator.addapptr.internal.AdController
import com.taltator.addapptr.internal.BannerCacheImplementation
import com.taltator.addapptr.internal.ConsentHelper
import com.taltator.addapptr.internal.FullscreenPlacementBase
import com.taltator.addapptr.internal.InfeedBannerPlacementImplementation
import com.taltator.addapptr.internal.InfeedPlacementData
import com.taltator.addapptr.internal.PlacementBuilder
import com.taltator.addapptr.internal.SupportedNetworks
import com.taltator.addapptr.internal.Version
import com.taltator.addapptr.internal.module.ChildNetworkStopList
import com.taltator.addapptr.internal.module.GlobalTargetingInformation
import com.taltator.addapptr.internal.module.debugscreen.DebugScreen

/**
 * The SDK's entry point.
 */
object AATKit {

    /**
     * Told when the SDK has rules to mediate by, or when the server does not know the app.
     */
    interface Delegate {
        fun aatkitObtainedAdRules(fromServer: Boolean)
        fun aatkitUnknownBundleId()
    }

    /**
     * Told of each counted event of a placement.
     */
    interface StatisticsListener {
        fun countedAdSpace(placement: Placement)
        fun countedMediationCycle(placement: Placement)
        fun countedRequest(placement: Placement, network: AdNetwork)
        fun countedResponse(placement: Placement, network: AdNetwork)
        fun countedImpression(placement: Placement, network: AdNetwork)
        fun countedVimpression(placement: Placement, network: AdNetwork)
        fun countedNimpression(placement: Placement, network: AdNetwork)
        fun countedDirectDealImpression(placement: Placement, network: AdNetwork)
        fun countedClick(placement: Placement, network: AdNetwork)
    }

    /**
     * The corner of a native ad that shows the network's ad choices icon.
     */
    enum class AdChoicesIconPosition {
        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT
    }

    /**
     * This is null until init. Calls that go through it are ignored before then, and getDebugInfo
     * returns an empty string.
     */
    private var adController: AdController? = null

    internal fun getAdController(): AdController? = adController

    @JvmStatic
    fun isInitialized(): Boolean = adController != null

    /**
     * Starts the SDK once; later calls are ignored.
     */
    @JvmStatic
    fun init(configuration: AATKitConfiguration) {
        // A second configuration is dropped, not applied. Runtime settings go through reconfigure.
        if (adController != null) return
        // start runs before the assignment, so while it runs, isInitialized is false and calls
        // through AATKit are ignored.
        adController = AdController(configuration).also { it.start() }
    }

    @JvmStatic
    fun onActivityResume(activity: Activity) {
        adController?.onActivityResume(activity)
    }

    @JvmStatic
    fun onActivityPause(activity: Activity) {
        // The activity is not passed on; pause applies to the controller as a whole.
        adController?.onActivityPause()
    }

    @JvmStatic
    fun getVersion(): String = Version.FULL_NAME

    /**
     * Applies the consent, consent-required and geo-location settings to the running SDK.
     */
    @JvmStatic
    fun reconfigure(configuration: AATKitRuntimeConfiguration) {
        adController?.applyRuntimeConfiguration(configuration)
    }

    @JvmStatic
    fun getDebugInfo(): String = adController?.let { DebugScreen.debugInfo(it.application).toString() } ?: ""

    /**
     * Shows the debug dialog when the device is shaken.
     */
    @JvmStatic
    fun enableDebugScreen() = DebugScreen.enable()

    @JvmStatic
    fun disableDebugScreen() = DebugScreen.disable()

    @JvmStatic
    fun configureDebugScreen(configuration: AATKitDebugScreenConfiguration) {
        DebugScreen.configuration = configuration
    }

    @JvmStatic
    fun setIsChildDirected(isChildDirected: Boolean) {
        ChildNetworkStopList.isChildDirected = isChildDirected
    }

    @JvmStatic
    fun isNetworkEnabled(network: AdNetwork): Boolean = SupportedNetworks.isNetworkEnabled(network)

    /**
     * A disabled network is left out of mediation.
     */
    @JvmStatic
    fun setNetworkEnabled(network: AdNetwork, enabled: Boolean) = SupportedNetworks.setNetworkEnabled(network, enabled)

    /**
     * A smallest width of 600 dp counts as a tablet; 599 does not.
     */
    @JvmStatic
    fun isTablet(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= TABLET_WIDTH_DP

    /**
     * The largest banner that fits the screen's width in portrait.
     */
    @JvmStatic
    fun maximumBannerSizePortrait(context: Context): BannerPlacementSize =
        context.resources.configuration.run { bannerSizeFor(minOf(screenWidthDp, screenHeightDp)) }

    /**
     * The largest banner that fits the screen's width in landscape.
     */
    @JvmStatic
    fun maximumBannerSizeLandscape(context: Context): BannerPlacementSize =
        context.resources.configuration.run { bannerSizeFor(maxOf(screenWidthDp, screenHeightDp)) }

    /**
     * Mutes the video ads of fullscreen placements, those made before and after.
     */
    @JvmStatic
    fun muteVideoAds(mute: Boolean) {
        // The controller keeps this for placements made later. Before init, only the existing
        // placements change.
        adController?.videoAdsMuted = mute
        PlacementBuilder.placements.filterIsInstance<FullscreenPlacementBase>().forEach { it.muteVideoAds(mute) }
    }

    /**
     * Whether the user's consent allows personalised ads; always when consent is not required.
     */
    @JvmStatic
    fun isConsentOptIn(): Boolean = !ConsentHelper.isConsentRequired || ConsentHelper.consent?.isConsentOptIn() == true

    /**
     * Keyword targeting goes only to the networks added here; with none added, to all.
     */
    @JvmStatic
    fun addAdNetworkForKeywordTargeting(network: AdNetwork) {
        AdController.networkWhitelistForTargeting.add(network)
    }

    @JvmStatic
    fun removeAdNetworkForKeywordTargeting(network: AdNetwork) {
        AdController.networkWhitelistForTargeting.remove(network)
    }

    @JvmStatic
    fun setTargetingInfo(info: Map<String, List<String>>?) {
        // A null map replaces any earlier one.
        GlobalTargetingInformation.keywordTargetingMap = info
    }

    @JvmStatic
    fun setContentTargetingUrl(url: String?) {
        GlobalTargetingInformation.contentTargetingUrl = url
    }

    /**
     * The app's own id of the user, passed to the Google Ad Manager requests.
     */
    @JvmStatic
    fun setPublisherProvidedId(id: String?) {
        GlobalTargetingInformation.publisherProvidedId = id
    }

    /**
     * 768 dp or wider gets 768x90, and anything narrower gets 320x53. For example, 800 gives
     * 768x90 and 767 gives 320x53.
     */
    private fun bannerSizeFor(widthDp: Int) =
        if (widthDp >= 768) BannerPlacementSize.Banner768x90 else BannerPlacementSize.Banner320x53

    private const val TABLET_WIDTH_DP = 600

    /**
     * Each create method returns what PlacementBuilder returns, null included.
     */
    @JvmStatic
    fun createStickyBannerPlacement(name: String, size: BannerPlacementSize): StickyBannerPlacement? =
        PlacementBuilder.createStickyBannerPlacement(name, size)

    @JvmStatic
    fun createMultiSizeBannerPlacement(name: String): MultiSizeBannerPlacement? =
        PlacementBuilder.createMultiSizeBannerPlacement(name)

    @JvmStatic
    fun createAutoLoadBannerPlacement(name: String, size: BannerPlacementSize): AutoLoadBannerPlacement? =
        PlacementBuilder.createAutoLoadBannerPlacement(name, size)

    @JvmStatic
    fun createAutoLoadMultiSizeBannerPlacement(name: String): AutoLoadMultiSizeBannerPlacement? =
        PlacementBuilder.createAutoLoadMultiSizeBannerPlacement(name)

    @JvmStatic
    fun createFullscreenPlacement(name: String): FullscreenPlacement? = PlacementBuilder.createFullscreenPlacement(name)

    @JvmStatic
    fun createRewardedVideoPlacement(name: String): RewardedVideoPlacement? =
        PlacementBuilder.createRewardedVideoPlacement(name)

    @JvmStatic
    fun createAppOpenAdPlacement(name: String): AppOpenAdPlacement? = PlacementBuilder.createAppOpenAdPlacement(name)

    @JvmStatic
    fun createBannerCache(configuration: BannerCacheConfiguration): BannerCache? =
        PlacementBuilder.createBannerCache(configuration)

    /**
     * This pairs the placement with an activity, which may be null.
     */
    internal fun createBannerPlacementForCache(
        placementName: String,
        configuration: BannerConfiguration,
        cache: BannerCacheImplementation,
        infeedPlacementData: InfeedPlacementData
    ): Pair<InfeedBannerPlacementImplementation, Activity?>? =
        PlacementBuilder.createBannerPlacementForCache(placementName, configuration, cache, infeedPlacementData)
}

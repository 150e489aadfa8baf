package com.taltator.addapptr

import android.app.Activity
import android.util.Pair

import com.taltator.addapptr.internal.AdController
import com.taltator.addapptr.internal.BannerCacheImplementation
import com.taltator.addapptr.internal.InfeedBannerPlacementImplementation
import com.taltator.addapptr.internal.InfeedPlacementData
import com.taltator.addapptr.internal.PlacementBuilder
import com.taltator.addapptr.internal.Version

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

    private var adController: AdController? = null

    internal fun getAdController(): AdController? = adController

    @JvmStatic
    fun isInitialized(): Boolean = adController != null

    /**
     * Starts the SDK once; later calls are ignored.
     */
    @JvmStatic
    fun init(configuration: AATKitConfiguration) {
        if (adController != null) return
        adController = AdController(configuration).also { it.start() }
    }

    @JvmStatic
    fun onActivityResume(activity: Activity) {
        adController?.onActivityResume(activity)
    }

    @JvmStatic
    fun onActivityPause(activity: Activity) {
        adController?.onActivityPause()
    }

    @JvmStatic
    fun getVersion(): String = Version.FULL_NAME

    @JvmStatic
    fun createStickyBannerPlacement(name: String, size: BannerPlacementSize): StickyBannerPlacement? =
        PlacementBuilder.createStickyBannerPlacement(name, size)

    @JvmStatic
    fun createMultiSizeBannerPlacement(name: String): MultiSizeBannerPlacement? =
        PlacementBuilder.createMultiSizeBannerPlacement(name)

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

    internal fun createBannerPlacementForCache(
        placementName: String,
        configuration: BannerConfiguration,
        cache: BannerCacheImplementation,
        infeedPlacementData: InfeedPlacementData
    ): Pair<InfeedBannerPlacementImplementation, Activity?>? =
        PlacementBuilder.createBannerPlacementForCache(placementName, configuration, cache, infeedPlacementData)
}

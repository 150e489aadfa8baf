/*
 * Keeps one registry of ad placements and hands out a placement per name, creating it on first
 * request and returning the stored one on later requests. Each public create method first calls
 * findAndLog: Found returns the stored placement, Failure returns null, and NotFound goes on to
 * construct a new object and pass it to handlePlacementCreated. handlePlacementCreated adds the
 * placement to the shared list and brings it up to date with the state delegate reports: muting,
 * ad choices position, the last downloaded config and the current activity. delegate is lateinit,
 * so it must be assigned before any placement is created.
 */
package com.taltator.addapptr.internal

import android.app.Activity
import android.app.Application
import android.util.Log
import android.util.Pair

import com.taltator.addapptr.AATKit
import com.taltator.addapptr.AppOpenAdPlacement
import com.taltator.addapptr.AutoLoadBannerPlacement
import com.taltator.addapptr.AutoLoadMultiSizeBannerPlacement
import com.taltator.addapptr.BannerCache
import com.taltator.addapptr.BannerCacheConfiguration
import com.taltator.addapptr.BannerConfiguration
import com.taltator.addapptr.BannerPlacementSize
import com.taltator.addapptr.BannerSize
import com.taltator.addapptr.FullscreenPlacement
import com.taltator.addapptr.InfeedBannerPlacement
import com.taltator.addapptr.MultiSizeBannerPlacement
import com.taltator.addapptr.NativeAdPlacement
import com.taltator.addapptr.RewardedVideoPlacement
import com.taltator.addapptr.StickyBannerPlacement
import com.taltator.addapptr.internal.config.Config
import com.taltator.addapptr.internal.module.Logger

import java.util.regex.Pattern

internal object PlacementBuilder {
    /**
     * Insertion-ordered store of every registered placement; the create methods add to it, and
     * destroy and destroyBannerCache remove from it.
     */
    private val mutablePlacements = mutableListOf<InternalPlacement>()
    /**
     * Same list object as mutablePlacements exposed through the read-only List type, so readers
     * see later additions and removals.
     */
    val placements: List<InternalPlacement> = mutablePlacements
    lateinit var delegate: Delegate

    fun destroy() {
        // Iterates over a copy so the loop still works if a destroy call leads back into
        // destroyBannerCache and changes the list while it runs; the list is cleared only after
        // every placement was destroyed.
        mutablePlacements.toList().forEach { it.destroy() }
        mutablePlacements.clear()
    }

    /**
     * Only unregisters the cache without destroying it; a cache that is not in the list leaves it
     * unchanged.
     */
    fun destroyBannerCache(cache: BannerCacheImplementation) {
        mutablePlacements.remove(cache)
    }

    /**
     * Replaces caches and auto-load banners with their inner banner placement, since those are
     * what get reported; an auto-load banner without a cache and any other
     * non-PlacementImplementation entry are dropped.
     */
    fun getReportablePlacements(): List<PlacementImplementation> =
        mutablePlacements.mapNotNull {
            // when takes the first matching branch, so the cache and auto-load checks run before
            // the general PlacementImplementation case.
            when (it) {
                is BannerCacheImplementation -> it.bannerPlacement
                is AutoLoadBanner -> it.bannerCache?.bannerPlacement
                is PlacementImplementation -> it
                else -> null
            }
        }

    fun createStickyBannerPlacement(
        name: String,
        size: BannerPlacementSize,
    ): StickyBannerPlacement? {
        val placementSize = size.getPlacementSize()
        // Passing the size means an existing sticky banner with this name but another size gives
        // Failure and null, not the stored object.
        when (val status = findAndLog<StickyBannerPlacementImplementation>(name = name, size = placementSize)) {
            is FindPlacementStatus.Failure -> return null
            is FindPlacementStatus.Found -> return status.placement
            // Only NotFound falls through to the creation code below; the other two cases have
            // already returned.
            FindPlacementStatus.NotFound -> Unit
        }
        // The isLoggable check skips building the message string when debug logging is off.
        if (Logger.isLoggable(Log.DEBUG)) {
            Logger.log(Log.DEBUG, Logger.formatMessage(this, "Creating new placement with name: $name and size: ${size.getPlacementSize()}"))
        }
        return StickyBannerPlacementImplementation(name, size.getPlacementSize(), application.applicationContext).also {
            handlePlacementCreated(it)
        }
    }

    fun createMultiSizeBannerPlacement(name: String): MultiSizeBannerPlacement? {
        // Multi-size banners are always compared against MultipleSizes, so a same-named placement
        // of another size fails the lookup.
        val size = BannerSize.MultipleSizes
        when (val status = findAndLog<MultiSizeBannerPlacementImplementation>(name = name, size = size)) {
            is FindPlacementStatus.Failure -> return null
            is FindPlacementStatus.Found -> return status.placement
            FindPlacementStatus.NotFound -> Unit
        }
        if (Logger.isLoggable(Log.DEBUG)) {
            Logger.log(Log.DEBUG, Logger.formatMessage(this, "Creating new placement with name: $name and size: MultiSizeBanner"))
        }
        return MultiSizeBannerPlacementImplementation(name, application.applicationContext).also {
            handlePlacementCreated(it)
        }
    }

    fun createNativeAdPlacement(
        name: String,
        supportsMainImage: Boolean,
    ): NativeAdPlacement? {
        // No size is passed, so native placements are matched by name and type only.
        when (val status = findAndLog<NativePlacementImplementation>(name = name)) {
            is FindPlacementStatus.Failure -> return null
            is FindPlacementStatus.Found -> return status.placement
            FindPlacementStatus.NotFound -> Unit
        }
        if (Logger.isLoggable(Log.DEBUG)) {
            Logger.log(Log.DEBUG, Logger.formatMessage(this, "Creating new native ad placement with name: $name, supporting main images:$supportsMainImage"))
        }
        // A later call with the same name returns the stored placement, so a different
        // supportsMainImage value on that call has no effect.
        return NativePlacementImplementation(name, supportsMainImage).also {
            handlePlacementCreated(it)
        }
    }

    fun createFullscreenPlacement(name: String): FullscreenPlacement? {
        // Fullscreen placements are matched by name and type only; handlePlacementCreated applies
        // the delegate's mute setting to new ones.
        when (val status = findAndLog<FullscreenPlacementImplementation>(name = name)) {
            is FindPlacementStatus.Failure -> return null
            is FindPlacementStatus.Found -> return status.placement
            FindPlacementStatus.NotFound -> Unit
        }
        if (Logger.isLoggable(Log.DEBUG)) {
            Logger.log(Log.DEBUG, Logger.formatMessage(this, "Creating new fullscreen video placement with name: $name"))
        }
        return FullscreenPlacementImplementation(name).also {
            handlePlacementCreated(it)
        }
    }

    fun createRewardedVideoPlacement(name: String): RewardedVideoPlacement? {
        when (val status = findAndLog<RewardedVideoPlacementImplementation>(name = name)) {
            is FindPlacementStatus.Failure -> return null
            is FindPlacementStatus.Found -> return status.placement
            FindPlacementStatus.NotFound -> Unit
        }
        if (Logger.isLoggable(Log.DEBUG)) {
            Logger.log(Log.DEBUG, Logger.formatMessage(this, "Creating new rewarded video placement with name: $name"))
        }
        return RewardedVideoPlacementImplementation(name).also {
            handlePlacementCreated(it)
        }
    }

    fun createAppOpenAdPlacement(name: String): AppOpenAdPlacement? {
        when (val status = findAndLog<AppOpenAdPlacementImplementation>(name = name)) {
            is FindPlacementStatus.Failure -> return null
            is FindPlacementStatus.Found -> return status.placement
            FindPlacementStatus.NotFound -> Unit
        }
        if (Logger.isLoggable(Log.DEBUG)) {
            Logger.log(Log.DEBUG, Logger.formatMessage(this, "Creating new AppOpenAd placement with name: $name"))
        }
        return AppOpenAdPlacementImplementation(name).also {
            handlePlacementCreated(it)
        }
    }

    fun createAutoLoadBannerPlacement(
        name: String,
        bannerPlacementSize: BannerPlacementSize,
    ): AutoLoadBannerPlacement? {
        val placementSize = bannerPlacementSize.getPlacementSize()
        // The converted size is used for the lookup here and is converted again for the
        // constructor below.
        when (val status = findAndLog<AutoLoadBannerPlacementImplementation>(name = name, size = placementSize)) {
            is FindPlacementStatus.Failure -> return null
            is FindPlacementStatus.Found -> return status.placement
            FindPlacementStatus.NotFound -> Unit
        }
        if (Logger.isLoggable(Log.DEBUG)) {
            Logger.log(Log.DEBUG, Logger.formatMessage(this, "Creating new AutoLoad placement with name: $name"))
        }
        return AutoLoadBannerPlacementImplementation(name, bannerPlacementSize.getPlacementSize(), application.applicationContext).also {
            handlePlacementCreated(it)
        }
    }

    fun createAutoLoadMultiSizeBannerPlacement(name: String): AutoLoadMultiSizeBannerPlacement? {
        val size = BannerSize.MultipleSizes
        // The lookup uses the size as well as the name, as the single-size auto-load method does.
        when (val status = findAndLog<AutoLoadMultiSizeBannerPlacement>(name = name, size = size)) {
            is FindPlacementStatus.Failure -> return null
            is FindPlacementStatus.Found -> return status.placement
            FindPlacementStatus.NotFound -> Unit
        }
        if (Logger.isLoggable(Log.DEBUG)) {
            Logger.log(Log.DEBUG, Logger.formatMessage(this, "Creating new AutoLoad placement with name: $name"))
        }
        return AutoLoadMultiSizeBannerPlacementImplementation(name).also {
            handlePlacementCreated(it)
        }
    }

    // Not added to the placements list.
    fun createBannerCacheForAutoLoad(
        cacheConfiguration: BannerCacheConfiguration,
        infeedPlacementData: InfeedPlacementData,
        shouldUseFC: Boolean,
    ): BannerCacheImplementation =
        BannerCacheImplementation(
            cacheConfiguration,
            infeedPlacementData,
            shouldUseFC,
        )

    fun createInfeedBannerPlacement(
        name: String,
        configuration: BannerConfiguration?,
        infeedPlacementData: InfeedPlacementData,
    ): InfeedBannerPlacement? {
        // The infeed size comes from infeedPlacementData and not from configuration, which may be
        // null.
        val size = infeedPlacementData.size
        when (val status = findAndLog<InfeedBannerPlacementImplementation>(name = name, size = size)) {
            is FindPlacementStatus.Failure -> return null
            is FindPlacementStatus.Found -> return status.placement
            FindPlacementStatus.NotFound -> Unit
        }
        if (Logger.isLoggable(Log.DEBUG)) {
            // A null configuration appears as "null" in this message.
            Logger.log(Log.DEBUG, Logger.formatMessage(this, "Creating new infeed banner placement with name: $name and configuration: $configuration"))
        }
        return InfeedBannerPlacementImplementation(
            name,
            application.applicationContext,
            configuration,
            infeedPlacementData,
        ).also {
            handlePlacementCreated(it)
        }
    }

    fun createBannerCache(configuration: BannerCacheConfiguration): BannerCache? {
        val placementName = configuration.placementName
        // Caches are looked up by the placement name held in their configuration, without a size
        // check.
        when (val status = findAndLog<BannerCacheImplementation>(name = placementName)) {
            is FindPlacementStatus.Failure -> return null
            is FindPlacementStatus.Found -> return status.placement
            FindPlacementStatus.NotFound -> Unit
        }
        if (Logger.isLoggable(Log.DEBUG)) {
            Logger.log(Log.DEBUG, Logger.formatMessage(this, "Creating new banner cache placement with configuration: $configuration"))
        }
        return BannerCacheImplementation(configuration).also {
            handlePlacementCreated(it)
        }
    }

    fun createBannerPlacementForCache(
        placementName: String,
        configuration: BannerConfiguration?,
        cache: BannerCacheImplementation,
        infeedPlacementData: InfeedPlacementData,
    ): Pair<InfeedBannerPlacementImplementation, Activity?> {
        // Unlike the create methods, this does no lookup or name validation and does not register
        // or initialise the placement; the caller gets it together with the current activity,
        // which may be null.
        return InfeedBannerPlacementImplementation(
            placementName,
            application.applicationContext,
            configuration,
            infeedPlacementData,
        ).let { Pair(it, activity) }
    }

    private fun handlePlacementCreated(placement: InternalPlacement) {
        // The placement is registered before it is set up, so it is already in placements while
        // the setup calls below run.
        mutablePlacements.add(placement)

        // Only fullscreen and native placements take these delegate settings; other types skip
        // this step.
        if (placement is FullscreenPlacementImplementation) {
            placement.muteVideoAds(delegate.videoAdsMuted)
        } else if (placement is NativePlacementImplementation) {
            placement.setAdChoicesIconPosition(delegate.adChoicesIconPosition)
        }

        // Runs only if a config was already downloaded, replaying the steps in order: the per-name
        // entry (null when the map has no key for this name), then the config distribution, then
        // the finished signal.
        delegate.lastDownloadedConfig?.apply {
            placement.onConfigDownloaded(placementConfigs[placement.name])
            placement.distributeAdConfigsWithSize(this)
            placement.configsFinishedDownloading()
        }
        // With no current activity the placement is not resumed here.
        activity?.apply {
            placement.onResume(this)
        }
    }

    private fun validatePlacementName(name: String) {
        // Leading or trailing spaces are checked first so they get their own error message before
        // the general pattern check.
        if (name.startsWith(" ") || name.endsWith(" ")) {
            throw Exception("Placement name cannot start nor end with space.")
        } else if (!PLACEMENT_NAME_PATTERN.matcher(name).matches()) {
            throw Exception("Name: \"$name\" is not a valid name for placement.")
        }
        // Rejects a name that is already in the list, whatever the stored placement's type.
        for (placement in placements) {
            if (placement.name == name) {
                throw Exception("Placement with name $name already exists!")
            }
        }
    }

    private val activity: Activity?
        get() = delegate.activity

    private val application: Application
        get() = delegate.application

    /**
     * Returns null when no name matches; reified T makes the runtime type check possible, and a
     * name held by another type throws. Example: stored sticky banner "Top" with size A, requested
     * with size B, throws here, findAndLog turns that into Failure, and the create method returns
     * null.
     */
    private inline fun <reified T> findPlacement(
        name: String,
        size: BannerSize?,
    ): T? {
        val placement = mutablePlacements.find { it.name == name } ?: return null
        if (placement !is T) {
            throw Exception("Placement name $name exists with different type")
        }
        // A null size skips the size check. Only AutoLoadBanner and PlacementImplementation
        // entries are compared; any other type passes unchecked.
        if (size != null) {
            when (placement) {
                is AutoLoadBanner -> {
                    if (placement.size != size) {
                        throw Exception("Placement name $name exists with different size")
                    }
                }
                is PlacementImplementation -> {
                    if (placement.size != size) {
                        throw Exception("Placement name $name exists with different size")
                    }
                }
            }
        }
        if (Logger.isLoggable(Log.VERBOSE)) {
            Logger.log(Log.VERBOSE, Logger.formatMessage(this, "Placement named $name already exists, returning it"))
        }
        return placement
    }

    private inline fun <reified T> findAndLog(
        name: String,
        size: BannerSize? = null,
    ): FindPlacementStatus<T> {
        // Exceptions from both the lookup and validatePlacementName are caught here. They are
        // logged at ERROR level and returned as Failure with the exception message, so create
        // methods return null instead of throwing.
        return try {
            findPlacement<T>(name, size)?.let {
                FindPlacementStatus.Found(it)
            } ?: run {
                validatePlacementName(name)
                FindPlacementStatus.NotFound
            }
        } catch (exception: Exception) {
            if (Logger.isLoggable(Log.ERROR)) {
                Logger.log(Log.ERROR, Logger.formatMessage(this, "Error looking for placement $name"), exception)
            }
            FindPlacementStatus.Failure(exception.message)
        }
    }

    /**
     * NotFound and Failure extend the Nothing form, and out T lets that serve as any
     * FindPlacementStatus<T>, so a single NotFound object works for every placement type.
     */
    private sealed class FindPlacementStatus<out T> {
        data class Found<out T>(val placement: T) : FindPlacementStatus<T>()

        object NotFound : FindPlacementStatus<Nothing>()

        data class Failure(val error: String?) : FindPlacementStatus<Nothing>()
    }

    /**
     * Source of the app-wide state that handlePlacementCreated and the create methods read each
     * time they run, so changes made after setup still reach new placements.
     */
    internal interface Delegate {
        val activity: Activity?

        val application: Application

        val videoAdsMuted: Boolean

        val adChoicesIconPosition: AATKit.AdChoicesIconPosition

        val lastDownloadedConfig: Config?
    }

    /**
     * Compiled once and shared by every validatePlacementName call.
     */
    private val PLACEMENT_NAME_PATTERN =
        Pattern.compile(
            "[\\x{0020}\\x{0028}-\\x{0029}\\x{002D}-\\x{003A}\\x{005F}a-zA-Z]+",
        )
}

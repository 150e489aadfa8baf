/*
 * Refreshes one banner placement automatically by wrapping a banner cache: on each timer tick it
 * takes a loaded banner out of the cache, hands it to the subclass to present, and reports success
 * or no ad to listeners. A private three-value loading state drives the work, because assigning
 * loadingState runs updateLoadingState. That call builds the cache lazily, starts or destroys the
 * timer, and pauses or resumes the cache. startAutoReload, stopAutoReload, onResume and onPause
 * only change that state. Downloaded configs are stored and forwarded so a cache built later still
 * gets them, and cache callbacks are relayed to this object's listeners with this object as the
 * placement.
 */
package com.taltator.addapptr.internal

import android.app.Activity
import android.util.Log

import com.taltator.addapptr.AATKit
import com.taltator.addapptr.AATKitImpression
import com.taltator.addapptr.AdDisplayListener
import com.taltator.addapptr.AdNetwork
import com.taltator.addapptr.BannerCacheConfiguration
import com.taltator.addapptr.BannerPlacementLayout
import com.taltator.addapptr.BannerRequest
import com.taltator.addapptr.BannerRequestDelegate
import com.taltator.addapptr.BannerSize
import com.taltator.addapptr.CollapsibleBannerOptions
import com.taltator.addapptr.ImpressionListener
import com.taltator.addapptr.InfeedBannerPlacementListener
import com.taltator.addapptr.NoAdListener
import com.taltator.addapptr.Placement
import com.taltator.addapptr.internal.config.Config
import com.taltator.addapptr.internal.config.PlacementConfig
import com.taltator.addapptr.internal.module.Logger
import com.taltator.addapptr.internal.module.Timer

internal abstract class AutoLoadBanner(
    val placementName: String,
    val size: BannerSize
) :
    Placement,
    BannerCacheInternalDelegate,
    BannerRequestDelegate,
    InfeedBannerPlacementListener,
    ImpressionListener,
    AATKit.StatisticsListener,
    InternalPlacement {

    /**
     * Chosen from the downloaded configs by placement name and kept, so that prepareBannerCache
     * can also apply it to a cache created after the download.
     */
    var selectedConfig: PlacementConfig? = null
    /**
     * Null until the first switch to AUTORELOADING and again after destroy(); stop and pause keep
     * the existing cache for reuse.
     */
    var bannerCache: BannerCacheImplementation? = null
    private var autoReloadTimer: Timer? = null
    /**
     * Set by the first load callback, whether it succeeds or fails, and never cleared, so
     * bannerAdFailedToLoad reports no ad at most once for this object.
     */
    private var didNotifyWithFirstLoad = false
    /**
     * True after a consume found the cache empty, so that the next bannerAdLoaded consumes at once
     * instead of waiting for the timer.
     */
    private var isAwaitingAd = false
    /**
     * The three targeting values are read only by prepareBannerRequest when a new cache is built,
     * so changes made later do not reach an existing cache.
     */
    var targetingInfo: Map<String, List<String>>? = null
    var contentTargetingUrl: String? = null
    var multiContentTargetingUrls: List<String>? = null
    override var statisticsListener: AATKit.StatisticsListener? = null
    var impressionListener: ImpressionListener? = null
    internal var displayListener: AdDisplayListener? = null
    internal var noAdListener: NoAdListener? = null
    /**
     * The setter stores the field before calling updateLoadingState, so the switch code sees the
     * new state; the side effects run on every assignment, even when the same value is assigned
     * again.
     */
    private var loadingState: LoadingState = LoadingState.IDLE
        set(value) {
            field = value
            updateLoadingState()
        }
    var config: Config? = null
    /**
     * Milliseconds. The default is 30 s; it changes only through a positive config refresh time or
     * through validateRefreshInterval, which raises it to at least AUTORELOAD_INTERVAL_MIN.
     */
    var autoReloadIntervals: Long = 30000L
        private set
    /**
     * Passed unchanged as retryInterval to each newly built cache configuration.
     */
    private val bannerCacheRetryInterval = 4
    /**
     * Changed only by onResume and onPause; startAutoReload and resumeCache check it.
     */
    private var activityResumed = false

    /**
     * Forwarded to an existing cache; prepareBannerCache copies it into a new one, so a value set
     * before the cache exists is not lost.
     */
    var collapsibleBannerOptions: CollapsibleBannerOptions? = null
        set(value) {
            field = value
            bannerCache?.collapsibleBannerOptions = value
        }

    /**
     * Uses the cache's placement name once a cache exists and falls back to the constructor name
     * before then.
     */
    override val name: String
        get() = bannerCache?.bannerPlacement?.name ?: placementName

    override fun isActivityResumed() = activityResumed

    internal abstract fun notifyListenerWithSuccessfulLoad(
        placement: Placement,
        adView: BannerPlacementLayout
    )

    /**
     * Targeting is allowed for every request and network.
     */
    override fun shouldUseTargeting(request: BannerRequest, network: AdNetwork?): Boolean = true

    override fun configsFinishedDownloading() {
        bannerCache?.configsFinishedDownloading()
    }

    /**
     * A refresh time of zero or less leaves the interval as it is; a positive one is clamped, so
     * 5000 becomes 10000 and 45000 stays 45000. A running timer keeps its old interval, and the
     * new one takes effect when validateAutoReloadState schedules the next timer.
     */
    override fun onConfigDownloaded(configs: List<PlacementConfig>?) {
        selectedConfig = PlacementConfigPicker.selectPlacementConfig(configs, placementName)
        selectedConfig?.run {
            refreshTime.takeIf { it > 0 }?.let {
                if (Logger.isLoggable(Log.VERBOSE)) {
                    Logger.log(
                        Log.VERBOSE,
                        Logger.formatMessage(
                            this@AutoLoadBanner,
                            "Placement config refresh time for $placementName: $it"
                        )
                    )
                }
                autoReloadIntervals = validateRefreshInterval(it)
            }
        }
        bannerCache?.applyPlacementConfig(selectedConfig)
    }

    /**
     * Stored as well as forwarded, so prepareBannerCache can apply it to a cache built later.
     */
    override fun distributeAdConfigsWithSize(config: Config) {
        this.config = config
        bannerCache?.distributeAdConfigsWithSize(config)
    }

    internal abstract fun presentAd(bannerView: BannerPlacementLayout)

    /**
     * The previous timer is destroyed first so only one is pending. After each firing the callback
     * counts an ad space, consumes, and then lets validateAutoReloadState either create the next
     * timer or fall back to IDLE.
     */
    private fun prepareAutoReloadConsumeTimer(interval: Long) {
        autoReloadTimer?.destroy()
        val callback = Runnable {
            if (Logger.isLoggable(Log.VERBOSE)) {
                Logger.log(
                    Log.VERBOSE,
                    Logger.formatMessage(
                        this,
                        "Placement $placementName auto-reload time passed. Consume banner if available."
                    )
                )
            }
            bannerCache?.bannerPlacement?.countAdSpace()
            consumeFromCache()
            validateAutoReloadState()
        }
        autoReloadTimer = Timer(interval, callback, false, false)
        autoReloadTimer?.start()
    }

    /**
     * Returns early when a cache already exists, so stop and start reuse it. For a new cache, the
     * listeners, placement config and ad config are applied before configsFinishedDownloading, so
     * the cache already holds them when it is told that downloading has finished.
     */
    private fun prepareBannerCache() {
        bannerCache?.let {
            Logger.isLoggable(Log.VERBOSE)
            Logger.log(
                Log.VERBOSE,
                Logger.formatMessage(
                    this,
                    "Will reuse the current banner cache for placement $placementName"
                )
            )
            return
        }
        Logger.isLoggable(Log.VERBOSE)
        Logger.log(
            Log.VERBOSE,
            Logger.formatMessage(
                this,
                "Creating new banner cache for placement $placementName"
            )
        )
        // Only BannerSize.MultipleSizes gets the multi-size handler; every other size uses the
        // single-size one.
        val configsHandler = if (size == BannerSize.MultipleSizes) {
            AutoLoadMultiSizeConfigsHandler()
        } else {
            AutoLoadConfigsHandler()
        }
        bannerCache = PlacementBuilder.createBannerCacheForAutoLoad(
            prepareBannerCacheConfiguration(),
            InfeedPlacementData(configsHandler as InfeedBannerConfigsHandler, size, true),
            false
        )
        bannerCache?.collapsibleBannerOptions = collapsibleBannerOptions
        bannerCache?.statisticsListener = this
        bannerCache?.impressionListener = this
        bannerCache?.bannerPlacement?.setListener(this@AutoLoadBanner)
        bannerCache?.applyPlacementConfig(selectedConfig)
        config?.let {
            bannerCache?.distributeAdConfigsWithSize(it)
        }
        bannerCache?.configsFinishedDownloading()
    }

    /**
     * Extra caching at start is turned off, and this object is the delegate, so its
     * shouldUseTargeting answers the cache's requests.
     */
    private fun prepareBannerCacheConfiguration(): BannerCacheConfiguration =
        BannerCacheConfiguration(placementName, 1).also {
            it.shouldCacheAdditionalAdAtStart = false
            it.delegate = this
            it.requestConfiguration = prepareBannerRequest()
            it.retryInterval = bannerCacheRetryInterval
        }

    /**
     * Takes a snapshot of the current targeting fields; bannerSizes holds only this placement's
     * size, which may itself be MultipleSizes.
     */
    private fun prepareBannerRequest(): BannerRequest = BannerRequest(this).also {
        it.targetingInformation = targetingInfo
        it.contentTargetingUrl = contentTargetingUrl
        it.multiContentTargetingUrls = multiContentTargetingUrls
        it.bannerSizes = setOf(size)
    }

    /**
     * Has three outcomes. With no placement it logs and returns without touching isAwaitingAd or
     * any listener. With an empty cache it reports no ad and sets isAwaitingAd. With a banner it
     * clears the flag, presents the banner, and only then notifies the listener, so the listener
     * sees an ad that is already shown.
     */
    private fun consumeFromCache() {
        val placement = bannerCache?.bannerPlacement as? Placement
        if (placement == null) {
            Logger.isLoggable(Log.ERROR)
            Logger.log(
                Log.ERROR,
                Logger.formatMessage(
                    this,
                    "Banner cache for placement $placementName has no placement"
                )
            )
            return
        }

        val bannerPlacementLayout = bannerCache?.consume(false, true)

        if (bannerPlacementLayout == null) {
            if (Logger.isLoggable(Log.VERBOSE)) {
                Logger.log(
                    Log.VERBOSE,
                    Logger.formatMessage(
                        this,
                        "Trying to consume a banner for placement $placementName ad but the cache is empty"
                    )
                )
            }
            notifyListenerWithFailedLoad()
            isAwaitingAd = true
            return
        }

        if (Logger.isLoggable(Log.VERBOSE)) {
            Logger.log(
                Log.VERBOSE,
                Logger.formatMessage(this, "Consumed banner ad for placement $placementName")
            )
        }
        isAwaitingAd = false
        presentAd(bannerPlacementLayout)
        notifyListenerWithSuccessfulLoad(placement, bannerPlacementLayout)
    }

    /**
     * The listener receives this wrapper, not the cache's inner placement.
     */
    private fun notifyListenerWithFailedLoad() {
        if (Logger.isLoggable(Log.VERBOSE)) {
            Logger.log(
                Log.VERBOSE,
                Logger.formatMessage(this, "Failed to load ad for placement $placementName")
            )
        }
        if (Logger.isLoggable(Log.DEBUG)) {
            Logger.log(
                Log.DEBUG,
                Logger.formatMessage(this, "Calling no ad listener method: onNoAd($this)")
            )
        }
        noAdListener?.onNoAd(this@AutoLoadBanner)
    }

    /**
     * Called after each timer consume and at the switch into AUTORELOADING. It schedules the next
     * timer only while the state is still AUTORELOADING; otherwise it assigns IDLE, which destroys
     * the timer and pauses the cache.
     */
    private fun validateAutoReloadState() {
        if (loadingState != LoadingState.AUTORELOADING) {
            loadingState = LoadingState.IDLE
            return
        }
        prepareAutoReloadConsumeTimer(autoReloadIntervals)
    }

    /**
     * Example: 3000 is below the 10000 minimum, so it logs a warning and returns 10000; 10000 or
     * above is returned as is.
     */
    private fun validateRefreshInterval(refreshInterval: Long): Long {
        if (refreshInterval < AUTORELOAD_INTERVAL_MIN) {
            if (Logger.isLoggable(Log.WARN)) {
                Logger.log(
                    Log.WARN,
                    Logger.formatMessage(
                        this,
                        "Set reload interval $refreshInterval is too low. Min allowed " +
                                "interval: ${AUTORELOAD_INTERVAL_MIN / 1000}s " +
                                "will be used instead."
                    )
                )
            }
            return AUTORELOAD_INTERVAL_MIN
        }
        return refreshInterval
    }

    /**
     * Readiness depends only on the activity being resumed.
     */
    private fun isPreparedForLoad(): Boolean = activityResumed

    /**
     * False when there is no cache or loadedBanners is null.
     */
    private fun cacheHasAd(): Boolean = bannerCache?.loadedBanners?.isNotEmpty() ?: false

    /**
     * Consumes at once without checking isAwaitingAd or loadingState, so the first banner is
     * presented as soon as it arrives.
     */
    override fun firstBannerLoaded() {
        didNotifyWithFirstLoad = true
        consumeFromCache()
    }

    /**
     * Consumes only if an earlier attempt found the cache empty; otherwise the new banner waits in
     * the cache for the next timer tick.
     */
    override fun bannerAdLoaded() {
        didNotifyWithFirstLoad = true
        if (isAwaitingAd) consumeFromCache()
    }

    /**
     * Reports a failure only if no load callback has been handled yet. When the cache has no
     * placement it returns before setting the flag, so a later failure can still be reported.
     */
    override fun bannerAdFailedToLoad() {
        if (didNotifyWithFirstLoad) return
        val placement = bannerCache?.bannerPlacement as? Placement
        if (placement == null) {
            if (Logger.isLoggable(Log.ERROR)) {
                Logger.log(
                    Log.ERROR,
                    Logger.formatMessage(
                        this,
                        "Banner cache for $placementName has no placement"
                    )
                )
            }
            return
        }
        didNotifyWithFirstLoad = true
        notifyListenerWithFailedLoad()
    }

    /**
     * When the activity is paused it only records AUTORELOADING_PAUSED, and onResume turns that
     * into AUTORELOADING. The guard against an already running state stops switchToAutoReloadState
     * from running again, which would count another ad space and consume again.
     */
    fun startAutoReload() {
        if (!isPreparedForLoad()) {
            if (Logger.isLoggable(Log.VERBOSE)) {
                Logger.log(
                    Log.VERBOSE,
                    Logger.formatMessage(
                        this,
                        "Activity is paused, autoreloading for placement " +
                                "$placementName will be started after onActivityResume call."
                    )
                )
            }
            loadingState = LoadingState.AUTORELOADING_PAUSED
            return
        }

        if (loadingState == LoadingState.AUTORELOADING) {
            if (Logger.isLoggable(Log.WARN)) {
                Logger.log(
                    Log.WARN,
                    Logger.formatMessage(
                        this,
                        "Cannot start autoreloading for placement $placementName, it is already started"
                    )
                )
            }
            return
        }

        autoReloadIntervals = validateRefreshInterval(autoReloadIntervals)
        if (Logger.isLoggable(Log.VERBOSE)) {
            Logger.log(
                Log.VERBOSE,
                Logger.formatMessage(
                    this,
                    "Will start autoreloading for placement $placementName with interval: ${autoReloadIntervals / 1000}"
                )
            )
        }
        loadingState = LoadingState.AUTORELOADING
    }

    /**
     * IDLE destroys the timer and pauses the cache but keeps it for a later start.
     */
    fun stopAutoReload() {
        loadingState = LoadingState.IDLE
    }

    /**
     * Releases the timer and the cache but leaves loadingState unchanged.
     */
    override fun destroy() {
        autoReloadTimer?.destroy()
        autoReloadTimer = null
        bannerCache?.destroy()
        bannerCache = null
    }

    /**
     * activityResumed is set before the state changes, so resumeCache inside the switch sees it.
     * Only a paused autoreload resumes, to AUTORELOADING; any other state becomes IDLE. The
     * activity argument is not used; resumeCache gets the activity from AATKit.getAdController().
     */
    override fun onResume(activity: Activity) {
        activityResumed = true
        loadingState = if (loadingState != LoadingState.AUTORELOADING_PAUSED) {
            LoadingState.IDLE
        } else {
            LoadingState.AUTORELOADING
        }
    }

    /**
     * The cache is paused directly, and then AUTORELOADING becomes AUTORELOADING_PAUSED, which
     * destroys the timer; every other state becomes IDLE.
     */
    override fun onPause() {
        activityResumed = false
        bannerCache?.onPause()
        loadingState = if (loadingState == LoadingState.AUTORELOADING) {
            LoadingState.AUTORELOADING_PAUSED
        } else {
            LoadingState.IDLE
        }
    }

    /**
     * This relay and the ones below ignore the placement they receive and pass this wrapper
     * instead, so app listeners see only the auto-load placement.
     */
    override fun onPauseForAd(placement: Placement) {
        if (Logger.isLoggable(Log.DEBUG)) {
            Logger.log(
                Log.DEBUG,
                Logger.formatMessage(this, "Calling ad display listener method: onPauseForAd($this)")
            )
        }
        displayListener?.onPauseForAd(this)
    }

    override fun onResumeAfterAd(placement: Placement) {
        if (Logger.isLoggable(Log.DEBUG)) {
            Logger.log(
                Log.DEBUG,
                Logger.formatMessage(this, "Calling ad display listener method: onResumeAfterAd($this)")
            )
        }
        displayListener?.onResumeAfterAd(this)
    }

    override fun didCountImpression(placement: Placement, impression: AATKitImpression) {
        if (Logger.isLoggable(Log.DEBUG)) {
            Logger.log(
                Log.DEBUG,
                Logger.formatMessage(
                    this,
                    "Calling impression listener method: didCountImpression($this, $impression)"
                )
            )
        }
        impressionListener?.didCountImpression(this, impression)
    }

    /**
     * Statistics callbacks reach this method because prepareBannerCache sets this object as the
     * cache's statisticsListener; each is logged and forwarded with the same arguments apart from
     * the placement.
     */
    override fun countedAdSpace(placement: Placement) {
        if (Logger.isLoggable(Log.DEBUG)) {
            Logger.log(
                Log.DEBUG,
                Logger.formatMessage(this, "Calling statistics listener method: countedAdSpace($this)")
            )
        }
        statisticsListener?.countedAdSpace(this)
    }

    override fun countedMediationCycle(placement: Placement) {
        if (Logger.isLoggable(Log.DEBUG)) {
            Logger.log(
                Log.DEBUG,
                Logger.formatMessage(this, "Calling statistics listener method: countedMediationCycle($this)")
            )
        }
        statisticsListener?.countedMediationCycle(this)
    }

    override fun countedRequest(placement: Placement, network: AdNetwork) {
        if (Logger.isLoggable(Log.DEBUG)) {
            Logger.log(
                Log.DEBUG,
                Logger.formatMessage(this, "Calling statistics listener method: countedRequest($this, $network)")
            )
        }
        statisticsListener?.countedRequest(this, network)
    }

    override fun countedResponse(placement: Placement, network: AdNetwork) {
        if (Logger.isLoggable(Log.DEBUG)) {
            Logger.log(
                Log.DEBUG,
                Logger.formatMessage(this, "Calling statistics listener method: countedResponse($this, $network)")
            )
        }
        statisticsListener?.countedResponse(this, network)
    }

    override fun countedImpression(placement: Placement, network: AdNetwork) {
        if (Logger.isLoggable(Log.DEBUG)) {
            Logger.log(
                Log.DEBUG,
                Logger.formatMessage(this, "Calling statistics listener method: countedImpression($this, $network)")
            )
        }
        statisticsListener?.countedImpression(this, network)
    }

    override fun countedVimpression(placement: Placement, network: AdNetwork) {
        if (Logger.isLoggable(Log.DEBUG)) {
            Logger.log(
                Log.DEBUG,
                Logger.formatMessage(this, "Calling statistics listener method: countedVimpression($this, $network)")
            )
        }
        statisticsListener?.countedVimpression(this, network)
    }

    override fun countedNimpression(placement: Placement, network: AdNetwork) {
        if (Logger.isLoggable(Log.DEBUG)) {
            Logger.log(
                Log.DEBUG,
                Logger.formatMessage(this, "Calling statistics listeneer method: countedNimpression($this, $network)")
            )
        }
        statisticsListener?.countedNimpression(this, network)
    }

    override fun countedDirectDealImpression(placement: Placement, network: AdNetwork) {
        if (Logger.isLoggable(Log.DEBUG)) {
            Logger.log(
                Log.DEBUG,
                Logger.formatMessage(
                    this,
                    "Calling statistics listener method: countedDirectDealImpression($this, $network)"
                )
            )
        }
        statisticsListener?.countedDirectDealImpression(this, network)
    }

    override fun countedClick(placement: Placement, network: AdNetwork) {
        if (Logger.isLoggable(Log.DEBUG)) {
            Logger.log(
                Log.DEBUG,
                Logger.formatMessage(this, "Calling statistics listener method: countedClick($this, $network)")
            )
        }
        statisticsListener?.countedClick(this, network)
    }

    /**
     * Runs from the loadingState setter, so each case runs on every assignment.
     */
    private fun updateLoadingState() {
        when (loadingState) {
            LoadingState.IDLE -> {
                if (Logger.isLoggable(Log.VERBOSE)) {
                    Logger.log(
                        Log.VERBOSE,
                        Logger.formatMessage(this, "Placement $placementName switching to idle state")
                    )
                }
                switchToIdleState()
            }
            LoadingState.AUTORELOADING -> {
                if (Logger.isLoggable(Log.VERBOSE)) {
                    Logger.log(
                        Log.VERBOSE,
                        Logger.formatMessage(this, "Placement $placementName switching to autoreloading state")
                    )
                }
                switchToAutoReloadState()
            }
            LoadingState.AUTORELOADING_PAUSED -> {
                if (Logger.isLoggable(Log.VERBOSE)) {
                    Logger.log(
                        Log.VERBOSE,
                        Logger.formatMessage(this, "Placement $placementName switching to pause autoreload state.")
                    )
                }
                switchToAutoReloadPausedState()
            }
        }
    }

    /**
     * Keeps the cache so a later start can reuse its loaded banners.
     */
    private fun switchToIdleState() {
        autoReloadTimer?.destroy()
        autoReloadTimer = null
        bannerCache?.onPause()
    }

    /**
     * Order matters: build or reuse the cache, count an ad space, present a banner if one is
     * loaded or else wait for one, schedule the timer, and resume the cache last. The state is
     * already AUTORELOADING here, so validateAutoReloadState schedules the timer rather than
     * falling back to IDLE.
     */
    private fun switchToAutoReloadState() {
        prepareBannerCache()
        bannerCache?.bannerPlacement?.countAdSpace()
        if (cacheHasAd()) {
            if (Logger.isLoggable(Log.VERBOSE)) {
                Logger.log(Log.VERBOSE, Logger.formatMessage(this, ""))
            }
            consumeFromCache()
        } else {
            isAwaitingAd = true
        }
        validateAutoReloadState()
        resumeCache()
    }

    /**
     * Only the timer is stopped; pausing the cache is done by onPause before this state is
     * assigned.
     */
    private fun switchToAutoReloadPausedState() {
        autoReloadTimer?.destroy()
        autoReloadTimer = null
    }

    /**
     * The cache resumes only when the activity flag is set and the ad controller has an activity;
     * otherwise it stays paused.
     */
    private fun resumeCache() {
        val activity = AATKit.getAdController()?.activity

        if (activityResumed && activity != null) {
            bannerCache?.onResume(activity)
        } else {
            if (Logger.isLoggable(Log.VERBOSE)) {
                Logger.log(
                    Log.VERBOSE,
                    Logger.formatMessage(
                        this,
                        "Will not resume cache for placement $placementName, activity is paused"
                    )
                )
            }
        }
    }

    /**
     * IDLE has no timer; AUTORELOADING has a cache and a timer; AUTORELOADING_PAUSED remembers
     * that autoreload should restart on the next resume.
     */
    private enum class LoadingState {
        IDLE,
        AUTORELOADING,
        AUTORELOADING_PAUSED
    }

    companion object {
        /**
         * 10 seconds in milliseconds, the lowest interval that validateRefreshInterval allows.
         */
        private const val AUTORELOAD_INTERVAL_MIN = 10000L
    }
}

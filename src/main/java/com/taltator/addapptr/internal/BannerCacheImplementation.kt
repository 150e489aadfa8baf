/*
 * Keeps a queue of preloaded banner layouts topped up to a configured size and hands them out
 * through consume, subject to frequency caps and a minimum delay between consumptions. The
 * constructor creates an underlying infeed banner placement through AATKit. requestAd sends a
 * BannerRequest to that placement, and the request's completion listener either appends the layout
 * to loadedBanners or posts a delayed retry on the handler. runningRequests and
 * bannerReloadRunnables together count pending work, so fillCache only requests the shortfall.
 * onPause cancels that work and onResume starts filling again, and most methods that touch this
 * shared state lock the instance monitor.
 */
package com.taltator.addapptr.internal

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.taltator.addapptr.AATKit
import com.taltator.addapptr.BannerCache
import com.taltator.addapptr.BannerCacheConfiguration
import com.taltator.addapptr.BannerConfiguration
import com.taltator.addapptr.BannerPlacementLayout
import com.taltator.addapptr.BannerRequest
import com.taltator.addapptr.BannerRequestCompletionListener
import com.taltator.addapptr.BannerRequestError
import com.taltator.addapptr.BannerSize
import com.taltator.addapptr.CollapsibleBannerOptions
import com.taltator.addapptr.ImpressionListener
import com.taltator.addapptr.internal.ad.Ad
import com.taltator.addapptr.internal.config.Config
import com.taltator.addapptr.internal.config.PlacementConfig
import com.taltator.addapptr.internal.module.Logger
import com.taltator.addapptr.internal.module.ObservableQueue
import com.taltator.addapptr.internal.module.Timer
import com.taltator.addapptr.internal.module.debugscreen.PlacementDebugInfo

/**
 * BannerCache implementation which keeps loaded banners ready to be consumed by the application.
 *
 * Methods accessing common fields are synchronized.
 */
class BannerCacheImplementation(
        cacheConfiguration: BannerCacheConfiguration,
        infeedPlacementData: InfeedPlacementData = InfeedPlacementData(InfeedConfigsHandler(), BannerSize.MultipleSizes, false),
        shouldUseFC: Boolean = true
) : BannerCache, InternalPlacement, ObservableQueue.Listener {

    /**
     * The queue is given this cache as its listener, so size changes come back through
     * onListSizeChanged, which drives the empty and non-empty notifications.
     */
    internal val loadedBanners = ObservableQueue<BannerPlacementLayout>(this)
    /**
     * Mutable settings such as requestConfiguration, delegate and shouldCacheAdditionalAdAtStart
     * are read and written on this object, which is built from the constructor argument.
     */
    private val configuration = BannerCacheConfiguration(cacheConfiguration)

    /**
     * Uses the creating thread's looper, or the main looper if that thread has none; delegate
     * callbacks, status callbacks and load retries all run on it.
     */
    private val handler = Handler(Looper.myLooper() ?: Looper.getMainLooper())
    /**
     * Requests sent to the placement that have not completed yet. Each is removed on completion or
     * cancellation, and fillCache counts them as banners already on the way.
     */
    private val runningRequests = mutableListOf<BannerRequest>()
    /**
     * Multiplied by 1000 because postDelayed takes milliseconds; a configured value of 10 gives a
     * retry delay of 10000 ms.
     */
    private val retryInterval = cacheConfiguration.retryInterval * 1000

    /**
     * @see BannerCache.name
     */
    override val name: String = cacheConfiguration.placementName

    /**
     * Null when shouldUseFC is false; every cap check below then passes without limits.
     */
    private val frequencyCapHandler: FrequencyCappingHandler?
    private var destroyed: Boolean = false
    /**
     * Epoch millis of the last consume that returned a banner; starting at 0 lets the first
     * consume pass the minimum-delay check.
     */
    private var consumptionTimestamp: Long = 0
    /**
     * True until a banner loads after construction or after a refreshing
     * updateRequestConfiguration; while true, a successful load posts firstBannerLoaded instead of
     * bannerAdLoaded.
     */
    private var shouldNotifyDelegate = true
    /**
     * Counts consecutive failed loads. It is reset by any successful load and by onResume, and
     * requestAd reads it to stop stacking requests.
     */
    private var noFills: Int = 0

    /**
     * Retries posted on the handler but not yet run; each runnable removes itself before
     * requesting again.
     */
    internal val bannerReloadRunnables = mutableListOf<Runnable>()

    /**
     * Null when placement creation failed; checkDestroyedOrFailedToInitialize then blocks the
     * public methods.
     */
    internal val bannerPlacement: InfeedBannerPlacementImplementation?

    private var fillCacheFCTimer: Timer? = null

    init {
        val bannerConfiguration = BannerConfiguration()
        // Ad spaces are counted manually because consume calls countAdSpace itself, and only when
        // a slot is really being offered.
        bannerConfiguration.manualAdSpaceCounting = true
        frequencyCapHandler = if (shouldUseFC) FrequencyCappingHandler(cacheConfiguration.placementName) else null
        // Returns a pair: the placement first, and optionally an Activity that is used below to
        // resume the cache at once.
        val bannerDisplayData = AATKit.createBannerPlacementForCache(
                cacheConfiguration.placementName,
                bannerConfiguration,
                this,
                infeedPlacementData
        )
        if (bannerDisplayData == null) {
            if (Logger.isLoggable(Log.ERROR)) {
                Logger.log(Log.ERROR, Logger.formatMessage(this,
                        "Failed to create banner placement with name:" + cacheConfiguration.placementName
                                + " for banner cache:" + this + ", cache will not work."))
            }
            bannerPlacement = null

        } else {
            bannerPlacement = bannerDisplayData.first
            if (bannerPlacement == null) {
                if (Logger.isLoggable(Log.ERROR)) {
                    Logger.log(Log.ERROR, Logger.formatMessage(this,
                            "Failed to create banner placement with name:" + cacheConfiguration.placementName
                                    + " for banner cache:" + this + ", cache will not work."))
                }
            } else {
                if (Logger.isLoggable(Log.VERBOSE)) {
                    Logger.log(Log.VERBOSE, Logger.formatMessage(this,
                            "Created banner cache:" + this + " with placement name:"
                                    + cacheConfiguration.placementName))
                }
            }
            // Resuming here immediately starts fillCache when an activity is already available.
            bannerDisplayData.second?.let { onResume(it) }
        }
    }

    /**
     * @see BannerCache.cacheStatusDelegate
     */
    override var cacheStatusDelegate: BannerCache.CacheStatusDelegate? = null

    /**
     * @see BannerCache.impressionListener
     */
    override var impressionListener: ImpressionListener?
        get() = bannerPlacement?.impressionListener
        set(value) {
            // Both a destroyed cache and a failed placement make the setter a no-op.
            if (checkDestroyedOrFailedToInitialize("setImpressionListener")) {
                return
            }
            if (Logger.isLoggable(Log.VERBOSE)) {
                Logger.log(Log.VERBOSE, Logger.formatMessage(this,
                        "Setting impression listener " + value + " for cache " + this))
            }
            bannerPlacement?.impressionListener = value
        }

    /**
     * @see BannerCache.statisticsListener
     */
    override var statisticsListener: AATKit.StatisticsListener?
        get() = bannerPlacement?.statisticsListener
        set(value) {
            if (checkDestroyedOrFailedToInitialize("setStatisicsListener")) {
                return
            }
            if (Logger.isLoggable(Log.VERBOSE)) {
                Logger.log(Log.VERBOSE, Logger.formatMessage(this,
                        "Setting statistics listener " + value + " for cache " + this + "."))
            }
            bannerPlacement?.statisticsListener = value
        }

    /**
     * @see BannerCache.collapsibleBannerOptions
     */
    override var collapsibleBannerOptions: CollapsibleBannerOptions? = null
        set(value) {
            field = value
            // The field keeps the value even when there is no placement to forward it to.
            bannerPlacement?.collapsibleBannerOptions = value
        }

    /**
     * @see BannerCache.updateRequestConfiguration
     */
    override fun updateRequestConfiguration(requestConfiguration: BannerRequest?, shouldRefresh: Boolean) {
        if (checkDestroyedOrFailedToInitialize("updateRequestConfiguration")) {
            return
        }
        if (Logger.isLoggable(Log.VERBOSE)) {
            Logger.log(Log.VERBOSE, Logger.formatMessage(this,
                    "Updating request configuration with configuration:" + requestConfiguration + ", shouldRefresh:"
                            + shouldRefresh + " for cache:" + this))
        }
        // Stored regardless of shouldRefresh; without a refresh it only affects requests created
        // from now on.
        configuration.requestConfiguration = requestConfiguration
        if (shouldRefresh) {
            // Order matters: the first-load notification is re-armed, old banners are destroyed,
            // and in-flight requests and retries are cancelled before refilling; otherwise the old
            // pending work would reduce the shortfall fillCache computes.
            shouldNotifyDelegate = true
            clearCache()
            cancelRunningRequests()
            fillCache()
        }
    }

    /**
     * @see BannerCache.consume
     */
    @Synchronized
    override fun consume(): BannerPlacementLayout? {
        // Resolves to consume(force = false), so it counts an ad space and respects the minimum
        // delay.
        return consume(false)
    }

    /**
     * @see BannerCache.consume
     */
    @Synchronized
    override fun consume(force: Boolean): BannerPlacementLayout? {
        // Public consumption always counts an ad space; only internal callers can pass false for
        // shouldCountAdSpace.
        return consume(true, force)
    }

    /**
     * Not synchronized itself; the public overloads hold the lock when they call it.
     */
    internal fun consume(shouldCountAdSpace: Boolean, force: Boolean): BannerPlacementLayout? {
        if (checkDestroyedOrFailedToInitialize("consume")) {
            return null
        }
        if (Logger.isLoggable(Log.VERBOSE)) {
            Logger.log(Log.VERBOSE, Logger.formatMessage(this, "Called consume method with param force=" + force))
        }
        if (frequencyCapHandler != null) {
            // Returning here skips both ad-space counting and the refill.
            if (frequencyCapHandler.isImpressionFrequencyCapReached) {
                if (Logger.isLoggable(Log.VERBOSE)) {
                    Logger.log(Log.VERBOSE, Logger.formatMessage(this, "Frequency cap reached, consume method returning null"))
                }
                return null
            }
        }
        val currentTime = System.currentTimeMillis()
        // Example: with minDelayMillis 5000, a last consume at t=1000 and now t=4000, the gap of
        // 3000 is below 5000, so null is returned unless force is set; no ad space is counted and
        // no refill starts.
        if (currentTime - consumptionTimestamp < configuration.minDelayMillis && !force) {
            if (Logger.isLoggable(Log.VERBOSE)) {
                Logger.log(Log.VERBOSE, Logger.formatMessage(this, "Minimum delay between \"consume\" calls not reached, returning null"))
            }
            return null
        }
        if (shouldCountAdSpace) {
            // The ad space is counted even if the queue turns out to be empty, unless the ad-space
            // cap has been reached.
            if (frequencyCapHandler == null || !frequencyCapHandler.isAdspaceFrequencyCapReached) {
                bannerPlacement?.countAdSpace()
                frequencyCapHandler?.onNewAdspaceDuringSession()
                frequencyCapHandler?.onNewAdspace()
            }
        }
        // Returns the oldest banner or null when empty; removal is reported to onListSizeChanged.
        val consumedBanner = loadedBanners.poll()
        if (Logger.isLoggable(Log.VERBOSE)) {
            Logger.log(Log.VERBOSE, Logger.formatMessage(this,
                    "Consuming banner from cache:" + this + ", returning:" + consumedBanner))
        }
        if (consumedBanner != null) {
            // Detaches the cache so a later expiry of the handed-out banner no longer triggers
            // handleAdExpired here.
            consumedBanner.expirationListener = null
            // Updated only when a banner is actually returned, so an empty poll does not start a
            // new delay window.
            consumptionTimestamp = currentTime
            frequencyCapHandler?.handleAdShown()
        }
        // Runs even when nothing was returned, replacing the consumed slot or retrying an empty
        // cache.
        fillCache()
        return consumedBanner
    }

    /**
     * @see BannerCache.destroy
     */
    override fun destroy() {
        if (checkDestroyedOrFailedToInitialize("destroy")) {
            return
        }
        if (Logger.isLoggable(Log.VERBOSE)) {
            Logger.log(Log.VERBOSE, Logger.formatMessage(this, "Destroying cache:" + this))
        }
        // Deregisters first, then cancels pending work and destroys queued banners. destroyed is
        // set last, and handleAdExpired and requestAd check it afterwards.
        PlacementBuilder.destroyBannerCache(this)
        cancelRunningRequests()
        clearCache()
        configuration.delegate = null
        configuration.requestConfiguration = null
        destroyed = true
    }

    /**
     * Resetting noFills gives a placement that kept failing a full set of fresh attempts.
     */
    override fun onResume(activity: Activity) {
        bannerPlacement?.onResume(activity)
        frequencyCapHandler?.onResume()
        noFills = 0
        fillCache()
    }

    /**
     * Pending loads, retries and the frequency-cap timer are dropped, but already loaded banners
     * stay in the queue for the next resume.
     */
    override fun onPause() {
        bannerPlacement?.onPause()
        frequencyCapHandler?.onPause()
        cancelRunningRequests()
        fillCacheFCTimer?.destroy()
        fillCacheFCTimer = null
    }

    internal fun isRunning(): Boolean {
        // True while any load is in flight or any retry is waiting on the handler.
        return runningRequests.isNotEmpty() || bannerReloadRunnables.isNotEmpty()
    }

    /**
     * Check whether BannerCache is destroyed or bannerPlacement failed to create, if so a message is logged and usage
     * is aborted.
     *
     * @param methodName name of method which will be aborted
     * @return true if destroyed or failed to create, false otherwise
     */
    private fun checkDestroyedOrFailedToInitialize(methodName: String): Boolean {
        // A failed placement is reported as an error on every call, and is checked before the
        // destroyed flag.
        if (bannerPlacement == null) {
            if (Logger.isLoggable(Log.ERROR)) {
                Logger.log(Log.ERROR, Logger.formatMessage(this,
                        "Cannot execute method $methodName, BannerCache was not created properly."))
            }
            return true
        }
        if (destroyed && Logger.isLoggable(Log.WARN)) {
            Logger.log(Log.WARN, Logger.formatMessage(this,
                    "Cannot execute method $methodName, BannerCache is already destroyed!"))
        }
        // Only the destroyed flag decides the result here; the warning is just logged alongside
        // it.
        return destroyed
    }

    /**
     * Start filling cache with Banners until the size set in [BannerCacheConfiguration] is reached.
     */
    @Synchronized
    private fun fillCache() {
        // Under a cap nothing is requested; a timer is armed instead to try again near the end of
        // the cap.
        if (frequencyCapHandler != null && !frequencyCapHandler.canLoadAdsForCache()) {
            if (Logger.isLoggable(Log.VERBOSE)) {
                Logger.log(Log.VERBOSE, Logger.formatMessage(this,
                        "Frequency cap reached, ads will not be loaded"))
            }
            prepareFrequencyCapTimer()
            return
        }
        // Only an explicit false stops here; a missing placement gives null, which does not match.
        if (bannerPlacement?.isActivityResumed() == false) {
            if (Logger.isLoggable(Log.VERBOSE)) {
                Logger.log(Log.VERBOSE, Logger.formatMessage(this, "Cannot fill cache, activity is paused"))
            }
            return
        }
        // Example: size 3 with 1 loaded, 1 running and 0 retries gives 1 request, or 2 if the
        // extra start-up ad is still enabled; a zero or negative shortfall requests nothing.
        val expectedSize = loadedBanners.size()
        var bannersToRequest = (configuration.size
                - expectedSize
                - runningRequests.size
                - bannerReloadRunnables.size)
        if (bannersToRequest > 0) {
            if (configuration.shouldCacheAdditionalAdAtStart) {
                bannersToRequest++
            }
            if (Logger.isLoggable(Log.VERBOSE)) {
                Logger.log(Log.VERBOSE, Logger.formatMessage(this,
                        "Banner cache $this will request:$bannersToRequest banners."))
            }
            // Cleared the first time a positive shortfall is filled, so the extra ad is requested
            // at most once per cache.
            configuration.shouldCacheAdditionalAdAtStart = false
            for (i in 0 until bannersToRequest) {
                requestAd()
            }
        }
    }

    private fun prepareFrequencyCapTimer() {
        // No timer is set when the handler reports no end time. Example: 300000 ms until the cap
        // ends gives a timer of 240000 ms, logged as 240s.
        frequencyCapHandler?.frequencyCapEndsAfter()?.let {
            // start trying one minute before the frequency cap ends
            val timeInMillis = it - 60000
            if (Logger.isLoggable(Log.VERBOSE)) {
                Logger.log(Log.VERBOSE, Logger.formatMessage(this, "Will try filling the cache after ${timeInMillis/1000}s"))
            }
            val timer = Timer(timeInMillis, { fillCache() }, false, false)
            // Any earlier timer is destroyed so only one retry timer is pending at a time.
            fillCacheFCTimer?.destroy()
            fillCacheFCTimer = timer
            timer.start()
        }
    }

    /**
     * Removes all Banners from [loadedBanners] and calls [BannerPlacementLayout.destroy] on each.
     */
    @Synchronized
    private fun clearCache() {
        // Each banner is destroyed before the queue is emptied, so dropped layouts release their
        // resources.
        loadedBanners.run {
            forEach { bannerPlacementLayout -> bannerPlacementLayout.destroy() }
            clear()
        }
    }

    /**
     * Cancel all running requests and remove all posted reload runnables.
     */
    @Synchronized
    private fun cancelRunningRequests() {
        if (Logger.isLoggable(Log.VERBOSE)) {
            Logger.log(Log.VERBOSE, Logger.formatMessage(this, "Canceling running requests"))
        }
        // Iterates over a snapshot, so the live list is already empty while cancel runs and
        // changes to runningRequests during cancellation cannot disturb the loop.
        val requestsToCancel = ArrayList(runningRequests)
        runningRequests.clear()
        for (requestToCancel in requestsToCancel) {
            bannerPlacement?.cancel(requestToCancel)
        }
        // Removing the callbacks ensures posted retries never run after cancellation.
        for (reloadRunnable in bannerReloadRunnables) {
            handler.removeCallbacks(reloadRunnable)
        }
        bannerReloadRunnables.clear()
    }

    /**
     * Invoked when ad expires.  When firing removes expired Banner from [loadedBanners] and, if the activity is
     * resumed, calls [.requestAd].
     *
     * @param bannerPlacementLayout expired ad
     */
    @Synchronized
    internal fun handleAdExpired(bannerPlacementLayout: BannerPlacementLayout) {
        // Expirations arriving after destroy are ignored, because the queue was already cleared
        // and the banner destroyed then.
        if (destroyed) {
            if (Logger.isLoggable(Log.VERBOSE)) {
                Logger.log(Log.VERBOSE, Logger.formatMessage(this, "Ad expiration ignored, banner cache has been destroyed"))
            }
            return
        }
        if (Logger.isLoggable(Log.VERBOSE)) {
            Logger.log(Log.VERBOSE, Logger.formatMessage(this, "Ad has expired ad will be removed from cache"))
        }
        // Only one replacement is requested, and only while the activity is resumed; otherwise the
        // next onResume refills through fillCache.
        loadedBanners.remove(bannerPlacementLayout)
        bannerPlacementLayout.destroy()
        if (bannerPlacement?.isActivityResumed() == true) {
            requestAd()
        }
    }

    /**
     * Put new ad request.  When request completes successfully associated Banner layout is added to [loadedBanners],
     * creating a list of requests to consume.  If activity is not resumed request will not be put.
     */
    @Synchronized
    internal fun requestAd() {
        if (bannerPlacement?.isActivityResumed() == false) {
            if (Logger.isLoggable(Log.VERBOSE)) {
                Logger.log(Log.VERBOSE, Logger.formatMessage(this, "Cannot request ad, activity is paused"))
            }
            return
        }
        if (destroyed) {
            if (Logger.isLoggable(Log.VERBOSE)) {
                Logger.log(Log.VERBOSE, Logger.formatMessage(this, "Cannot request ad, cache is destroyed"))
            }
            return
        }
        // Example: with size 2, noFills 2 and one retry already posted, this returns. When nothing
        // is pending the request still goes out, so at least one attempt stays alive.
        if (noFills >= configuration.size && runningRequests.size + bannerReloadRunnables.size >= 1) {
            // ignore, ad reload already posted
            if (Logger.isLoggable(Log.VERBOSE)) {
                Logger.log(Log.VERBOSE, Logger.formatMessage(this,
                        "Ad will not be requested due to number of failed requests:" + noFills
                                + " and reload request already being posted (Running requests: " + runningRequests.size
                                + ", reload runnables posted: " + bannerReloadRunnables.size + ")."))
            }
            return
        }
        // Copies fields from the stored request configuration; when that is null, the request gets
        // a null delegate and null targeting values.
        val bannerRequest = BannerRequest(configuration.requestConfiguration?.delegate)
        bannerRequest.bannerSizes = configuration.requestConfiguration?.bannerSizes
        bannerRequest.targetingInformation = configuration.requestConfiguration?.targetingInformation
        bannerRequest.contentTargetingUrl = configuration.requestConfiguration?.contentTargetingUrl
        bannerRequest.multiContentTargetingUrls = configuration.requestConfiguration?.multiContentTargetingUrls
        // Registered before the placement is called so the completion listener always finds it to
        // remove, and so fillCache counts it.
        runningRequests.add(bannerRequest)
        bannerPlacement?.requestAd(bannerRequest, createRequestCompletionListener(bannerRequest))
    }

    /**
     * Creates the completion listener for a cache request. The request is removed from [runningRequests] in any case.
     *
     * On load the associated Banner layout is added to [loadedBanners].  Once it is there it is ready to be [.consume]-d.
     *
     * On error (unless the request was cancelled) a delayed reload is posted.
     *
     * @param bannerRequest BannerRequest from which Banner show came from
     * @return Created completion listener
     */
    private fun createRequestCompletionListener(bannerRequest: BannerRequest) =
            object : BannerRequestCompletionListener {
                override fun onRequestCompleted(bannerPlacementLayout: BannerPlacementLayout?, requestError: BannerRequestError?) {
                    // Locks the same monitor as the synchronized methods, so changes to
                    // runningRequests, noFills and loadedBanners do not interleave with them.
                    synchronized(this@BannerCacheImplementation) {
                        runningRequests.remove(bannerRequest)
                        if (bannerPlacementLayout != null) {
                            noFills = 0
                            if (Logger.isLoggable(Log.VERBOSE)) {
                                Logger.log(Log.VERBOSE, Logger.formatMessage(this@BannerCacheImplementation,
                                        "Banner:" + bannerPlacementLayout + " added to cache:" + this@BannerCacheImplementation))
                            }
                            // Routes this banner's expiry to handleAdExpired while it sits in the
                            // cache; consume clears the listener again.
                            bannerPlacementLayout.expirationListener = Ad.ExpirationListener { handleAdExpired(bannerPlacementLayout) }
                            loadedBanners.add(bannerPlacementLayout)
                            // The first banner after arming posts firstBannerLoaded on the
                            // handler. Later banners call bannerAdLoaded synchronously, and only
                            // on an internal delegate.
                            if (shouldNotifyDelegate && configuration.delegate != null) {
                                if (Logger.isLoggable(Log.VERBOSE)) {
                                    Logger.log(Log.VERBOSE, Logger.formatMessage(this@BannerCacheImplementation,
                                            "Banner cache:" + this@BannerCacheImplementation + " notifying delegate:"
                                                    + configuration.delegate))
                                }
                                configuration.delegate?.let {
                                    handler.post { it.firstBannerLoaded() }
                                }
                            } else {
                                if (configuration.delegate is BannerCacheInternalDelegate) {
                                    (configuration.delegate as BannerCacheInternalDelegate?)!!.bannerAdLoaded()
                                }
                            }
                            // Cleared after any success, so firstBannerLoaded fires at most once
                            // per arming.
                            shouldNotifyDelegate = false
                            // Continues filling until the configured size is reached.
                            fillCache()
                        } else {
                            // Cancelled requests neither count as failures nor schedule a retry.
                            if (!bannerRequest.isCancelled) {
                                if (configuration.delegate is BannerCacheInternalDelegate) {
                                    (configuration.delegate as BannerCacheInternalDelegate?)!!.bannerAdFailedToLoad()
                                }
                                noFills++
                                if (Logger.isLoggable(Log.VERBOSE)) {
                                    Logger.log(Log.VERBOSE, Logger.formatMessage(this@BannerCacheImplementation,
                                            "Failed to load banner for queue, error:" + if (requestError != null) requestError.message else null))
                                }
                                // An object expression is used so that this refers to the runnable
                                // itself, which lets it remove itself from the list.
                                val reloadRunnable = object : Runnable {
                                    override fun run() {
                                        bannerReloadRunnables.remove(this)
                                        requestAd()
                                    }
                                }
                                bannerReloadRunnables.add(reloadRunnable)
                                // Example: a retryInterval of 10 retries after 10000 ms; the retry
                                // goes through requestAd and its noFills check.
                                handler.postDelayed(reloadRunnable, retryInterval.toLong())
                            }
                        }
                    }
                }
            }

    /**
     * Forwards to the underlying banner placement.
     */
    override fun configsFinishedDownloading() {
        bannerPlacement?.configsFinishedDownloading()
    }

    /**
     * Selects the placement configuration for this cache and applies it.
     *
     * @param placementConfigs downloaded placement configurations
     */
    override fun onConfigDownloaded(placementConfigs: List<PlacementConfig>?) {
        // Picks the entry matching this cache's name before applying it.
        val placementConfig = PlacementConfigPicker.selectPlacementConfig(
                placementConfigs, name)
        applyPlacementConfig(placementConfig)
    }

    /**
     * Forwards the config to the underlying banner placement.
     */
    override fun distributeAdConfigsWithSize(config: Config) {
        bannerPlacement?.distributeAdConfigsWithSize(config)
    }

    /**
     * Calls [FrequencyCappingHandler.applyPlacementConfig] and
     * [InfeedBannerPlacementImplementation.applyPlacementConfig] with
     * placementConfig as a param.
     *
     * @param placementConfig placement configuration.
     */
    fun applyPlacementConfig(placementConfig: PlacementConfig?) {
        // The frequency-cap handler gets the config before the placement.
        frequencyCapHandler?.applyPlacementConfig(placementConfig)
        bannerPlacement?.applyPlacementConfig(placementConfig)
    }

    /**
     * Reports the label "BannerCache" with a fixed 0L. When there is no placement, the timings
     * fall back to 0, loaded names to an empty string and loading to false.
     */
    override val debugInfo: PlacementDebugInfo
        get() = PlacementDebugInfo(
                name,
                "BannerCache",
                frequencyCapHandler?.debugInfo,
                0L,
                bannerPlacement?.initialDelay ?: 0L,
                bannerPlacement?.remainingTimeBeforeStartLoading ?: 0L,
                bannerPlacement?.loadedAdNames ?: "",
                bannerPlacement?.provider?.isLoading ?: false
        )

    /**
     * False when the placement could not be created.
     */
    override fun isActivityResumed(): Boolean = bannerPlacement?.isActivityResumed() == true

    override fun onListSizeChanged(oldSize: Int, newSize: Int) {
        if (Logger.isLoggable(Log.VERBOSE)) {
            Logger.log(Log.VERBOSE,
                    Logger.formatMessage(this, "Cache size changed, old size: $oldSize, new size: $newSize"))
        }
        cacheStatusDelegate?.let {
            // Only the 0 to positive and positive to 0 transitions notify; for example a change
            // from 1 to 2 sends nothing. Callbacks are posted on the handler.
            if (oldSize == 0 && newSize > 0) {
                if (Logger.isLoggable(Log.VERBOSE)) {
                    Logger.log(Log.VERBOSE, Logger.formatMessage(this, "Cache is no longer empty"))
                }
                handler.post { it.cacheIsNoLongerEmpty() }
            } else if (oldSize > 0 && newSize == 0) {
                if (Logger.isLoggable(Log.VERBOSE)) {
                    Logger.log(Log.VERBOSE, Logger.formatMessage(this, "Cache became empty"))
                }
                handler.post { it.cacheIsEmpty() }
            }
        }
    }

    override fun toString(): String {
        // Used in log messages to identify the cache by its configuration.
        return "BannerCache{configuration=$configuration}"
    }
}

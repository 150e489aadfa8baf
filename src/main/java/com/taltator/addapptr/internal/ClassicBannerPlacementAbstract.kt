/*
 * Loads start through reload, which waits out the shortest interval unless forced. Each finished
 * load either reaches presentBanner as a layout or reports no ad. Auto-reload keeps at most one
 * timer, which calls a forced reload each interval. The timer runs only while auto-reloading with
 * the activity resumed, so pause destroys it and resume builds a new one. Rules with a refresh
 * time change the interval.
 */
package com.taltator.addapptr.internal

import android.app.Activity
import android.content.Context

import com.taltator.addapptr.AdDisplayListener
import com.taltator.addapptr.AdType
import com.taltator.addapptr.BannerPlacement
import com.taltator.addapptr.BannerPlacementLayout
import com.taltator.addapptr.BannerSize
import com.taltator.addapptr.CollapsibleBannerOptions
import com.taltator.addapptr.NoAdListener
import com.taltator.addapptr.internal.ad.Ad
import com.taltator.addapptr.internal.ad.BannerAd
import com.taltator.addapptr.internal.config.AdConfig
import com.taltator.addapptr.internal.config.PlacementConfig
import com.taltator.addapptr.internal.module.Timer

/**
 * A banner placement that loads on request or every reload interval while auto-reloading; the kinds
 * decide what becomes of each loaded banner.
 */
abstract class ClassicBannerPlacementAbstract(
    name: String,
    size: BannerSize,
    protected val context: Context
) : PlacementImplementation(name, AdType.BANNER, size), BannerPlacement {

    override var collapsibleBannerOptions: CollapsibleBannerOptions? = null

    internal var displayListener: AdDisplayListener? = null
    internal var noAdListener: NoAdListener? = null

    private var autoReload = false
    private var reloadInterval = DEFAULT_RELOAD_INTERVAL
    private var reloadTimer: Timer? = null
    private var lastLoadStart = 0L

    /**
     * The loaded banner is handed on: shown in the placement's view, or given to the listener.
     */
    protected abstract fun presentBanner(layout: BannerPlacementLayout)

    override fun reload(): Boolean = reload(false)

    /**
     * Unless forced, a new load waits for the shortest reload interval since the last one.
     */
    override fun reload(force: Boolean): Boolean {
        // Example: with the 10000 ms minimum, an unforced call 4000 ms after the last started load
        // returns false; lastLoadStart starts at 0, so the first call passes.
        if (!force && System.currentTimeMillis() - lastLoadStart < MIN_RELOAD_INTERVAL) return false
        val started = startLoad { onLoadFinished(it as BannerAd?) }
        if (started) {
            // Stamped only when a load started, so refused calls do not push the next one back.
            lastLoadStart = System.currentTimeMillis()
            countAdSpace()
        }
        return started
    }

    override fun loadAd(ad: Ad, config: AdConfig, waterfallId: String) {
        ad.targetingInformation = targetingFor(ad, config)
        (ad as BannerAd).load(currentActivity(), config, size!!, collapsibleBannerOptions?.position, waterfallId, adListener)
    }

    private fun onLoadFinished(ad: BannerAd?) {
        if (ad == null) {
            noAdListener?.onNoAd(this)
            return
        }
        presentBanner(createBannerLayout(context, ad))
    }

    override fun startAutoReload() {
        autoReload = true
        // Loads at once, then the timer takes over.
        reload(true)
        startReloadTimer()
    }

    override fun startAutoReload(seconds: Int) {
        setAutoreloadInterval(seconds)
        startAutoReload()
    }

    override fun stopAutoReload() {
        autoReload = false
        reloadTimer?.destroy()
        reloadTimer = null
    }

    override fun setAutoreloadInterval(seconds: Int) {
        // Seconds become milliseconds, no lower than the minimum: 5 gives 10000, 60 gives 60000; a
        // running timer restarts with the new interval.
        reloadInterval = maxOf(seconds * 1000L, MIN_RELOAD_INTERVAL)
        if (reloadTimer != null) startReloadTimer()
    }

    override fun applyPlacementConfig(placementConfig: PlacementConfig?) {
        // The refresh time is cut to whole seconds, so 45500 sets 45 s; a missing, zero or
        // negative time keeps the current interval.
        placementConfig?.refreshTime?.takeIf { it > 0 }?.let { setAutoreloadInterval((it / 1000).toInt()) }
    }

    private fun startReloadTimer() {
        // The old timer goes first, so at most one timer runs.
        reloadTimer?.destroy()
        if (!autoReload || !isActivityResumed()) return
        reloadTimer = Timer(reloadInterval, { reload(true) }, true, false).also { it.start() }
    }

    /**
     * Rules that arrive while auto-reloading start the first load.
     */
    override fun onConfigsReady() {
        if (autoReload) reload(true)
    }

    override fun onResume(currentActivity: Activity) {
        super.onResume(currentActivity)
        if (autoReload) {
            // Unforced, so a resume within the minimum interval of the last load does not load
            // again.
            reload(false)
            startReloadTimer()
        }
    }

    override fun onPause() {
        super.onPause()
        // autoReload stays set, so the next onResume builds a new timer.
        reloadTimer?.destroy()
        reloadTimer = null
    }

    override fun destroy() {
        stopAutoReload()
        super.destroy()
    }

    override fun onPauseForAd(ad: Ad) {
        displayListener?.onPauseForAd(this)
    }

    override fun onResumeAfterAd(ad: Ad) {
        displayListener?.onResumeAfterAd(this)
    }

    private companion object {
        const val DEFAULT_RELOAD_INTERVAL = 30000L
        const val MIN_RELOAD_INTERVAL = 10000L
    }
}

/*
 * At most one ad waits loaded and one is being shown, and show moves the loaded ad into the shown
 * slot after unloading the previous shown ad. Reloading refuses while an ad waits, so the next
 * load comes after a show, a failed show or a dropped ad. Under auto-reload these paths and a
 * closed ad call reload again, and a cycle with no ad arms a retry timer. The frequency capping
 * handler follows the placement's config and lifecycle and is counted on each shown ad.
 */
package com.taltator.addapptr.internal

import android.app.Activity

import com.taltator.addapptr.AdDisplayListener
import com.taltator.addapptr.AdType
import com.taltator.addapptr.HaveAdListener
import com.taltator.addapptr.NoAdListener
import com.taltator.addapptr.internal.ad.Ad
import com.taltator.addapptr.internal.ad.FullscreenAd
import com.taltator.addapptr.internal.config.AdConfig
import com.taltator.addapptr.internal.config.PlacementConfig
import com.taltator.addapptr.internal.module.Timer
import com.taltator.addapptr.internal.module.debugscreen.PlacementDebugInfo

/**
 * A placement that loads one fullscreen ad and shows it on request, within its frequency caps.
 * While auto-reloading it loads the next ad after each show, and tries again a while after no ad.
 */
abstract class FullscreenPlacementBase(name: String, adType: AdType) : PlacementImplementation(name, adType, null) {

    internal var displayListener: AdDisplayListener? = null
    internal var haveAdListener: HaveAdListener? = null
    internal var noAdListener: NoAdListener? = null

    private val frequencyCappingHandler = FrequencyCappingHandler(name)
    private var loadedAd: FullscreenAd? = null
    private var shownAd: FullscreenAd? = null
    private var autoReload = false
    private var videoAdsMuted = false
    /**
     * Its tick reloads only if auto-reload is still on when it fires.
     */
    private val retryTimer = Timer(RETRY_INTERVAL, { if (autoReload) reload() }, false, false)

    fun muteVideoAds(mute: Boolean) {
        videoAdsMuted = mute
    }

    fun reload(): Boolean {
        // Only one loaded ad is held, so no load starts while one waits to be shown.
        if (loadedAd != null) return false
        val started = startLoad { onLoadFinished(it as FullscreenAd?) }
        if (started) countAdSpace()
        return started
    }

    override fun loadAd(ad: Ad, config: AdConfig, waterfallId: String) {
        ad.targetingInformation = targetingFor(ad, config)
        (ad as FullscreenAd).isMuteVideoAds = videoAdsMuted
        ad.load(currentActivity(), config, waterfallId, adListener)
    }

    private fun onLoadFinished(ad: FullscreenAd?) {
        if (ad == null) {
            noAdListener?.onNoAd(this)
            // Under auto-reload an empty cycle is retried after the retry interval rather than at
            // once.
            if (autoReload) retryTimer.start()
            return
        }
        loadedAd = ad
        haveAdListener?.onHaveAd(this)
    }

    fun hasAd(): Boolean = loadedAd != null

    fun isFrequencyCapReached(): Boolean = frequencyCappingHandler.isImpressionFrequencyCapReached

    /**
     * Shows the loaded ad; false without one, when a frequency cap is reached, or when the network
     * shows nothing.
     */
    fun show(): Boolean {
        val ad = loadedAd ?: return false
        if (frequencyCappingHandler.isImpressionFrequencyCapReached) return false
        // The loaded slot is cleared before showing, so a failed show does not leave the same ad
        // to be shown again.
        loadedAd = null
        shownAd?.unload()
        shownAd = ad
        if (ad.show()) return true
        onShowFailed()
        return false
    }

    private fun onShowFailed() {
        shownAd?.unload()
        shownAd = null
        if (autoReload) reload()
    }

    fun startAutoReload() {
        autoReload = true
        reload()
    }

    fun stopAutoReload() {
        autoReload = false
        retryTimer.stop()
    }

    override fun applyPlacementConfig(placementConfig: PlacementConfig?) {
        frequencyCappingHandler.applyPlacementConfig(placementConfig)
    }

    override fun onConfigsReady() {
        if (autoReload) reload()
    }

    override fun onResume(currentActivity: Activity) {
        super.onResume(currentActivity)
        frequencyCappingHandler.onResume()
        if (autoReload) reload()
    }

    override fun onPause() {
        super.onPause()
        frequencyCappingHandler.onPause()
        // Only the retry timer stops; onResume calls reload under auto-reload, which restarts
        // loading.
        retryTimer.stop()
    }

    override fun destroy() {
        // The retry timer goes first, so it cannot start a load during or after teardown.
        retryTimer.destroy()
        super.destroy()
        loadedAd = null
        shownAd = null
    }

    override fun heldAds(): List<Ad> = listOfNotNull(loadedAd, shownAd)

    override fun onAdShown(ad: Ad) {
        // Each shown ad counts toward the frequency cap that show checks before showing.
        frequencyCappingHandler.handleAdShown()
        countImpression(ad, null)
    }

    override fun onPauseForAd(ad: Ad) {
        displayListener?.onPauseForAd(this)
    }

    override fun onResumeAfterAd(ad: Ad) {
        displayListener?.onResumeAfterAd(this)
        // Under auto-reload the next ad loads once the shown one is closed.
        if (autoReload) reload()
    }

    /**
     * A loaded ad that can no longer be shown is dropped; a shown one ends its show.
     */
    override fun onAdFailedToShow(ad: Ad) {
        if (ad === loadedAd) {
            loadedAd = null
            ad.unload()
            if (autoReload) reload()
        } else if (ad === shownAd) {
            onShowFailed()
        }
    }

    protected abstract val placementType: String

    override val debugInfo: PlacementDebugInfo
        get() = PlacementDebugInfo(
            name, placementType, frequencyCappingHandler.debugInfo, 0L, initialDelay,
            remainingTimeBeforeStartLoading, loadedAdNames, provider.isLoading
        )

    private companion object {
        const val RETRY_INTERVAL = 30000L
    }
}

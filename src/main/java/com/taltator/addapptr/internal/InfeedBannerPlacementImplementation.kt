/*
 * Requests queue in requests, and loadingRequest marks the head while its cycle runs. The
 * completion callback clears it, drops the head, answers the caller and starts the next request.
 * When a cycle cannot start, the head stays queued and onConfigsReady or onResume try again. Each
 * delivered banner is kept in deliveredAds until it is no longer loaded.
 */
package com.taltator.addapptr.internal

import android.app.Activity
import android.content.Context

import com.taltator.addapptr.AdType
import com.taltator.addapptr.BannerConfiguration
import com.taltator.addapptr.BannerRequest
import com.taltator.addapptr.BannerRequestCompletionListener
import com.taltator.addapptr.BannerRequestError
import com.taltator.addapptr.CollapsibleBannerOptions
import com.taltator.addapptr.InfeedBannerPlacement
import com.taltator.addapptr.InfeedBannerPlacementListener
import com.taltator.addapptr.internal.ad.Ad
import com.taltator.addapptr.internal.ad.BannerAd
import com.taltator.addapptr.internal.config.AdConfig
import com.taltator.addapptr.internal.module.debugscreen.PlacementDebugInfo

/**
 * Loads banners on request, one request at a time in the order they came. Requests made before the
 * rules are in, or while the activity is paused, wait.
 */
internal class InfeedBannerPlacementImplementation(
    name: String,
    private val context: Context,
    configuration: BannerConfiguration?,
    private val infeedPlacementData: InfeedPlacementData
) : PlacementImplementation(name, AdType.BANNER, infeedPlacementData.size), InfeedBannerPlacement {

    val requestConfigHandler: InfeedBannerConfigsHandler = infeedPlacementData.configsHandler
    var collapsibleBannerOptions: CollapsibleBannerOptions? = null

    /**
     * Without a configuration, ad spaces are counted automatically, one per started request.
     */
    private val manualAdSpaceCounting = configuration?.manualAdSpaceCounting ?: false
    private var listener: InfeedBannerPlacementListener? = null
    private val requests = ArrayDeque<Pair<BannerRequest, BannerRequestCompletionListener>>()
    private var loadingRequest: BannerRequest? = null
    private val deliveredAds = mutableListOf<BannerAd>()

    fun setListener(listener: InfeedBannerPlacementListener?) {
        this.listener = listener
    }

    fun requestAd(request: BannerRequest, completionListener: BannerRequestCompletionListener) {
        requests.addLast(request to completionListener)
        loadNextRequest()
    }

    /**
     * A cancelled request is dropped and completed without a banner.
     */
    fun cancel(request: BannerRequest) {
        // Marked even when the request is no longer queued, in which case nothing else happens.
        request.isCancelled = true
        val entry = requests.find { it.first === request } ?: return
        requests.remove(entry)
        if (loadingRequest === request) {
            loadingRequest = null
            // Cancelling the provider drops its callback, so the completion callback never runs
            // for this request and the caller is answered here instead.
            provider.cancel()
        }
        entry.second.onRequestCompleted(null, null)
        loadNextRequest()
    }

    private fun loadNextRequest() {
        if (loadingRequest != null) return
        val (request, completionListener) = requests.firstOrNull() ?: return
        val sizes = request.bannerSizes
        // A request without sizes takes all configs. One with sizes takes each config serving at
        // least one of them, so a request for two sizes keeps a config that serves only one.
        val configs = adConfigs().filter { config -> sizes == null || config.supportedPlacementSizes.any { it in sizes } }
        loadingRequest = request
        val started = startLoad(configs) { ad ->
            loadingRequest = null
            requests.removeFirstOrNull()
            if (ad == null) {
                completionListener.onRequestCompleted(null, BannerRequestError("No ad available"))
            } else {
                deliveredAds.add(ad as BannerAd)
                completionListener.onRequestCompleted(createBannerLayout(context, ad), null)
            }
            loadNextRequest()
        }
        // The request stays at the head of the queue for a later attempt.
        if (!started) {
            loadingRequest = null
        } else if (!manualAdSpaceCounting) {
            countAdSpace()
        }
    }

    override fun loadAd(ad: Ad, config: AdConfig, waterfallId: String) {
        val request = loadingRequest
        // Targeting stays on unless the request's delegate turns it off for this network; with no
        // delegate it is used.
        val useTargeting = request?.delegate?.shouldUseTargeting(request, config.network) ?: true
        ad.targetingInformation = targetingFor(ad, config, useTargeting)
        (ad as BannerAd).load(
            currentActivity(), config, infeedPlacementData.size, collapsibleBannerOptions?.position, waterfallId, adListener
        )
    }

    override fun onConfigsReady() {
        loadNextRequest()
    }

    override fun onResume(currentActivity: Activity) {
        super.onResume(currentActivity)
        loadNextRequest()
    }

    override fun heldAds(): List<Ad> {
        // Banners no longer loaded are pruned here, so the list shrinks only when asked.
        deliveredAds.removeAll { !it.isLoaded }
        return deliveredAds.toList()
    }

    override fun onPauseForAd(ad: Ad) {
        listener?.onPauseForAd(this)
    }

    override fun onResumeAfterAd(ad: Ad) {
        listener?.onResumeAfterAd(this)
    }

    override val debugInfo: PlacementDebugInfo
        get() = PlacementDebugInfo(
            name, if (infeedPlacementData.isAutoLoad) "" else "InfeedBannerPlacement", null, 0L, initialDelay,
            remainingTimeBeforeStartLoading, loadedAdNames, provider.isLoading
        )
}

package com.taltator.addapptr.internal

import com.taltator.addapptr.internal.ad.Ad
import com.taltator.addapptr.internal.ad.AdFactory
import com.taltator.addapptr.internal.config.AdConfig
import com.taltator.addapptr.internal.module.ChildNetworkStopList

import java.util.UUID

/**
 * Runs one mediation cycle for a placement: tries the placement's ad configs in the order the
 * picker gives until one network loads an ad, or none is left.
 */
internal class AdProvider(private val placement: PlacementImplementation) {
    var isLoading = false
        private set

    private val picker = AdConfigPicker()
    private var loadingAd: Ad? = null
    private var waterfallId = ""
    private var onResult: ((Ad?) -> Unit)? = null

    /**
     * Starts a cycle over the given configs; false when one is running already. The result is the
     * loaded ad, or null when no network had one.
     */
    fun load(configs: List<AdConfig>, onResult: (Ad?) -> Unit): Boolean {
        // At most one cycle runs per provider; a second load is refused rather than queued.
        if (isLoading) return false
        isLoading = true
        this.onResult = onResult
        // Only configs whose network is enabled, not stopped, and able to make this placement's ad
        // type are kept. They are copied into a new list, so removals by the picker never touch
        // the caller's list.
        picker.configurations = ArrayList(configs.filter {
            SupportedNetworks.isNetworkEnabled(it.network) &&
                !ChildNetworkStopList.shouldSkipNetwork(it.network) &&
                !ConsentHelper.isNetworkStopped(it.network) &&
                AdFactory.canCreate(it.network, placement.adType)
        })
        // A fresh ID for each cycle, passed with every load in it.
        waterfallId = UUID.randomUUID().toString()
        placement.statisticsListener?.countedMediationCycle(placement)
        loadNext()
        return true
    }

    /**
     * Ends the running cycle without a result.
     */
    fun cancel() {
        // The result callback is dropped, so a cancelled cycle never reports.
        loadingAd?.unload()
        loadingAd = null
        onResult = null
        isLoading = false
    }

    fun onAdLoaded(ad: Ad) {
        // Callbacks from any ad but the one now loading, such as one cancelled earlier, are
        // ignored.
        if (ad !== loadingAd) return
        placement.stats.countResponse(ad.config)
        placement.statisticsListener?.countedResponse(placement, ad.config.network)
        finish(ad)
    }

    fun onAdFailedToLoad(ad: Ad) {
        if (ad !== loadingAd) return
        ad.unload()
        loadNext()
    }

    private fun loadNext() {
        while (true) {
            val config = picker.pickAdConfig(placement.stats) as AdConfig?
            if (config == null) {
                finish(null)
                return
            }
            // Each config is tried at most once per cycle. It is removed before the ad is made, so
            // a network the factory cannot serve is skipped instead of picked again forever.
            picker.removeConfig(config)
            val ad = AdFactory.create(config.network, placement.adType) ?: continue
            config.lastTryTimestamp = System.currentTimeMillis()
            placement.stats.countRequest(config)
            placement.statisticsListener?.countedRequest(placement, config.network)
            loadingAd = ad
            placement.loadAd(ad, config, waterfallId)
            return
        }
    }

    private fun finish(ad: Ad?) {
        // State is cleared before the result is delivered, so the callback can start a new cycle.
        val result = onResult
        loadingAd = null
        onResult = null
        isLoading = false
        result?.invoke(ad)
    }
}

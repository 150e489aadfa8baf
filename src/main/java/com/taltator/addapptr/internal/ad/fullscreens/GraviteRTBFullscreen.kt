/*
 * Loads and shows a bidding fullscreen ad through RTBFullscreenAd, optionally joined by DSP
 * adapters built from the config's extraInfo. loadInternal parses the ad id, builds the request
 * configuration, and hands one adapter list to both an RTBRequestConfigManager and the SDK ad. The
 * delegate turns SDK events into listener notifications and reports load results to the config
 * manager, which later answers getBidderName and getConfigForReporting.
 */
package com.taltator.addapptr.internal.ad.fullscreens

import android.app.Activity
import com.taltator.addapptr.PriceInfo
import com.taltator.addapptr.internal.ad.Ad
import com.taltator.addapptr.internal.ad.FullscreenAd
import com.taltator.addapptr.internal.ad.networkhelpers.GraviteRTBHelper
import com.taltator.addapptr.internal.ad.networkhelpers.bidderconfigmanager.RTBRequestConfigManager
import com.taltator.addapptr.internal.config.AdConfig
import com.taltator.addapptr.internal.module.AdNetworkConfigurationsHelper
import com.melnoto.sdk.RTBBidInfo
import com.melnoto.sdk.RTBFullscreenAd
import com.melnoto.sdk.RTBFullscreenDelegate
import com.melnoto.sdk.RTBFullscreenRequestConfiguration
import com.melnoto.sdk.protocols.RTBDSPInterstitialProtocol

internal class GraviteRTBFullscreen : FullscreenAd() {

    private var interstitial: RTBFullscreenAd? = null
    private var adapters: List<RTBDSPInterstitialProtocol>? = null
    private var configManager: RTBRequestConfigManager? = null
    /**
     * Set only when a bid arrives; stays null until then and is not cleared by unloadInternal.
     */
    private var price: Ad.Price? = null

    override fun getPrice(): Ad.Price? {
        return price
    }

    override fun loadInternal(activity: Activity, adId: String, waterfallId: String): Boolean {
        val graviteKey = GraviteRTBHelper.setUpAndParseKey(adId)

        // An unparsable id ends the load before any SDK object, adapter or config manager is
        // created.
        if (graviteKey == null) {
            notifyListenerThatAdFailedToLoad("Failed to parse GraviteRTB key: $adId")
            return false
        }

        val placementIdKey = graviteKey.placementId
        val bundleId = graviteKey.bundleId

        // Defaults to false when either the network options or the RTB options are absent.
        val useCloseButton = AdNetworkConfigurationsHelper.adNetworkOptions?.graviteRTBOptions?.forceCloseButtonForMraid ?: false
        val configuration = RTBFullscreenRequestConfiguration(placementIdKey, bundleId, useCloseButton)

        val supplyChainData = supplyChainData
        supplyChainData?.let { configuration.setSellerId(it.accountId) }

        val dspAdapters = getDSPAdapters(activity, waterfallId)
        adapters = dspAdapters

        configManager = RTBRequestConfigManager(config, dspAdapters)

        val interstitial = RTBFullscreenAd(activity)
        interstitial.delegate = createListener()
        interstitial.dspAdapters = adapters
        interstitial.load(configuration)
        this.interstitial = interstitial
        return true
    }

    private fun createListener(): RTBFullscreenDelegate {
        return object : RTBFullscreenDelegate {
            override fun fullscreenAdDidFailToReceiveAd(fullscreenAd: RTBFullscreenAd, error: String, networkName: String) {
                // The config manager hears of the failing network before the listener is told.
                configManager?.didFailToLoad(networkName)
                notifyListenerThatAdFailedToLoad(error)
            }

            override fun fullscreenAdDidPauseForAd(fullscreenAd: RTBFullscreenAd, networkName: String) {
                // Shown is notified before the pause here, the reverse of the order in
                // KidozFullscreen and MintegralFullscreen.
                notifyListenerThatAdIsShown()
                notifyListenerPauseForAd()
            }

            override fun fullscreenAdDidReceiveAd(fullscreenAd: RTBFullscreenAd, bidInfo: RTBBidInfo, networkName: String) {
                // Example: a priceCPM of 1.5 becomes Ad.Price(1.5, USD); it is stored before the
                // loaded notification, so getPrice is ready when the listener asks.
                price = Ad.Price(bidInfo.priceCPM.toDouble(), PriceInfo.Currency.USD)
                configManager?.didLoadAd(networkName, bidInfo.bidder)
                notifyListenerThatAdWasLoaded()
            }

            override fun fullscreenAdDidRecordClick(fullscreenAd: RTBFullscreenAd, networkName: String) {
                notifyListenerThatAdWasClicked()
            }

            override fun fullscreenAdDidResumeAfterAd(fullscreenAd: RTBFullscreenAd, networkName: String) {
            }
        }
    }

    // extraInfo holds "|"-separated key=value pairs describing additional DSP adapters
    private fun getDSPAdapters(activity: Activity, requestId: String): List<RTBDSPInterstitialProtocol> {
        // Example: "admobBiddingKey=abc|x=1" yields one AdMobDSPFullscreen with adID "abc"; "x=1"
        // is ignored, and a piece without exactly one "=", such as "admobBiddingKey=a=b", is
        // skipped. Null extraInfo gives an empty list; a repeated key gives one adapter each time.
        val extraInfoElements = config.extraInfo?.split("|")
        val interstitialDSPList = ArrayList<RTBDSPInterstitialProtocol>()
        extraInfoElements?.forEach { element ->
            val infoElements = element.split("=")
            if (infoElements.size == 2) {
                val infoKey = infoElements[0]
                val infoValue = infoElements[1]
                if (infoKey == "admobBiddingKey") interstitialDSPList.add(AdMobDSPFullscreen().apply {
                    this.adID = infoValue
                })
            }
        }

        interstitialDSPList.forEach {
            it.requestId = requestId
            it.activity = activity
        }
        return interstitialDSPList
    }

    override fun getBidderName(): String? = configManager?.currentBidderName

    override fun showInternal(): Boolean {
        // Uses the base class's activity, not the one given to loadInternal; false when nothing is
        // loaded or after unload.
        return interstitial?.show(activity) ?: false
    }

    override fun unloadInternal() {
        // Only the SDK ad is dropped; adapters, config manager and price stay in place.
        interstitial = null
    }

    override fun pause() {
        // Adapters pause before the base class and resume after it, so the two calls mirror each
        // other.
        adapters?.forEach {
            it.pause()
        }
        super.pause()
    }

    override fun resume(activity: Activity) {
        super.resume(activity)
        adapters?.forEach {
            it.resume(activity)
        }
    }

    override fun getConfigForReporting(): AdConfig? {
        return configManager?.getConfig()
    }
}

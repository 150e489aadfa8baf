/*
 * Loads a banner through the GraviteRTB SDK, optionally with extra bidding adapters. loadInternal
 * parses the ad id with GraviteRTBHelper, maps the BannerSize and builds a request configuration.
 * It creates DSP adapters from the ad config's extraInfo and hands all of this to an
 * RTBBannerView, whose delegate reports the result later. The delegate records the winning price
 * and feeds load and failure outcomes into an RTBRequestConfigManager, which then backs
 * getConfigForReporting and getBidderName. Pause, resume and unload are forwarded to each adapter.
 */
package com.taltator.addapptr.internal.ad.banners

import android.app.Activity
import android.util.Size
import android.view.View
import com.taltator.addapptr.BannerSize
import com.taltator.addapptr.CollapsibleBannerOptions
import com.taltator.addapptr.PriceInfo
import com.taltator.addapptr.internal.ad.Ad
import com.taltator.addapptr.internal.ad.BannerAd
import com.taltator.addapptr.internal.ad.networkhelpers.GraviteRTBHelper
import com.taltator.addapptr.internal.ad.networkhelpers.bidderconfigmanager.RTBRequestConfigManager
import com.taltator.addapptr.internal.config.AdConfig
import com.melnoto.sdk.RTBBannerRequestConfiguration
import com.melnoto.sdk.RTBBannerSize
import com.melnoto.sdk.RTBBannerView
import com.melnoto.sdk.RTBBannerViewDelegate
import com.melnoto.sdk.RTBBidInfo
import com.melnoto.sdk.protocols.RTBDSPBannerProtocol

class GraviteRTBBanner : BannerAd() {
    /**
     * Set from the winning bid's CPM when an ad is received, and null until then.
     */
    private var price: Ad.Price? = null

    internal override fun getPrice(): Ad.Price? = price

    private var banner: RTBBannerView? = null

    /**
     * Built on each load from extraInfo. The same list goes to the banner view and the config
     * manager, and it is driven through pause, resume and unload.
     */
    private var adapters: List<RTBDSPBannerProtocol>? = null
    private var configManager: RTBRequestConfigManager? = null

    override fun loadInternal(
        activity: Activity,
        adId: String,
        size: BannerSize,
        collapsibleBannerPosition: CollapsibleBannerOptions.CollapsiblePosition?,
        waterfallId: String
    ): Boolean {
        // A null key means the ad id could not be parsed, and the failure is reported with the raw
        // id.
        val key = GraviteRTBHelper.setUpAndParseKey(adId)
        if (key == null) {
            notifyListenerThatAdFailedToLoad("Failed to parse GraviteRTB key: $adId")
            return false
        }

        val bannerSize = when (size) {
            BannerSize.Banner320x50, BannerSize.Banner320x53 -> RTBBannerSize.banner320x50
            BannerSize.Banner300x250 -> RTBBannerSize.banner300x250
            // Banner768x90 is served with the SDK's 728x90 size. Other sizes, including 320x100
            // and 468x60, are not supported here.
            BannerSize.Banner768x90 -> RTBBannerSize.banner728x90
            else -> {
                notifyListenerThatAdFailedToLoad("unsupported size")
                return false
            }
        }

        // This local request configuration shadows the ad's own config, which is reached below as
        // this.config and inside getDSPAdapters as config.
        val config = RTBBannerRequestConfiguration(
            key.placementId,
            key.bundleId
        )

        // The seller id is set only when supply-chain data is present.
        supplyChainData?.let {
            config.sellerId = it.accountId
        }

        adapters = getDSPAdapters(
            activity,
            Size(bannerSize.width, bannerSize.height),
            waterfallId
        )

        // Created before the request starts so that delegate callbacks find a manager to update.
        // An empty list is passed when no adapters exist.
        configManager = RTBRequestConfigManager(this.config, adapters.orEmpty())

        val banner = RTBBannerView(activity)
        banner.bannerSize = bannerSize
        banner.delegate = createListener()
        banner.dspAdapters = adapters
        banner.load(config)
        this.banner = banner

        return true
    }

    private fun getDSPAdapters(
        activity: Activity,
        size: Size,
        waterfallId: String
    ): List<RTBDSPBannerProtocol> {
        // extraInfo is a "|"-separated list of key=value pairs. For example,
        // "admobBiddingKey=abc|other=x" yields one AdMob adapter with adID "abc". Entries without
        // exactly one "=" and unknown keys are skipped, and a null extraInfo yields an empty list.
        val extraInfoEntries: List<String>? = config.extraInfo?.split("|")
        val adapters = mutableListOf<RTBDSPBannerProtocol>()
        extraInfoEntries?.forEach { extraEntry ->
            extraEntry.split("=").let { kv ->
                if (kv.size == 2) {
                    val key = kv[0]
                    val value = kv[1]

                    if (key == "admobBiddingKey") {
                        adapters.add(AdMobDSPBanner().apply { this.adID = value })
                    }
                }
            }
        }

        // Every adapter gets the waterfall id as its request id, plus the activity and the pixel
        // size of the chosen banner size.
        adapters.forEach {
            it.requestId = waterfallId
            it.activity = activity
            it.setBannerSize(size)
        }

        return adapters
    }

    private fun createListener(): RTBBannerViewDelegate {
        return object : RTBBannerViewDelegate {
            override fun bannerViewDidRecordClick(bannerView: RTBBannerView, networkName: String) {
                notifyListenerThatAdWasClicked()
            }

            override fun bannerViewDidReceiveAd(
                bannerView: RTBBannerView,
                bidInfo: RTBBidInfo,
                networkName: String
            ) {
                // The price is stored before notifying so that getPrice is already valid when
                // listeners read it. The CPM is always recorded as USD.
                this@GraviteRTBBanner.price =
                    Ad.Price(bidInfo.priceCPM.toDouble(), PriceInfo.Currency.USD)
                configManager?.didLoadAd(networkName, bidInfo.bidder)
                notifyListenerThatAdWasLoaded()
            }

            override fun bannerViewDidPauseForAd(bannerView: RTBBannerView, networkName: String) {
                notifyListenerPauseForAd()
            }

            override fun bannerViewDidResumeAfterAd(bannerView: RTBBannerView, networkName: String) {
            }

            override fun bannerViewDidFailToRender(error: String, networkName: String) {
                // Both failure paths update the manager before notifying, so the reporting config
                // reflects the failing network.
                configManager?.didFailToLoad(networkName)
                notifyListenerThatAdFailedToLoad(error)
            }

            override fun bannerViewDidFailToReceiveAd(
                bannerView: RTBBannerView,
                error: String,
                networkName: String
            ) {
                configManager?.didFailToLoad(networkName)
                notifyListenerThatAdFailedToLoad(error)
            }
        }
    }

    override fun unloadInternal() {
        banner = null
        adapters?.forEach { it.unload() }
    }

    override fun pause() {
        // Adapters pause before the base class does, and resume after it.
        adapters?.forEach { it.pause() }
        super.pause()
    }

    override fun resume(activity: Activity) {
        super.resume(activity)
        adapters?.forEach { it.resume(activity) }
    }

    override fun getBannerView(): View? {
        return banner
    }

    internal override fun getConfigForReporting(): AdConfig? {
        return configManager?.getConfig()
    }

    internal override fun getBidderName(): String? {
        return configManager?.currentBidderName
    }
}

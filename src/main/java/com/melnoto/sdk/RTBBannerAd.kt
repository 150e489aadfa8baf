/*
 * Wraps a BannerLoader, which also serves as the displayed view, behind a public banner API with a
 * fixed RTBBannerSize. Construction initializes the SDK with the application context and installs
 * a listener that logs each loader callback and forwards it to the optional delegate. Callers set
 * dspAdapters and delegate, call load with a request configuration, and read bannerView to get the
 * loader sized in pixels and prepared for display.
 */
package com.melnoto.sdk

import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import android.widget.FrameLayout
import com.melnoto.sdk.banner.BannerListener
import com.melnoto.sdk.banner.BannerLoader
import com.melnoto.sdk.response.AdData
import com.melnoto.sdk.core.LogTagProvider
import com.melnoto.sdk.core.SdkInitializer
import com.melnoto.sdk.util.dpToPx
import com.melnoto.sdk.util.logInfo
import com.melnoto.sdk.protocols.RTBDSPBannerProtocol

public class RTBBannerAd @Throws(PackageManager.NameNotFoundException::class) constructor(
    context: Context,
    public val bannerSize: RTBBannerSize
) {

    private val logger = LogTagProvider { tag }
    private val bannerLoader: BannerLoader = BannerLoader(context)

    /**
     * Read at each callback, so it can be set or replaced after construction; while it is null,
     * loader events are only logged.
     */
    public var delegate: RTBBannerAdDelegate? = null

    /**
     * Has no backing field: reads and writes go straight to the loader, so the loader always holds
     * the current list.
     */
    public var dspAdapters: List<RTBDSPBannerProtocol>
        get() = bannerLoader.dspAdapters
        set(value) {
            bannerLoader.dspAdapters = value
        }


    init {
        val listener = object : BannerListener {
            override fun abstractBannerDidClick(networkName: String) {
                logger.logInfo("Banner from network: $networkName recorded click")
                delegate?.bannerAdDidRecordClick(networkName)
            }

            override fun abstractBannerDidFailToLoad(error: String, networkName: String) {
                logger.logInfo("Banner from network: $networkName failed to load with error: $error")
                delegate?.bannerAdDidFailToReceiveAd(error, networkName)
            }

            override fun abstractBannerDidFailToRender(error: String, networkName: String) {
                logger.logInfo("Banner from network: ${networkName} did fail to render with error: ${error}")
                delegate?.bannerAdDidFailToRender(error, networkName)
            }

            // A null rendering adapter in the response becomes an empty string in the bid info.
            override fun abstractBannerDidLoad(response: AdData, networkName: String) {
                val bidInfo = RTBBidInfo(response.price, response.renderingAdapter ?: "")
                logger.logInfo("Banner from network: $networkName did load with bid info: $bidInfo")
                delegate?.bannerAdDidReceiveAd(bidInfo, networkName)
            }

            override fun abstractBannerDidPauseForAd(networkName: String) {
                logger.logInfo("Banner from network: ${networkName} did pause for ad")
                delegate?.bannerAdDidPauseForAd(networkName)
            }

            override fun abstractBannerDidResumeAfterAd(networkName: String) {
                logger.logInfo("Banner from network: ${networkName} did resume after ad")
                delegate?.bannerAdDidResumeAfterAd(networkName)
            }
        }

        // Uses the application context, not the passed one, and runs before the listener is
        // attached; bannerLoader is already built here because the property initializers above run
        // before this block.
        SdkInitializer.initializeSdk(context.applicationContext)
        bannerLoader.setDelegate(listener)
    }

    /**
     * A getter with side effects: each read resizes the loader view to bannerSize converted from
     * dp to pixels and calls prepareForDisplay again.
     */
    public val bannerView: View
        get() {
            logger.logInfo("Returning banner view")
            val bannerReceivedView = bannerLoader
            // Existing layout params are resized in place so their type and other fields stay; a
            // FrameLayout.LayoutParams is created only when none are set.
            if (bannerReceivedView.layoutParams != null) {
                bannerReceivedView.layoutParams.width = bannerSize.width.dpToPx()
                bannerReceivedView.layoutParams.height = bannerSize.height.dpToPx()
            } else {
                bannerReceivedView.layoutParams = FrameLayout.LayoutParams(bannerSize.width.dpToPx(), bannerSize.height.dpToPx())
            }
            bannerLoader.prepareForDisplay()
            return bannerReceivedView
        }

    /**
     * The loader gets this ad's fixed bannerSize with the configuration; results arrive through
     * the listener, not as a return value.
     */
    public fun load(configuration: RTBBannerRequestConfiguration) {
        logger.logInfo("Load method called with configuration $configuration")

        bannerLoader.load(configuration, bannerSize)
    }

    private companion object {
        private const val tag = "RTBBannerAd"
    }
}

/*
 * Hosts a BannerLoader as its only child view, sizes itself to the selected banner size in pixels,
 * and turns the loader's callbacks into calls on an optional delegate. Each of the three
 * constructors builds the loader, creates the same listener, initializes the SDK with the
 * application context, attaches the listener and adds the loader as a child. load hands the
 * request configuration and the current bannerSize to the loader, and dspAdapters is stored on the
 * loader rather than here. The delegate is read when each event arrives, so it can be set or
 * replaced after construction.
 */
package com.melnoto.sdk

import android.content.Context
import android.content.pm.PackageManager
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import com.melnoto.sdk.banner.BannerListener
import com.melnoto.sdk.banner.BannerLoader
import com.melnoto.sdk.response.AdData
import com.melnoto.sdk.core.DimensionUtils
import com.melnoto.sdk.core.LogTagProvider as LogTag
import com.melnoto.sdk.core.Logger
import com.melnoto.sdk.core.SdkInitializer
import com.melnoto.sdk.protocols.RTBDSPBannerProtocol

/**
 * A banner view to load and display banner ad.
 */
class RTBBannerView: FrameLayout {

    /**
     * A reference to the delegate to receive RTBBannerView events.
     */
    var delegate: RTBBannerViewDelegate? = null

    /**
     * A size of a banner. [RTBBannerSize.banner320x50] is default.
     */
    var bannerSize = RTBBannerSize.banner320x50
        set(value) {
            // The field is assigned first so the pixel sizes below come from the new value; for
            // banner320x50 they are dpToPx(320) by dpToPx(50).
            field = value
            // Existing params are changed in place; no new params object is set in this branch.
            if (this.layoutParams != null) {
                this.layoutParams.width = DimensionUtils.dpToPx(field.width)
                this.layoutParams.height = DimensionUtils.dpToPx(field.height)
            } else {
                // This assignment goes through the overridden setLayoutParams, which applies
                // bannerSize again to the same values.
                this.layoutParams = FrameLayout.LayoutParams(
                    DimensionUtils.dpToPx(field.width),
                    DimensionUtils.dpToPx(field.height))
            }
        }

    /**
     * A list of DSP adapters
     */
    var dspAdapters: List<RTBDSPBannerProtocol>?
        get() = bannerLoader.dspAdapters
        set(value) { bannerLoader.dspAdapters = value }

    /**
     * Passed to Logger.formatMessage so every message from this view carries the same tag.
     */
    private val logTag: LogTag = LogTag { "RTBBannerView" }

    /**
     * Assigned in every constructor before the listener that refers to it; load and dspAdapters
     * both go straight to it.
     */
    private val bannerLoader: BannerLoader

    @Throws(PackageManager.NameNotFoundException::class)
    constructor(context: Context) : super(context) {
        bannerLoader = BannerLoader(context)

        // Each callback logs and then forwards to the delegate with this view as sender, keeping
        // the network name the loader reported.
        val bannerListener: BannerListener = object : BannerListener {

            override fun abstractBannerDidClick(networkName: String) {
                // The message string is built only when Logger.isLoggable(3) is true, so
                // formatting is skipped otherwise.
                if (Logger.isLoggable(3)) {
                    Logger.log(3, Logger.formatMessage(logTag, "Banner from network: $networkName recorded click"))
                }
                // With no delegate set the event is only logged and then dropped.
                delegate?.bannerViewDidRecordClick(this@RTBBannerView, networkName)
            }

            override fun abstractBannerDidFailToLoad(error: String, networkName: String) {
                if (Logger.isLoggable(3)) {
                    Logger.log(3, Logger.formatMessage(logTag, "Banner from network: $networkName failed to load with error: $error"))
                }
                delegate?.bannerViewDidFailToReceiveAd(this@RTBBannerView, error, networkName)
            }

            override fun abstractBannerDidFailToRender(error: String, networkName: String) {
                if (Logger.isLoggable(3)) {
                    Logger.log(3, Logger.formatMessage(logTag, "Banner from network: $networkName did fail to render with error: $error"))
                }
                // Unlike the other callbacks this one passes no view, matching the delegate
                // method's signature.
                delegate?.bannerViewDidFailToRender(error, networkName)
            }

            override fun abstractBannerDidLoad(response: AdData, networkName: String) {
                // A null bidder becomes an empty string, so RTBBidInfo always holds a non-null
                // bidder; the price is copied from pricingCpm.
                val bidInfo = RTBBidInfo(response.pricingCpm, response.bidder.orEmpty())
                if (Logger.isLoggable(3)) {
                    Logger.log(3, Logger.formatMessage(logTag, "Banner from network: $networkName did load with bid info: $bidInfo"))
                }
                // The loader is reset before the delegate hears of the load, so anything the
                // delegate starts from its callback runs after the reset.
                bannerLoader.reset()
                delegate?.bannerViewDidReceiveAd(this@RTBBannerView, bidInfo, networkName)
            }

            override fun abstractBannerDidPauseForAd(networkName: String) {
                if (Logger.isLoggable(3)) {
                    Logger.log(3, Logger.formatMessage(logTag, "Banner from network: $networkName did pause for ad"))
                }
                delegate?.bannerViewDidPauseForAd(this@RTBBannerView, networkName)
            }

            override fun abstractBannerDidResumeAfterAd(networkName: String) {
                if (Logger.isLoggable(3)) {
                    Logger.log(3, Logger.formatMessage(logTag, "Banner from network: $networkName did resume after ad"))
                }
                delegate?.bannerViewDidResumeAfterAd(this@RTBBannerView, networkName)
            }
        }

        // Runs on every construction, with the application context rather than the context given
        // to the view.
        SdkInitializer.initialize(context.applicationContext)
        // The listener is attached before any load can be started, so no loader event arrives
        // without it.
        bannerLoader.delegate = bannerListener
        // Added without explicit params, so FrameLayout gives the loader MATCH_PARENT in both
        // directions inside this view.
        addView(bannerLoader)
    }

    /**
     * Repeats the first constructor step for step; a change to the listener or setup order must be
     * made in all three constructors.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        bannerLoader = BannerLoader(context)

        val bannerListener: BannerListener = object : BannerListener {

            override fun abstractBannerDidClick(networkName: String) {
                if (Logger.isLoggable(3)) {
                    Logger.log(3, Logger.formatMessage(logTag, "Banner from network: $networkName recorded click"))
                }
                delegate?.bannerViewDidRecordClick(this@RTBBannerView, networkName)
            }

            override fun abstractBannerDidFailToLoad(error: String, networkName: String) {
                if (Logger.isLoggable(3)) {
                    Logger.log(3, Logger.formatMessage(logTag, "Banner from network: $networkName failed to load with error: $error"))
                }
                delegate?.bannerViewDidFailToReceiveAd(this@RTBBannerView, error, networkName)
            }

            override fun abstractBannerDidFailToRender(error: String, networkName: String) {
                if (Logger.isLoggable(3)) {
                    Logger.log(3, Logger.formatMessage(logTag, "Banner from network: $networkName did fail to render with error: $error"))
                }
                delegate?.bannerViewDidFailToRender(error, networkName)
            }

            override fun abstractBannerDidLoad(response: AdData, networkName: String) {
                val bidInfo = RTBBidInfo(response.pricingCpm, response.bidder.orEmpty())
                if (Logger.isLoggable(3)) {
                    Logger.log(3, Logger.formatMessage(logTag, "Banner from network: $networkName did load with bid info: $bidInfo"))
                }
                bannerLoader.reset()
                delegate?.bannerViewDidReceiveAd(this@RTBBannerView, bidInfo, networkName)
            }

            override fun abstractBannerDidPauseForAd(networkName: String) {
                if (Logger.isLoggable(3)) {
                    Logger.log(3, Logger.formatMessage(logTag, "Banner from network: $networkName did pause for ad"))
                }
                delegate?.bannerViewDidPauseForAd(this@RTBBannerView, networkName)
            }

            override fun abstractBannerDidResumeAfterAd(networkName: String) {
                if (Logger.isLoggable(3)) {
                    Logger.log(3, Logger.formatMessage(logTag, "Banner from network: $networkName did resume after ad"))
                }
                delegate?.bannerViewDidResumeAfterAd(this@RTBBannerView, networkName)
            }
        }

        SdkInitializer.initialize(context.applicationContext)
        bannerLoader.delegate = bannerListener
        addView(bannerLoader)
    }

    /**
     * Third copy of the same setup, differing only in the super call that also passes
     * defStyleAttr.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        bannerLoader = BannerLoader(context)

        val bannerListener: BannerListener = object : BannerListener {

            override fun abstractBannerDidClick(networkName: String) {
                if (Logger.isLoggable(3)) {
                    Logger.log(3, Logger.formatMessage(logTag, "Banner from network: $networkName recorded click"))
                }
                delegate?.bannerViewDidRecordClick(this@RTBBannerView, networkName)
            }

            override fun abstractBannerDidFailToLoad(error: String, networkName: String) {
                if (Logger.isLoggable(3)) {
                    Logger.log(3, Logger.formatMessage(logTag, "Banner from network: $networkName failed to load with error: $error"))
                }
                delegate?.bannerViewDidFailToReceiveAd(this@RTBBannerView, error, networkName)
            }

            override fun abstractBannerDidFailToRender(error: String, networkName: String) {
                if (Logger.isLoggable(3)) {
                    Logger.log(3, Logger.formatMessage(logTag, "Banner from network: $networkName did fail to render with error: $error"))
                }
                delegate?.bannerViewDidFailToRender(error, networkName)
            }

            override fun abstractBannerDidLoad(response: AdData, networkName: String) {
                val bidInfo = RTBBidInfo(response.pricingCpm, response.bidder.orEmpty())
                if (Logger.isLoggable(3)) {
                    Logger.log(3, Logger.formatMessage(logTag, "Banner from network: $networkName did load with bid info: $bidInfo"))
                }
                bannerLoader.reset()
                delegate?.bannerViewDidReceiveAd(this@RTBBannerView, bidInfo, networkName)
            }

            override fun abstractBannerDidPauseForAd(networkName: String) {
                if (Logger.isLoggable(3)) {
                    Logger.log(3, Logger.formatMessage(logTag, "Banner from network: $networkName did pause for ad"))
                }
                delegate?.bannerViewDidPauseForAd(this@RTBBannerView, networkName)
            }

            override fun abstractBannerDidResumeAfterAd(networkName: String) {
                if (Logger.isLoggable(3)) {
                    Logger.log(3, Logger.formatMessage(logTag, "Banner from network: $networkName did resume after ad"))
                }
                delegate?.bannerViewDidResumeAfterAd(this@RTBBannerView, networkName)
            }
        }

        SdkInitializer.initialize(context.applicationContext)
        bannerLoader.delegate = bannerListener
        addView(bannerLoader)
    }

    /**
     * Main method to invoke ad load.
     * @param configuration A configuration of the banner request.
     */
    fun load(configuration: RTBBannerRequestConfiguration) {
        if (Logger.isLoggable(3)) {
            Logger.log(3, Logger.formatMessage(logTag, "Load method called with configuration $configuration"))
        }

        // bannerSize is read at call time, so a size change must happen before load to affect this
        // request.
        bannerLoader.load(configuration, bannerSize)
    }

    /**
     * Whatever width and height the caller supplies, including values inflated from XML, are
     * replaced by the banner size in pixels.
     */
    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        // Super runs first so that this.layoutParams below refers to the params just given.
        super.setLayoutParams(params)

        if (this.layoutParams != null) {
            this.layoutParams.width = DimensionUtils.dpToPx(bannerSize.width)
            this.layoutParams.height = DimensionUtils.dpToPx(bannerSize.height)
        } else {
            // For null params this assignment re-enters setLayoutParams once with non-null params,
            // which take the first branch, so the recursion stops there.
            this.layoutParams = FrameLayout.LayoutParams(
                DimensionUtils.dpToPx(bannerSize.width),
                DimensionUtils.dpToPx(bannerSize.height))
        }
    }

}

package com.melnoto.sdk.banner

import com.melnoto.sdk.RTBBannerRequestConfiguration
import com.melnoto.sdk.RTBBannerSize

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import com.melnoto.sdk.RTBDSPSignalCollector
import com.melnoto.sdk.core.Logger2
import com.melnoto.sdk.core.Logger3
import com.melnoto.sdk.mraid.MraidBridge
import com.melnoto.sdk.mraid.MraidInlineView
import com.melnoto.sdk.mraid.MraidListener
import com.melnoto.sdk.protocols.RTBDSPBannerDelegate
import com.melnoto.sdk.protocols.RTBDSPBannerProtocol
import com.melnoto.sdk.request.VideoAdRequest
import com.melnoto.sdk.response.AdData

/**
 * Banner container view. Shows either the banner view of the DSP adapter whose bidder
 * matches the ad response or the creative rendered in an [MraidInlineView].
 */
class BannerLoader(context: Context) : FrameLayout(context) {

    /** Network name passed to every delegate callback. */
    val networkName: String = "Gravite"

    /** Receives the banner lifecycle events. */
    var delegate: BannerListener? = null

    /** DSP adapters that can host the creative, matched by bidder name.
     *  Setting this property makes [bannerDelegate] the ad delegate of each adapter. */
    var dspAdapters: List<RTBDSPBannerProtocol>? = null
        set(value) {
            // The setter runs only on later assignments, after bannerDelegate is set, so each
            // adapter gets a non-null delegate.
            field = value
            value?.forEach { it.adDelegate = bannerDelegate }
        }

    /** Response of the most recent successful ad request. */
    var adResponse: AdData? = null

    val logger = Logger2 { getTypeName() }

    /** MRAID view showing the current creative, if one was rendered. */
    var mraidView: MraidInlineView? = null

    /**
     * This request object sends the banner bid; its result reaches BannerRequestListener, which is
     * attached in init.
     */
    val signalCollector = VideoAdRequest()

    /**
     * Delegate callbacks and view work are posted through this handler to the main thread.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    /** Signal collector used to gather signals before the bid request. */
    val collector = RTBDSPSignalCollector()

    /**
     * Initializers and init blocks run in declaration order, so signalCollector exists here but
     * the later listener properties do not. The listener only stores the reference.
     */
    init {
        signalCollector.setListener(BannerRequestListener(this))
    }

    /** Listener of [mraidView]; reports render failures to [delegate]. */
    val renderListener: MraidListener = RenderFailureListener(this)

    /** Bridge of [mraidView]; opens click targets and notifies [delegate] of the click and pause. */
    val urlListener: MraidBridge = UrlOpenListener(this)

    /** Lifecycle callbacks registered while a clicked ad is open; report the resume after the ad. */
    val lifecycleCallbacks: Application.ActivityLifecycleCallbacks = ResumeAfterAdCallbacks(this)

    /** Ad delegate set on every adapter in [dspAdapters]; forwards their events to [delegate]. */
    val bannerDelegate: RTBDSPBannerDelegate = DspBannerDelegate(this)

    /**
     * Shows the current [adResponse]: through the DSP adapter whose bidder matches, or as a
     * creative in a new [MraidInlineView]. Logs and returns when there is no ad response.
     */
    /**
     * Collects the DSP adapters' signals, then asks for a bid of this size.
     */
    fun load(configuration: RTBBannerRequestConfiguration, size: RTBBannerSize) {
        collector.collectSignal(dspAdapters.orEmpty(), SignalLoadTask(this, configuration, size))
    }

    /**
     * Ends a load that brought an ad: the ad is shown.
     */
    fun reset() {
        renderAd()
    }

    fun renderAd() {
        val adResponse = this.adResponse
        if (adResponse == null) {
            val logger = logger
            if (Logger3.isLoggable(Log.ERROR)) {
                Logger3.logLong(Log.ERROR, Logger3.withPrefix(logger, "Failed to render, no ad response available"))
            }
            return
        }
        // The first adapter with a matching bidder wins. With no adapters or no match, the
        // creative is rendered as MRAID.
        val protocol = dspAdapters?.firstOrNull { it.bidderName == adResponse.bidder }
        if (protocol != null) {
            val logger = logger
            if (Logger3.isLoggable(Log.DEBUG)) {
                Logger3.logLong(Log.DEBUG, Logger3.withPrefix(logger, "Will present ad from ${adResponse.bidder}"))
            }
            val bannerView = protocol.getBannerView()
            if (bannerView == null) {
                val errorLogger = this.logger
                if (Logger3.isLoggable(Log.ERROR)) {
                    Logger3.logLong(Log.ERROR, Logger3.withPrefix(errorLogger, "Failed to get the banner ad view from the DSP adapter"))
                }
                return
            }
            showBannerView(bannerView)
        } else {
            // Example: with pricingCpm 2.0, "${AUCTION_PRICE}" in the markup becomes "2.0" before
            // the view loads it.
            val html = adResponse.adCreative.replace(
                "\${AUCTION_PRICE}",
                adResponse.pricingCpm.toString()
            )
            // The MRAID view gets an empty list here.
            val handlers = ArrayList<String>()
            val banner = MraidInlineView(context, html, handlers, renderListener, urlListener)
            // showBannerView destroys the previous mraidView, so it must run before the field is
            // reassigned. Reversing these lines would destroy the new view.
            showBannerView(banner)
            mraidView = banner
        }
    }

    /**
     * Tears down the current [mraidView], if any, and makes [view] this view's only child.
     */
    fun showBannerView(view: View) {
        // The old MRAID view is destroyed at once, while it stays attached until the posted swap
        // runs.
        mraidView?.destroy()
        // The swap is queued on the view's thread and happens after this call returns.
        post { replaceView(this, view) }
    }

    companion object {
        /** Name used as the log prefix of this view. */
        fun getTypeName(): String = "RTBAbstractBannerView"

        /**
         * Removes all current child views and adds [view] as the only child.
         */
        fun replaceView(owner: BannerLoader, view: View) {
            // Removing all children first keeps exactly one banner attached.
            owner.removeAllViews()
            owner.addView(view)
        }
    }
}

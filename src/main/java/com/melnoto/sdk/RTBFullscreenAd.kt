package com.melnoto.sdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.melnoto.sdk.signal.SignalCollectedCallback
import com.melnoto.sdk.request.BidManager
import com.melnoto.sdk.request.BidRequestListener
import com.melnoto.sdk.response.AdData
import com.melnoto.sdk.core.Logger
import com.melnoto.sdk.core.SdkInitializer
import com.melnoto.sdk.internal.adformats.fullscreen.RTBFullscreenActivity
import com.melnoto.sdk.protocols.RTBBidderExtraInfo
import com.melnoto.sdk.protocols.RTBDSPInterstitialDelegate
import com.melnoto.sdk.protocols.RTBDSPInterstitialProtocol

/**
 * Manages the lifecycle of a fullscreen ad; from load/request to ad loading state, to presentation of the ad.
 *
 * Lifecycle of loading and presenting fullscreen ad
 * 1. the RTBFullscreenAd instance is instantiated
 * 2. assign custom DSP adapters by setting [dspAdapters]
 * 3. assign instance of [RTBFullscreenDelegate]
 * 4. request ad load with [RTBFullscreenRequestConfiguration] - [load] function
 * 5. DSP adapters will report load event/error which will be relayed to the RTBFullscreenAd delegate
 * 6. if instantiated DSP adapter reports an successful ad load, call [show] method to present the fullscreen ad
 */
class RTBFullscreenAd(context: Context) {

    internal val logger = Logger(::getTag)

    internal val bidManager: BidManager = BidManager()
    var delegate: RTBFullscreenDelegate? = null
    /**
     * Assigning a list hooks every adapter in it to dspAdDelegate; adapters added to the list
     * after assignment are not hooked, so reassign the whole list.
     */
    var dspAdapters: List<RTBDSPInterstitialProtocol>? = null
        set(value) {
            field = value
            value?.forEach {
                it.adDelegate = dspAdDelegate
            }
        }
    internal var broadcastReceiver: RTBFullscreenAdBroadcastReceiver? = null
    internal val mainHandler = Handler(Looper.getMainLooper())
    private val signalCollector = RTBDSPSignalCollector()
    /**
     * Non-null means a winning bid is held and not yet shown; load refuses to run while it is set,
     * and showing it, or its adapter failing to load it, clears it.
     */
    private var adResponse: AdData? = null
    /**
     * Set only when an adapter reports a loaded creative; show prefers this adapter over the
     * built-in activity.
     */
    private var loadedDspAdapter: RTBDSPInterstitialProtocol? = null
    private var forceCloseButton = false
    internal var activity: Activity? = null
    internal val adNetworkName = "Gravite"

    init {
        val appContext = context.applicationContext
        // Initializes SDK internal components
        SdkInitializer.initialize(appContext)

        bidManager.setListener(object:
            BidRequestListener {
            override fun requestDidFail(errorMessage: String) {
                logger.debug("Failure: $errorMessage")
                adResponse = null
                loadedDspAdapter = null
                // Listener callbacks are posted to the main looper so the delegate is always
                // called on the main thread.
                mainHandler.post { notifyDidFailToReceiveAd(this@RTBFullscreenAd, errorMessage) }
            }

            override fun requestDidSuccess(response: AdData) {
                logger.debug("Ad request success!")
                // The price macro is substituted into the markup before storing, e.g. price 1.5
                // turns "${AUCTION_PRICE}" into "1.5".
                response.adCreative = response.adCreative.replace("\${AUCTION_PRICE}", response.pricingCpm.toString())

                adResponse = response
                // Cleared on every success so an adapter from an earlier load cannot be shown for
                // this response.
                loadedDspAdapter = null
                // Only the first adapter whose bidderName matches the winning bidder renders; with
                // no match, the built-in activity renders the markup on show.
                dspAdapters?.firstOrNull { it.bidderName == response.bidder }
                    ?.let { dspAdapter ->
                        logger.debug("Will pass the ad to ${response.bidder}")

                        // Attach auction price to nurl if present
                        val nurl = response.impressionUrl?.replace(
                            "\${AUCTION_PRICE}",
                            response.pricingCpm.toString()
                        )
                        mainHandler.post { renderAd(dspAdapter, response, nurl) }
                    }
                    ?: run {
                        // A null bidderName is reported as an empty string.
                        val bidInfo = RTBBidInfo(response.pricingCpm, response.bidder ?: "")
                        mainHandler.post { notifyDidReceiveAd(this@RTBFullscreenAd, bidInfo) }
                    }
            }

            private fun renderAd(dspAdapter: RTBDSPInterstitialProtocol, response: AdData, nurl: String?) {
                dspAdapter.renderCreative(
                    response.adCreative, RTBBidderExtraInfo(
                        response.clickUrl,
                        nurl
                    )
                )
            }

            private fun notifyDidReceiveAd(fullscreenAd: RTBFullscreenAd, bidInfo: RTBBidInfo) {
                fullscreenAd.delegate?.fullscreenAdDidReceiveAd(
                    fullscreenAd,
                    bidInfo,
                    fullscreenAd.adNetworkName
                )
            }

            private fun notifyDidFailToReceiveAd(
                fullscreenAd: RTBFullscreenAd,
                errorMessage: String
            ) {
                fullscreenAd.delegate?.fullscreenAdDidFailToReceiveAd(
                    fullscreenAd,
                    errorMessage,
                    fullscreenAd.adNetworkName
                )
            }
        })
    }

    /**
     * Declared after init, but only read when dspAdapters is assigned, which happens after
     * construction, so it is never null when attached.
     */
    private val dspAdDelegate = object : RTBDSPInterstitialDelegate {
        override fun dspAdViewDidFailToReceiveAd(
            ad: RTBDSPInterstitialProtocol,
            errorMessage: String,
            networkName: String
        ) {
            logger.debug("error: $errorMessage - for DSP adapter with name: $networkName")
            adResponse = null
            loadedDspAdapter = null
            delegate?.fullscreenAdDidFailToReceiveAd(
                this@RTBFullscreenAd, errorMessage,
                networkName
            )
        }

        override fun dspAdViewDidReceiveAd(ad: RTBDSPInterstitialProtocol, networkName: String) {
            // Price 0 and an empty bidder name are reported if no response is held when an adapter
            // reports a load.
            val bidInfo = RTBBidInfo(adResponse?.pricingCpm ?: 0f, adResponse?.bidder ?: "")
            logger.debug("ad loaded for DSP adapter with name: $networkName and bid info: $bidInfo")
            // Not posted to the main handler, so delegate calls from here run on whatever thread
            // the adapter uses.
            loadedDspAdapter = ad
            delegate?.fullscreenAdDidReceiveAd(this@RTBFullscreenAd, bidInfo, networkName)
        }

        override fun dspAdViewDidPauseForAd(ad: RTBDSPInterstitialProtocol, networkName: String) {
            logger.debug("for DSP adapter with name: $networkName")
            delegate?.fullscreenAdDidPauseForAd(this@RTBFullscreenAd, networkName)
        }

        override fun dspAdViewDidResumeAfterAd(
            ad: RTBDSPInterstitialProtocol,
            networkName: String
        ) {
            logger.debug("for DSP adapter with name: $networkName")
            delegate?.fullscreenAdDidResumeAfterAd(this@RTBFullscreenAd, networkName)
        }

        override fun dspAdViewDidRecordClick(ad: RTBDSPInterstitialProtocol, networkName: String) {
            logger.debug("for DSP adapter with name: $networkName")
            delegate?.fullscreenAdDidRecordClick(this@RTBFullscreenAd, networkName)
        }
    }

    /**
     * Loads the fullscreen ad.
     * @param [configuration] is initialized class for the purpose of providing configuration data to the SDK.
     */
    fun load(configuration: RTBFullscreenRequestConfiguration): Boolean {
        // A second load while an ad is pending would overwrite the held response, so it is
        // rejected and returns false.
        if (adResponse != null) {
            logger.error("Cannot load a new ad when ad is already loaded, " +
                    "to present the ad call show(activity) method.")
            return false
        }

        logger.debug("Will load with placementId: ${configuration.getPlacementId()}, " +
                "for appId: ${configuration.getBundleId()}")

        // Stored now because it is only read later when the built-in activity starts.
        forceCloseButton = configuration.forceCloseButtonForMraid
        signalCollector.collectSignal(
            dspAdapters,
            SignalCollectedCallback(this, configuration)
        )
        return true
    }

    /**
     * If ad was successfully loaded, this method presents it. When the ad is presented, RTBFullscreenAd delegate
     * will report [RTBFullscreenDelegate.fullscreenAdDidPauseForAd] event. When the ad is dismissed, RTBFullscreenAd delegate
     * will report [RTBFullscreenDelegate.fullscreenAdDidResumeAfterAd] event.
     * If called without loaded ad, nothing will be presented.
     * @param [activity] is the Activity to present the fullscreen activity
     */
    fun show(activity: Activity): Boolean {
        // An adapter's own show result wins; the built-in activity is used only when no adapter
        // has loaded.
        val adapter = loadedDspAdapter ?: return startFullscreenActivity(activity)
        val shown = adapter.show(activity)
        if (shown) {
            loadedDspAdapter = null
            adResponse = null
        }
        return shown
    }

    fun startFullscreenActivity(activity: Activity): Boolean {
        val response = adResponse ?: run {
            logger.debug("Cannot show fullscreen, ad not loaded")
            return false
        }

        // A new receiver is registered on each show; it unregisters itself when the activity
        // reports finish.
        broadcastReceiver = RTBFullscreenAdBroadcastReceiver(this)
        val filter = IntentFilter()
        filter.addAction("MRAID_AD_CLICKED")
        filter.addAction("MRAID_FULLSCREEN_ACTIVITY_FINISH")
        // From API 33, RECEIVER_NOT_EXPORTED keeps the receiver from taking these actions from
        // other apps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(
                broadcastReceiver,
                filter,
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            activity.registerReceiver(broadcastReceiver, filter)
        }

        this.activity = activity

        val intent = Intent(this.activity, RTBFullscreenActivity::class.java)
        // Markup is passed through a static field rather than the intent, so only one fullscreen
        // ad's markup is held at a time.
        RTBFullscreenActivity.adMarkupString = response.adCreative
        intent.putExtra("Close_button_delay", response.closeButtonDelay)
        intent.putExtra("Force_native_close_button", forceCloseButton)
        this.activity?.startActivity(intent)

        mainHandler.post { notifyDidPauseForAd(this@RTBFullscreenAd) }

        // Cleared after starting so the same response is not shown twice and a new load is
        // allowed.
        adResponse = null

        return true
    }

    companion object {
        private const val TAG = "RTBFullscreenAd"

        private fun notifyDidPauseForAd(fullscreenAd: RTBFullscreenAd) {
            fullscreenAd.delegate?.fullscreenAdDidPauseForAd(
                fullscreenAd,
                fullscreenAd.adNetworkName
            )
        }

        fun getTag() : String {
            return TAG
        }
    }
}

/*
 * Defines the abstract API of one ad placement and a builder that creates it. The builder gathers
 * optional settings and makes a VisxAdSDKManager, whose fields it fills directly. It then nests a
 * VisxAdViewContainer inside a VisxContainerWrapperView that holds the manager, enables requests
 * and calls loadAd last. So a built manager already has its views and a load in flight.
 */
package com.zendelia.visx.sdk

import android.content.Context
import android.view.View

import com.zendelia.visx.sdk.adview.container.VisxAdViewContainer
import com.zendelia.visx.sdk.adview.container.VisxContainerWrapperView
import com.zendelia.visx.sdk.adview.tracker.ActionTracker
import com.zendelia.visx.sdk.adview.tracker.VisxCallbacks
import com.zendelia.visx.sdk.util.ad.AdSize
import com.zendelia.visx.sdk.util.ad.PlacementType

import org.json.JSONException

/**
 * One ad placement. [Builder] makes it and starts its first load.
 */
abstract class VisxAdManager {
    abstract fun loadAd()
    abstract fun stop()
    abstract fun pause()
    abstract fun resume()

    /** Shows an ad whose response was kept for header bidding. */
    @Throws(JSONException::class)
    abstract fun renderAd()
    abstract fun showModalInterstitial()

    /** The view to put into the publisher's layout. */
    abstract fun getAdContainer(): View
    abstract fun getVisxAdViewContainer(): VisxAdViewContainer?
    abstract fun getAuid(): String
    abstract fun setMaxSizeHeight(maxSizeHeight: Int)
    abstract fun updateUnderstitialPosition()
    abstract fun startDynamicUI(view: View)
    abstract fun stopDynamicUI()
    abstract fun setViewValues(exposureChanged: Double)
    abstract fun setViewValues(exposureChanged: Double, verticalOverlapPercentage: Double, totalPixels: Double, startingPixels: Double, startingPosition: Double)

    /**
     * Each setter returns this builder through apply, so calls chain. fixedSize() and
     * interstitial() only turn their flags on, and no call turns them off again.
     */
    class Builder {
        private var context: Context? = null
        private var callback: VisxCallbacks? = null
        private var adUnitId: String? = null
        private var adSize: AdSize? = null
        private var fixedSize = false
        private var anchorView: View? = null
        private var interstitial = false
        // Passed to the manager unchanged unless setInterstitialBackground is called.
        private var backgroundColor = -1

        fun context(context: Context) = apply { this.context = context }
        fun callback(callback: VisxCallbacks) = apply { this.callback = callback }
        fun visxAdUnitID(adUnitId: String?) = apply { this.adUnitId = adUnitId }

        /** The publisher's size in dp. */
        fun adSize(adSize: AdSize) = apply { this.adSize = adSize }

        /** The ad keeps the given size instead of following its container. */
        fun fixedSize() = apply { fixedSize = true }
        fun anchorView(anchorView: View?) = apply { this.anchorView = anchorView }
        fun interstitial() = apply { interstitial = true }
        fun setInterstitialBackground(color: Int) = apply { backgroundColor = color }

        /**
         * The manager, with its first ad requested. A context and a callback are required.
         */
        fun build(): VisxAdManager {
            // Only context and callback are required. A missing one throws
            // IllegalArgumentException with the given message before any manager exists.
            val context = requireNotNull(context) { "VisxAdManager.Builder needs a context" }
            val callback = requireNotNull(callback) { "VisxAdManager.Builder needs a callback" }
            val manager = VisxAdSDKManager()
            manager.context = context
            // Kotlin delegation with by forwards every VisxCallbacks call on this object to the
            // publisher's callback.
            manager.actionTracker = object : ActionTracker, VisxCallbacks by callback {}
            // A null unit id is stored as an empty string, not as null.
            manager.adUnitId = adUnitId ?: ""
            // Cached and web view sizes both start at the publisher's size, so an AdSize of 300 by
            // 250 sets width 300 and height 250 in both. Without an AdSize these four fields keep
            // the manager's defaults.
            adSize?.let {
                manager.cachedWidth = it.size.width
                manager.cachedHeight = it.size.height
                manager.webViewWidth = it.size.width
                manager.webViewHeight = it.size.height
            }
            manager.isInterstitial = interstitial
            // Non-interstitial builds leave placementType at the manager's default.
            if (interstitial) manager.placementType = PlacementType.INTERSTITIAL
            manager.responsive = !fixedSize
            manager.anchorView = anchorView
            manager.backgroundColor = backgroundColor
            // The wrapper holds the manager, and the ad view container is added inside it. This
            // all happens before loadAd runs.
            manager.containerWrapper = VisxContainerWrapperView(context, manager)
            manager.adViewContainer = VisxAdViewContainer(context)
            manager.containerWrapper?.addView(manager.adViewContainer)
            manager.adRequestEnabled = true
            manager.loadAd()
            return manager
        }
    }
}

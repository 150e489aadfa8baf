/*
 * Shows an HTML companion ad as a sticky panel laid over the anchor view, or over the window when
 * there is no anchor. The constructor turns the width and height strings into pixel sizes. The
 * first show() call builds the views on the UI thread: a full-anchor outer layout is added to the
 * window's decor view, holding a sized container with the WebView and a close button. A global
 * layout listener then works out anchorHeight and slideOffset and starts the entry animation on
 * the first layout, which is why it must run before any animation reads those fields. Later show()
 * calls replay the animation, while hideWithAnimation, hide and destroy take the panel away.
 */
package com.zendelia.visx.sdk.adview.effect

import android.graphics.Color
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.ViewTreeObserver
import android.webkit.WebView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.iab.omid.library.yoc.adsession.FriendlyObstructionPurpose
import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.adview.webview.VisxAdView
import com.zendelia.visx.sdk.logger.LogType
import com.zendelia.visx.sdk.logger.VISXLog
import com.zendelia.visx.sdk.logger.VisxLogLevel
import com.zendelia.visx.sdk.mraid.close.CloseEventRegion
import com.zendelia.visx.sdk.mraid.properties.MraidProperties
import com.zendelia.visx.sdk.remote_config.RemoteConfigHandler
import com.zendelia.visx.sdk.remote_config.model.ParametersItem
import com.zendelia.visx.sdk.remote_config.validator.ConfigValidatorUtil
import com.zendelia.visx.sdk.util.Convert
import com.zendelia.visx.sdk.util.display.DisplayUtil
import com.zendelia.visx.sdk.util.omsdk.OMSDKUtil
import kotlin.math.roundToInt

class CompanionHandler internal constructor(private val manager: VisxAdSDKManager, private val html: String, width: String, height: String) {
    internal var outerContainer: RelativeLayout? = null
    internal var webView: WebView? = null
    internal var contentContainer: RelativeLayout? = null
    /**
     * Pixel size is density times the parsed value; for example, a height of "250" at density 2
     * gives 500f, and a non-numeric or non-positive string gives 0.
     */
    private val scaledHeight: Float
    private val scaledWidth: Float
    /**
     * Resting translationY for the vertical slide, written by the layout listener and read by both
     * show and hide animations.
     */
    private var slideOffset = 0f
    /**
     * Measured height of outerContainer, set by the layout listener; buildViews declares a local
     * with the same name that hides this field.
     */
    private var anchorHeight = 0
    private lateinit var closeButton: Button
    /**
     * Set by the layout listener, so show() only replays the animation after the first layout has
     * run.
     */
    private var initialized = false
    /**
     * Keeps the listener from starting the entry animation more than once.
     */
    private var firstLayout = true
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var layoutObserver: ViewTreeObserver? = null
    /**
     * Cleared when the close button is clicked while the manager has an ad view.
     */
    var stickyVisible = true
    /** Whether show and hide act; a refresh of the placement sets it again. */
    var ready = true

    init {
        val scaledHeightFloat = parseSize(height).toFloat()
        scaledHeight = manager.density * scaledHeightFloat
        val scaledWidthFloat = parseSize(width).toFloat()
        scaledWidth = manager.density * scaledWidthFloat

        checkBrandedTakeoverConfig()
    }

    private fun loadHtml() {
        val base64HTML = Base64.encodeToString(
            html.toByteArray(Charsets.UTF_8), Base64.NO_PADDING
        )
        // Posting puts the load on the WebView's message queue; buildViews calls this before
        // adding the WebView to its container.
        webView?.post { webView?.loadData(base64HTML, "text/html; charset=utf-8", "base64") }
    }

    fun showWithAnimation(effect: String) {
        // Removing the listener here means later layouts no longer recompute slideOffset or
        // dismiss the panel on resize or expand.
        if (layoutObserver != null && layoutListener != null && layoutObserver?.isAlive == true) {
            layoutObserver?.removeOnGlobalLayoutListener(layoutListener)
            layoutListener = null
            layoutObserver = null
        }

        // Bottom-aligns the container in the anchor; with anchorHeight 1000 and scaledHeight 500
        // the container sits at y 500.
        contentContainer?.y = anchorHeight - scaledHeight
        contentContainer?.x = 0f
        var animator: ViewPropertyAnimator? = null
        if ("left-to-right" == effect) {
            // Setting x puts the container one width off the left edge; animating translationX
            // back to 0 slides it into place.
            contentContainer?.x = -contentContainer?.width!!.toFloat()
            animator = contentContainer?.animate()
                ?.translationX(0f)
                ?.setListener(AnimateHorizontalListener(this))
            animator?.duration = 500
        } else if ("right-to-left" == effect) {
            contentContainer?.x = contentContainer?.width!!.toFloat()
            animator = contentContainer?.animate()
                ?.translationX(0f)
                ?.setListener(AnimateHorizontalListener(this))
            animator?.duration = 500
        } else {
            // Starts the container one container height below its resting spot, then slides
            // translationY to slideOffset.
            contentContainer?.y = anchorHeight - scaledHeight + contentContainer?.height!!
            animator = contentContainer?.animate()
                ?.translationY(slideOffset)
                ?.setListener(AnimateViewRisingUpListener(this))
            animator?.duration = 500
        }

        VISXLog.log(
            LogType.REMOTE_LOGGING,
            TAG,
            "BrandedTakeoverSuccess",
            VisxLogLevel.DEBUG,
            "showBrandedTakeoverSticky",
            manager
        )

        //inform ad view is displayed
        val adView: VisxAdView? = manager.adView
        // Tells the creative through a JavaScript MRAID event that the sticky is shown.
        adView?.executeJavascript("mraid.fireEvent('visxStickyIsDisplayed');")
    }



    private fun setupCloseButton() {

        //get the close button from object
        closeButton = CloseEventRegion.createCloseButton(manager, webView)

        //set on click listener
        closeButton.setOnClickListener {
            // The "rising-up" hide slides the container down by its own height past slideOffset.
            hideWithAnimation("rising-up")

            // Close for the ad
            val adView: VisxAdView? = manager.adView
            if (adView != null) {
                adView.executeJavascript("mraid.fireEvent('visxStickyIsClosed');")
                stickyVisible = false
            }
        }
    }

    //build webview and container.
    private fun buildViews(effect: String) {
        if (webView == null) {
            webView = WebView(manager.context)
            val wvLP = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            webView?.setLayoutParams(wvLP)
        }
        webView?.id = 50 + 1
        webView?.setBackgroundColor(Color.TRANSPARENT)
        val settings = webView?.settings
        settings?.javaScriptEnabled = true


        if (contentContainer == null) {
            contentContainer = RelativeLayout(manager.context)
        }

        webView?.visibility = View.INVISIBLE
        // The WebView and its container both begin hidden.
        contentContainer?.visibility = View.INVISIBLE

        val containerLP = LinearLayout.LayoutParams(
            scaledWidth.roundToInt(),
            scaledHeight.roundToInt()
        )

        val wvLP = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        contentContainer?.layoutParams = containerLP
        webView?.layoutParams = wvLP


        // Needs an activity with a window; the cast does not accept a null decor view.
        val decorView: ViewGroup = manager.activity?.window?.decorView as ViewGroup
        outerContainer = RelativeLayout(manager.context)

        // Set outercontainer the full size of the anchor
        val location = IntArray(2)
        val anchorHeight: Int
        if (manager.anchorView != null) {
            anchorHeight = manager.anchorView!!.height
            manager.anchorView?.getLocationInWindow(location)
        } else {
            anchorHeight =
                decorView.height - DisplayUtil.getNavigationBarHeight(manager.context)
            decorView.getLocationInWindow(location)
        }
        // Height is anchorHeight plus heightDifference, minus the navigation bar unless the anchor
        // is a RecyclerView; anchor 1200, difference 100 and bar 48 give 1252.
        val anchorLayoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, anchorHeight + (if (manager.anchorView is RecyclerView) manager.heightDifference else manager.heightDifference - DisplayUtil.getNavigationBarHeight(
                manager.context
            ))
        )
        outerContainer?.setLayoutParams(anchorLayoutParams)
        decorView.addView(outerContainer)
        // Lines the overlay's top up with the anchor's (or decor view's) top in window
        // coordinates.
        outerContainer?.y = location[1].toFloat()

        //add mirror view add friendly obstruction
        OMSDKUtil.addFriendlyObstruction(
            outerContainer,
            manager.adSession,
            FriendlyObstructionPurpose.OTHER,
            "Transparent Anchor View Mirror for CompanionAd"
        )

        // Register layout listener
        layoutObserver = outerContainer?.viewTreeObserver
        // Runs on every global layout until showWithAnimation removes it.
        layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            this@CompanionHandler.anchorHeight = outerContainer?.measuredHeight ?: 0
            // Window height 2000, scaledHeight 500 and offsets[1] 100 give slideOffset 1400 when
            // the anchor is not a RecyclerView.
            val offset = if (manager.anchorView is RecyclerView) {
                (outerContainer?.measuredHeight ?: 0) - scaledHeight
            } else {
                DisplayUtil.getWindowSize(manager).height - scaledHeight
            }
            slideOffset = offset - manager.offsets[1]

            // Resized or expanded ads dismiss the sticky instead of showing it
            val state = manager.state
            // The entry animation only starts when the ad is neither resized nor expanded;
            // otherwise the panel slides out.
            if (state != MraidProperties.State.RESIZED && state != MraidProperties.State.EXPANDED) {
                if (firstLayout) {
                    showWithAnimation(effect)
                }
            } else {
                Log.i("VISX_SDK --->", "CompanionHandler dismissed, state resize or expand")
                hideWithAnimation("rising-up")
            }
            // Marked initialized even when the panel was dismissed, so a later show() animates
            // instead of rebuilding.
            initialized = true
            firstLayout = false
        }
        layoutObserver?.addOnGlobalLayoutListener(layoutListener)


        // Load HTML content
        loadHtml()
        // The close button is added after the WebView, so in the RelativeLayout it is drawn above
        // the web content.
        contentContainer?.addView(webView)
        outerContainer?.addView(contentContainer)

        // Setup close button
        setupCloseButton()
        contentContainer?.addView(closeButton)
    }

    fun hideWithAnimation(effect: String) {
        // Does nothing when the views were never built.
        val container = contentContainer ?: return
        // Any effect other than these three strings leaves the container where it is.
        when (effect) {
            "rising-up" -> container.animate()
                .setListener(HideWithAnimationListener(this))
                .translationY(slideOffset + container.height)
                .setDuration(500)
            "left-to-right", "right-to-left" -> container.animate()
                .translationX((if (effect == "left-to-right") container.width else -container.width).toFloat())
                .setDuration(500)
        }
    }

    private fun checkBrandedTakeoverConfig() {
        // Runs only when remote config exists, checking every placement parameter for this ad unit
        // against the branded-takeover disabler key.
        RemoteConfigHandler.instance?.let { configHandler ->
            val configList: List<ParametersItem> = configHandler.getConfigurations(
                manager.adUnitId,
                "placement"
            )
            if (configList.isNotEmpty()) {

                configList.forEach { parameter ->

                    //check disable branded takeover
                    ConfigValidatorUtil.validateNullableDisabler(
                        parameter,
                        "Boolean",
                        "inline.disableBrandedTakeover"
                    ) {

                    }

                }
            }
        }
    }

    /**
     * Removes the companion and its web view.
     */
    fun destroy() {
        // Runs on the manager's UI thread, detaching the overlay from the decor view and releasing
        // the WebView.
        manager.runOnUiThread {
            outerContainer?.let { (it.parent as? ViewGroup)?.removeView(it) }
            webView?.destroy()
            webView = null
        }
    }

    fun hide() {
        // Does nothing without an activity; otherwise it sets every panel view to GONE on the UI
        // thread.
        manager.activity?.let { activity ->
            activity.runOnUiThread {

                contentContainer?.visibility = View.GONE
                webView?.visibility = View.GONE
                // The button only exists after buildViews has run.
                if (::closeButton.isInitialized) closeButton.visibility = View.GONE
                outerContainer?.visibility = View.GONE

            }
        }
    }

    fun show(animation: String, effect: String) {
        // Before the first layout, this builds the views, and the layout listener then animates
        // the panel in.
        if (!initialized) {
            manager.activity?.let { activity ->
                // Asynchronously run on UI thread
                activity.runOnUiThread {
                    // If an earlier queued call has already attached the WebView, the views are
                    // not built a second time.
                    if (webView?.parent == null) buildViews(effect)
                }
            }
        } else if (contentContainer != null) {
            // Asynchronously run on UI thread
            manager.activity?.let { activity ->
                activity.runOnUiThread {
                    // Once initialized, this replays the entry animation with the effect passed in
                    // now.
                    showWithAnimation(effect)
                }
            }
        } else {
            VISXLog.log(
                LogType.REMOTE_LOGGING,
                TAG,
                "BrandedTakeoverFailed : Branded takeover not initialized",
                VisxLogLevel.NOTICE,
                "showBrandedTakeoverSticky",
                manager
            )
        }
    }

    companion object {
        private const val TAG = "CompanionHandler"
        /**
         * Negative or zero values become 0, and a NumberFormatException from Convert is logged and
         * also gives 0; for example, "-5" gives 0.
         */
        private fun parseSize(s: String): Int {
            var result = 0
            try {
                result = if (Convert.stringToInt(s) <= 0) {
                    0
                } else {
                    Convert.stringToInt(s)
                }
            } catch (e: NumberFormatException) {
                Log.i("VISX_SDK --->", "Value for CompanionHandler size is not number")
            }
            return result
        }
    }
}

/*
 * Moves an inline ad into a floating overlay and back again. The constructor reads the ad views
 * and sizes from the manager and builds a close button. It also registers a scroll listener on the
 * anchor view when inline-to-sticky is enabled. redrawUiWithStickyValues takes the ad container
 * out of its wrapper and puts it in a transparent RelativeLayout added to the activity's decor
 * view. It then sizes the ad, repositions it on each layout of that overlay and fires the
 * 'visxToSticky' MRAID event. Scroll checks and the close button both lead to clearStickyEffect,
 * which puts the container back into the wrapper at its inline size on the UI thread. The
 * stickyEnabled flag gates both the clearing and the repositioning.
 */
package com.zendelia.visx.sdk.adview.effect

import android.content.res.Configuration
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.iab.omid.library.yoc.adsession.FriendlyObstructionPurpose
import com.visx.sdk.LogHelper
import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.adview.container.VisxAdViewContainer
import com.zendelia.visx.sdk.adview.container.VisxContainerWrapperView
import com.zendelia.visx.sdk.adview.webview.VisxAdView
import com.zendelia.visx.sdk.logger.LogType
import com.zendelia.visx.sdk.logger.VISXLog
import com.zendelia.visx.sdk.logger.VisxLogEvent
import com.zendelia.visx.sdk.logger.VisxLogLevel
import com.zendelia.visx.sdk.mraid.close.CloseEventRegion
import com.zendelia.visx.sdk.util.display.DisplayUtil
import com.zendelia.visx.sdk.util.display.SizeManager
import com.zendelia.visx.sdk.util.omsdk.OMSDKUtil

/**
 * Holds the sticky state for the single ad of one manager; all view moves happen on the UI thread.
 */
class StickyHandler(internal val manager: VisxAdSDKManager) {

    /**
     * Created in setupCloseButton during init, so it is always set before any setup or restore
     * touches it; it lives inside the ad container only while sticky.
     */
    private lateinit var closeButton: Button
    /**
     * Read once from the manager in initFields; later changes on the manager are not picked up
     * here.
     */
    internal var adView: VisxAdView? = null
    internal var adViewContainer: VisxAdViewContainer? = null
    internal var containerWrapper: VisxContainerWrapperView? = null
    /** The ad was nearly all in view once, so it may turn sticky when it leaves. */
    var reachedViewport = false
    var isTriggered = false

    /**
     * Set to true only at the end of a complete setupStickyContainer, and set to false by
     * restoreLayout and by the scroll checks. While it is false, clearStickyEffect only logs and
     * the layout listener unregisters itself.
     */
    var stickyEnabled = false
    var stickyActive = false
    private var decorView: ViewGroup? = null
    /**
     * A new RelativeLayout is made on each setup, matching the anchor's height and window y, and
     * serves as the parent of the floating ad.
     */
    private var anchorMirror: RelativeLayout? = null

    /**
     * Pixel sizes of the floating ad, first taken from the web view's dp size and replaced by
     * setStickyProperties.
     */
    private var stickyHeight = 0
    private var stickyWidth = 0
    lateinit var properties: StickyProperties
    private var scrollListener: ViewTreeObserver.OnScrollChangedListener? = null
    /**
     * Set to "auto" at the end of init; only "top" and "bottom" enable the scroll-driven clearing
     * in onScrollChanged.
     */
    var stickyPosition: String


    companion object {
        val TAG = "StickyHandler"

        /**
         * Runs on each scroll change of the anchor's view tree. It compares the wrapper's
         * on-screen position with the floating ad's position and ends the sticky state once the
         * inline slot is back where the ad is.
         */
        private fun onScrollChanged(handler: StickyHandler) {
            val adContainer = handler.adViewContainer
            val containerWrapper = handler.containerWrapper

            val anchorRect = Rect()
            // Filled with the anchor's hit rect, then overwritten by the wrapper's visible rect on
            // the next line.
            handler.manager.anchorView?.getHitRect(anchorRect)

            // Continues whenever the wrapper exists; the visibility result itself is not evaluated
            if (containerWrapper?.getLocalVisibleRect(anchorRect) != null) {
                val containerLocation = IntArray(2)
                val stickyLocation = IntArray(2)
                containerWrapper.getLocationOnScreen(containerLocation)
                adContainer?.getLocationOnScreen(stickyLocation)

                val containerTopY = containerLocation[1]
                var navigationHeight = 0

                var top = false
                if (handler.stickyEnabled && handler.stickyPosition == "top") {
                    val context = handler.manager.context
                    val resources = context.resources
                    val orientation = resources.configuration.orientation
                    val id =
                        if (orientation == Configuration.ORIENTATION_PORTRAIT) "navigation_bar_height" else "navigation_bar_height_landscape"
                    // getIdentifier returns 0 when the platform has no such dimen, which leaves
                    // navigationHeight at 0.
                    val resourceId = resources.getIdentifier(id, "dimen", "android")
                    if (resourceId > 0) {
                        navigationHeight =
                            resources.getDimensionPixelSize(resourceId).toFloat().toInt()
                    }
                    // For example, with containerTopY 300, navigationHeight 48, density 2 and an
                    // ad height of 250: 300 + 96 = 396 >= 250, so top is true and sticky ends.
                    // This line needs adViewContainer to be set.
                    top = containerTopY + navigationHeight * handler.manager.density >= adContainer?.height!!
                }

                if (top) {
                    // clearStickyEffect only posts the restore, so the flags below are already
                    // false by the time restoreLayout runs.
                    clearStickyEffect(handler)
                    handler.stickyActive = false
                    handler.stickyEnabled = false
                }

                val containerBottomY = containerTopY + containerWrapper.height
                val containerRightX = containerLocation[0] + containerWrapper.width
                val adLeft = stickyLocation[0]
                val adTop = stickyLocation[1]
                val adRight = adLeft + (adContainer?.width ?: 0)
                val adBottom = adTop + (adContainer?.height ?: 0)
                // Overlap of the sticky ad with the original container on screen
                val colliding = adLeft <= containerRightX && adRight >= containerLocation[0]
                        && adTop <= containerBottomY && adBottom >= containerLocation[1]

                // The bottom case is checked only when the floating ad and the inline slot do not
                // overlap on screen.
                if (!colliding) {
                    var bottom = false
                    if (handler.stickyEnabled && handler.stickyPosition == "bottom") {
                        val mmHeight = DisplayUtil.getCreativeSize(handler.manager).height
                        // The wrapper's top counts as near when it is within the ad height plus
                        // the creative height from the top of the screen.
                        val collidesWithAd = containerTopY <= (adContainer?.height!! + mmHeight)
                        if (collidesWithAd) {
                            val isWithinBounds = handler.anchorMirror!!.height > containerTopY
                            // For example, with containerTopY 1500 and adTop 1505 the gap is 5,
                            // which is not more than 10. Sticky then ends if the mirror is taller
                            // than 1500.
                            val isOutOfBounds = Math.abs(containerTopY - adTop) > 10
                            bottom = isWithinBounds &&
                                (!isOutOfBounds || (containerTopY != 0 && containerTopY < adTop))
                        }
                    }
                    if (bottom) {
                        clearStickyEffect(handler)
                        handler.stickyActive = false
                        handler.stickyEnabled = false
                    }
                }
            }
        }

        /**
         * Returns after logging when sticky is off or a view is missing, so a second call after a
         * restore does nothing else. Without an activity it returns silently and stickyEnabled
         * stays true.
         */
        fun clearStickyEffect(handler: StickyHandler) {
            val anchorMirror = handler.anchorMirror
            val containerWrapper = handler.containerWrapper
            val adContainer = handler.adViewContainer
            if (!handler.stickyEnabled || anchorMirror == null || containerWrapper == null || adContainer == null) {
                handler.logFailure(
                    "VisxAdSDMManager, AnchorViewMirror, VisxContainerWrapperView and/or VisxAdViewContainer null",
                    "clearStickyEffect",
                )
                return
            }
            val activity = handler.manager.activity
            if (activity == null) {
                return
            } else {
                activity.runOnUiThread {
                    restoreLayout(handler)
                }
                return
            }
        }


        /**
         * Positions the sticky ad vertically and centers it horizontally within the decor view.
         *
         * The ad is aligned to the bottom when the position or the sticky position is "bottom",
         * or when the position is "auto" with "manual" sticky mode:
         * - With a RecyclerView anchor view: aligned to the bottom of the anchor view mirror
         * - Otherwise: aligned to the bottom of the creative size
         *
         * In all other cases the ad is placed at the top.
         *
         * @param handler The StickyHandler instance containing all necessary views and properties
         */
        private fun positionAd(handler: StickyHandler) {
            if (handler.anchorMirror == null || handler.adViewContainer == null) {
                handler.logFailure(
                    "AnchorViewMirror and/or VisxAdViewContainer null",
                    "positionStickyAd",
                )
                return
            }

            VISXLog.log(
                LogType.REMOTE_LOGGING, TAG,
                VisxLogEvent.STICKY_EFFECT_SUCCESS.eventValue,
                VisxLogLevel.DEBUG, "positionStickyAd",
                handler.manager
            )

            // Determine whether to position the ad at the bottom based on sticky position settings
            val positionAdToBottom = handler.properties.position == "bottom" ||
                handler.stickyPosition == "bottom" ||
                (handler.properties.position == "auto" && handler.properties.stickyMode == "manual")

            if (positionAdToBottom) {
                // Special handling for RecyclerView anchor views
                if (handler.manager.anchorView is RecyclerView) {
                    // The y value is relative to the mirror, so this aligns the ad's bottom with
                    // the mirror's bottom. For example, a mirror of 1800 and a sticky height of
                    // 250 give y = 1550.
                    handler.adViewContainer?.y =
                        ((handler.anchorMirror?.measuredHeight ?: 0) - handler.stickyHeight).toFloat()
                } else {
                    val creativeSize = handler.manager.let { DisplayUtil.getCreativeSize(it) }
                    // Here the creative height serves as the bottom edge. A creative of 2000 and a
                    // sticky height of 250 give y = 1750.
                    val adYPosition = creativeSize.height - handler.stickyHeight
                    handler.adViewContainer?.y = adYPosition.toFloat()
                }
            } else {
                handler.adViewContainer?.y = 0f
            }


            val decorView = handler.decorView
            val adContainer = handler.adViewContainer
            if (decorView != null && adContainer != null) {
                val decorViewWidth = decorView.width
                val adContainerWidth = adContainer.width
                // Integer centring: a decor of 1080 and an ad of 1000 give x = 40. An ad wider
                // than the decor gets a negative x.
                val xPosition = (decorViewWidth - adContainerWidth) / 2
                adContainer.x = xPosition.toFloat()
            } else {
                handler.logFailure(
                    "VisxAdSDMManager and/or VisxAdViewContainer null",
                    "positionAdContainerCenterHorizontal",
                )
                return
            }

        }


        /**
         * Undoes setupStickyContainer in order. It takes the ad out of the mirror, hides the
         * mirror and detaches the ad from any other parent, because addView fails for a child that
         * still has a parent. It then drops the close button and adds the ad back to the wrapper.
         */
        private fun restoreLayout(handler: StickyHandler) {
            handler.anchorMirror?.removeView(handler.adViewContainer)
            handler.anchorMirror?.visibility = View.GONE
            handler.anchorMirror?.invalidate()

            if (handler.adViewContainer?.getParent() != null) {
                (handler.adViewContainer?.getParent() as ViewGroup).removeView(handler.adViewContainer)
            }

            (handler.adViewContainer as ViewGroup).removeView(handler.closeButton)
            handler.containerWrapper?.addView(handler.adViewContainer)

            // The wrapper was shrunk to a height of 1 px during setup; wrap_content lets it grow
            // around the ad again.
            SizeManager.applyLayoutSize(
                handler.containerWrapper, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )

            val manager = handler.manager
            val width = DisplayUtil.dpToPx(manager.webViewWidth, manager.context)
            val screenHeight = DisplayUtil.dpToPx(manager.webViewHeight, manager.context)
            // Restores the inline pixel size from the web view's dp width and height.
            SizeManager.applyLayoutSize(handler.adViewContainer, width, screenHeight)

            // positionAd moved the container vertically inside the mirror; y is reset so it sits
            // at the top of the wrapper.
            handler.adViewContainer?.y = 0f

            handler.containerWrapper?.requestLayout()
            handler.containerWrapper?.invalidate()
            // Clearing the flag also makes the mirror's layout listener unregister on its next
            // call.
            handler.stickyEnabled = false
            handler.manager.actionTracker.stickyAdClosed(handler.manager)
        }

        /**
         * stickyAdWillBeClosed is reported now, and stickyAdClosed follows later from
         * restoreLayout on the UI thread. stickyActive is cleared even if the clear itself did
         * nothing.
         */
        private fun onCloseClicked(handler: StickyHandler, view: View?) {
            handler.manager.actionTracker.stickyAdWillBeClosed(handler.manager)
            handler.clearStickyEffect()
            handler.stickyActive = false
        }

        /**
         * Must run on the UI thread and needs an activity with a window, because the decor view is
         * cast without a null check.
         */
        private fun setupStickyContainer(handler: StickyHandler) {
            val decorViewReference =
                handler.manager.activity?.window?.decorView as ViewGroup
            handler.decorView = decorViewReference
            handler.anchorMirror = RelativeLayout(handler.manager.context)

            var anchorViewHeight: Int
            val anchorView = handler.manager.anchorView
            if (anchorView != null) {
                anchorViewHeight = anchorView.height
            } else {
                // Without an anchor the mirror spans the decor height minus the navigation bar.
                // For example, 2000 - 126 = 1874.
                anchorViewHeight = handler.decorView?.height ?: 0

                val res = handler.manager.context.resources
                val orientation = res.getConfiguration().orientation

                val id =
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) "navigation_bar_height" else "navigation_bar_height_landscape"
                val resourceId = res.getIdentifier(id, "dimen", "android")

                if (resourceId > 0) {
                    val navBarHeight = res.getDimensionPixelSize(resourceId)
                    anchorViewHeight -= navBarHeight
                }
            }

            handler.anchorMirror?.layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                anchorViewHeight,
            )

            decorViewReference.addView(handler.anchorMirror)

            if (handler.anchorMirror != null) {
                val location = IntArray(2)
                val anchorView = handler.manager.anchorView
                if (anchorView != null) {
                    anchorView.getLocationInWindow(location)
                } else {
                    handler.decorView?.getLocationInWindow(location)
                }
                // Places the mirror at the anchor's window y so that it lies exactly over the
                // anchor.
                handler.anchorMirror!!.setY(location[1].toFloat())
            }

            // Registers the mirror with the OM SDK session as a friendly obstruction, so the
            // overlay is reported as part of the ad's presentation.
            OMSDKUtil.addFriendlyObstruction(
                handler.anchorMirror,
                handler.manager.adSession,
                FriendlyObstructionPurpose.OTHER,
                "Transparent Anchor View Mirror for StickyAd",
            )
            // Sizes are only known after layout, so the ad is repositioned on every global layout
            // of the mirror while sticky is enabled; afterwards the listener removes itself.
            handler.anchorMirror?.getViewTreeObserver()
                ?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        if (!handler.stickyEnabled) {
                            handler.anchorMirror?.getViewTreeObserver()?.removeOnGlobalLayoutListener(this)
                            return
                        }
                        positionAd(handler)
                    }
                })

            val localDecorView = handler.containerWrapper
            val adParent = handler.adViewContainer
            val adView = handler.adView
            // If any view is missing, nothing moves and stickyEnabled stays false, but the mirror
            // stays in the decor view.
            if (localDecorView != null && adParent != null && handler.anchorMirror != null && adView != null) {
                (localDecorView as ViewGroup).removeView(adParent)

                // Collapses the inline slot to the sticky width and a height of 1 px while the ad
                // is away.
                SizeManager.applyLayoutSize(
                    localDecorView, handler.stickyWidth,
                    1,
                )

                if (adParent.getParent() != null) {
                    (adParent.getParent() as ViewGroup).removeView(adParent)
                }
                handler.anchorMirror?.addView(adParent)

                // The button is detached first so that repeated setups can re-add it without a
                // parent conflict.
                if (handler.closeButton.getParent() != null) {
                    (handler.closeButton.getParent() as ViewGroup).removeView(handler.closeButton)
                }
                adParent.addView(handler.closeButton)

                // The container and the web view both take the sticky size set by initFields or
                // setStickyProperties.
                SizeManager.applyLayoutSize(adParent, handler.stickyWidth, handler.stickyHeight)
                SizeManager.applyLayoutSize(adView, handler.stickyWidth, handler.stickyHeight)
                adView.executeJavascript("mraid.fireEvent('visxToSticky');")
                // Set only after every view has moved, so clearing never runs against a half-built
                // layout.
                handler.stickyEnabled = true
            } else {
                handler.logFailure(
                    "VisxAdViewContainer, AnchorViewMirror, VisxContainerWrapperView and/or VisxAdView null",
                    "setupVisxAdViewContainer",
                )
            }

            val currentAnchorView = handler.manager.anchorView
            if (currentAnchorView != null) {
                // Scrolls the anchor one pixel past its current scrollY; a missing anchor is only
                // logged.
                currentAnchorView.scrollTo(0, currentAnchorView.scrollY + 1)
            } else {
                handler.logFailure(
                    "VisxAdSDMManager and/or AnchorView null",
                    "updateCurrentScrollHeight",
                )
            }
        }
    }

    /**
     * initFields must run before setupCloseButton, because the button is built for adView.
     * initProperties must run before any call to setStickyProperties.
     */
    init {
        initFields()
        initProperties()
        setupCloseButton()

        if (manager.inlineToStickyEnabled) {
            this.addScrollListener()
        }

        stickyPosition = "auto"
    }

    /**
     * Does nothing, and logs nothing, unless the ad view, the wrapper and the container are all
     * present; the setup is posted to the UI thread.
     */
    fun redrawUiWithStickyValues() {
        val adView = this.adView
        val containerWrapper = this.containerWrapper
        val adViewContainer = this.adViewContainer

        if (adView != null && containerWrapper != null && adViewContainer != null) {
            manager.runOnUiThread {
                setupStickyContainer(this)
            }
        }
    }

    fun clearStickyEffect() {
        clearStickyEffect(this)
    }

    /**
     * The listener is kept in a field so that removeScrollListener can remove the same instance.
     * Without an anchor, scrolling never ends the sticky state.
     */
    private fun addScrollListener() {
        scrollListener = ViewTreeObserver.OnScrollChangedListener { onScrollChanged(this) }
        val anchorView = manager.anchorView
        if (anchorView != null) {
            val viewTreeObserver = anchorView.viewTreeObserver
            if (viewTreeObserver != null) {
                viewTreeObserver.addOnScrollChangedListener(scrollListener)
            }
        }
    }

    private fun onCloseClicked(v: View?) {
        onCloseClicked(this, v)
    }

    /**
     * Removes the stored listener from the tree observer of the current anchor; with no listener
     * or no anchor nothing happens.
     */
    fun removeScrollListener() {
        if (scrollListener != null) {
            val anchorView = manager.anchorView
            if (anchorView != null) {
                val viewTreeObserver = anchorView.viewTreeObserver
                if (viewTreeObserver != null) {
                    viewTreeObserver.removeOnScrollChangedListener(scrollListener)
                }
            }
        }
    }

    private fun initFields() {
        adView = manager.adView
        adViewContainer = manager.adViewContainer
        containerWrapper = manager.containerWrapper
        // Converts the web view's dp size to pixels for the inline-to-sticky size.
        stickyHeight = DisplayUtil.dpToPx(manager.webViewHeight, manager.context)
        stickyWidth = DisplayUtil.dpToPx(manager.webViewWidth, manager.context)
    }

    private fun initProperties() {
        this.properties = StickyProperties(manager.creativeWidth, manager.creativeHeight)
    }

    private fun setupCloseButton() {
        closeButton = CloseEventRegion.createCloseButton(manager, adView)
        closeButton.setOnClickListener { v -> this.onCloseClicked(v) }
    }

    /**
     * Ignores a negative offset and any position other than "bottom", "top" or "auto". stickyMode
     * is stored as given.
     */
    fun setStickyProperties(
        offset: Int,
        width: Int,
        height: Int,
        position: String,
        stickyMode: String,
    ) {
        if (offset >= 0) {
            properties.offset = offset
        }

        if (position == "bottom" || position == "top" || position == "auto") {
            properties.position = position
        }

        properties.stickyMode = stickyMode

        // width and height act only as an aspect ratio. The floating width is always the screen
        // width, and the height is the creative height unless that is greater than the screen
        // width in dp. For example, a 400 dp screen, a 500 dp creative and a 300 x 250 ratio give
        // ceil(400 / 300 * 250) = 334 dp. This needs an activity.
        if (width > 0 && height > 0) {
            val creativeSize = DisplayUtil.getCreativeSize(manager)
            val screenWidthPx = DisplayUtil.getScreenWidth(manager.activity!!)
            val screenWidthDp = DisplayUtil.pxToDp(screenWidthPx, manager.context)
            var stickyHeightDp = DisplayUtil.pxToDp(creativeSize.height, manager.context)
            if (stickyHeightDp > screenWidthDp) {
                stickyHeightDp = Math.ceil(screenWidthDp.toDouble() / width * height).toInt()
            }
            properties.width = DisplayUtil.dpToPx(screenWidthDp, manager.context)
            properties.height = DisplayUtil.dpToPx(stickyHeightDp, manager.context)
            // Copied into the fields that setupStickyContainer uses, so this must be called before
            // redrawUiWithStickyValues to take effect.
            stickyWidth = properties.width
            stickyHeight = properties.height
        } else {
            LogHelper.log(
                VISXLog,
                "visSetToStickyProperties width and/or height are 0",
                "msg",
                "VISX_SDK --->",
                "visSetToStickyProperties width and/or height are 0",
            )
        }
    }

    /**
     * Sends a remote NOTICE log prefixed with "StickyEffectFailed", using the name of the failing
     * step as the method.
     */
    internal fun logFailure(message: String, method: String) {
        VISXLog.log(
            LogType.REMOTE_LOGGING, TAG,
            "StickyEffectFailed : $message",
            VisxLogLevel.NOTICE, method, manager
        )
    }
}

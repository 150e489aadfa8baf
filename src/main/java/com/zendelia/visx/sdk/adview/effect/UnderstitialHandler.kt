/*
 * Keeps the ad container's first child inside a vertical band of a scrolling anchor while the user
 * scrolls, by shifting the child's y inside the container. The constructor fixes the band from the
 * anchor's visible rectangle, trimmed by the two physical bounds. After that, either
 * attachScrollHandler or the RecyclerView listener from initRecyclerHandler calls updateAdPosition
 * on each scroll. On API 23 and above, the listeners of all handlers sit in a shared companion
 * map, and one anchor listener fans scroll events out to them. detachScrollHandler undoes the
 * registration that matches the anchor's type, and prepare resets the layout and detaches on the
 * UI thread.
 */
package com.zendelia.visx.sdk.adview.effect

import android.graphics.Rect
import android.os.Build
import android.util.Log
import android.view.View
import android.view.View.OnScrollChangeListener
import android.view.ViewTreeObserver
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.OnScrollListener
import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.adview.VisxAppCompatScrollView
import com.zendelia.visx.sdk.adview.container.VisxAdViewContainer
import com.zendelia.visx.sdk.logger.LogType
import com.zendelia.visx.sdk.logger.VISXLog
import com.zendelia.visx.sdk.logger.VisxLogLevel
import com.zendelia.visx.sdk.util.display.DisplayUtil
import com.zendelia.visx.sdk.util.display.SizeManager

/**
 * Handler that controls the dynamic Y-position behavior of an ad view
 * inside a scrollable container (ScrollView, NestedScrollView, or RecyclerView) as user scrolls.
 *
 * This handler ensures the ad adjusts its visible portion dynamically,
 * typically adhering to parent visibility constraints.
 */
class UnderstitialHandler(
    private val adContainer: VisxAdViewContainer,
    anchorView: View,
    private val skipScrollListener: Boolean,
    physicalBounds: IntArray
) {

    /**
     * At most one of these is used per scroll path (RecyclerView, API 23+ scroll change,
     * VisxAppCompatScrollView callback, or view tree observer), and detachScrollHandler checks the
     * matching one before removing.
     */
    private var recyclerScrollListener: OnScrollListener? = null
    private var scrollChangeListener: OnScrollChangeListener? = null
    private var appCompatScrollListener: (() -> Unit)? = null
    private var viewTreeListener: ViewTreeObserver.OnScrollChangedListener? = null
    /**
     * Band edges compared against the container's y from getLocationInWindow in updateAdPosition.
     */
    private var topBound = 0
    private var bottomBound = 0
    private val offset: Int
    /**
     * Read once at construction, so later size changes of the anchor are not seen by
     * updateAdPosition.
     */
    private val viewHeight = anchorView.height

    init {
        val rect = DisplayUtil.getVisibleRect(anchorView)
        // With a visible rect from 100 to 1900 and bounds [50, 120], topBound is 150, bottomBound
        // is 1780 and offset is 120.
        topBound = rect.top + physicalBounds[0]
        bottomBound = rect.bottom - physicalBounds[1]

        // An offset above zero enables the second branch of updateAdPosition, which pins a partly
        // visible ad to the bottom edge.
        offset = physicalBounds[1]
    }

    /** The RecyclerView scroll listener that keeps the ad in place; see [initRecyclerHandler]. */
    val scrollListener: OnScrollListener?
        get() = recyclerScrollListener

    /**
     * Only creates the listener and adds it to no RecyclerView, so scrollListener stays null until
     * this runs, and the caller must register it.
     */
    fun initRecyclerHandler() {
        recyclerScrollListener = object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                updateAdPosition()
            }
        }
    }

    /**
     * Chooses what to remove by the anchor's runtime type and, for scroll views, by API level, the
     * same way attachScrollHandler chose what to add.
     */
    fun detachScrollHandler(sdkManager: VisxAdSDKManager) {
        when (sdkManager.anchorView) {
            is RecyclerView -> {
                val anchorView = sdkManager.anchorView as? RecyclerView
                recyclerScrollListener?.let {
                    anchorView?.removeOnScrollListener(it)
                }
            }
            is ScrollView, is NestedScrollView -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    (sdkManager.anchorView as? View)?.let { anchor ->
                        scrollChangeListener?.let {
                            listenersByContainer.remove(adContainer.hashCode())
                            // Passing null clears the anchor's single fan-out listener, so no
                            // entry left in listenersByContainer is called until
                            // attachScrollHandler installs it again.
                            anchor.setOnScrollChangeListener(null)
                        }
                    }
                } else {
                    when (sdkManager.anchorView) {
                        is VisxAppCompatScrollView -> {
                            val anchor = sdkManager.anchorView as? VisxAppCompatScrollView
                            appCompatScrollListener?.let {
                                anchor?.setAppCompatOnScrollChangeListener(null)
                            }
                        }

                        else -> {
                            val anchor = sdkManager.anchorView as? View
                            viewTreeListener?.let {
                                anchor?.viewTreeObserver?.removeOnScrollChangedListener(it)
                            }
                        }
                    }
                }
            }
            else -> {
                // This warning is shown when the type of the view is unsupported.
                VISXLog.log(
                    LogType.REMOTE_LOGGING, TAG,
                    "UnderstitialEffectFailed : Unsupported view type element. The supported type are RecyclerView and ScrollView. Please select one of these",
                    VisxLogLevel.NOTICE,
                    "viewTypeError",
                    sdkManager
                )
            }
        }
    }

    /**
     * Logs success first, then picks the hook by API level, because setOnScrollChangeListener
     * exists on View only from API 23.
     */
    fun attachScrollHandler(sdkManager: VisxAdSDKManager, anchorView: View) {
        VISXLog.log(
            LogType.REMOTE_LOGGING, TAG, "UnderstitialEffectSuccess",
            VisxLogLevel.DEBUG,
            "initScrollHandler",
            sdkManager
        )
        when (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            true -> {
                // With skipScrollListener set on API 23+, nothing is registered, and the ad moves
                // only when updateAdPosition is called from elsewhere.
                if (!skipScrollListener) {
                    scrollChangeListener = OnScrollChangeListener { _, _, _, _, _ ->
                        updateAdPosition()
                    }
                    scrollChangeListener?.let {
                        // Keyed by the container's hashCode, so attaching again for the same
                        // container replaces its entry rather than adding a second one.
                        listenersByContainer[adContainer.hashCode()] = it
                    }
                    // A View holds one OnScrollChangeListener, so this lambda fans each event out
                    // to every listener in the companion map, including those of handlers on other
                    // anchors.
                    anchorView.setOnScrollChangeListener { v, x, y, oldX, oldY ->
                        listenersByContainer.values.forEach { listener ->
                            listener.onScrollChange(v, x, y, oldX, oldY)
                        }
                    }
                }
            }
            false -> {
                when (anchorView) {
                    is VisxAppCompatScrollView -> {
                        appCompatScrollListener = { updateAdPosition() }
                        anchorView.setAppCompatOnScrollChangeListener { updateAdPosition() }
                    }
                    else -> {
                        // The tree observer fires for scrolls anywhere in the anchor's view tree,
                        // not only the anchor itself.
                        viewTreeListener = ViewTreeObserver.OnScrollChangedListener {
                            updateAdPosition()
                        }.also {
                            anchorView.viewTreeObserver.addOnScrollChangedListener(
                                it
                            )
                        }
                    }
                }
            }
        }

    }

    /**
     * child.y is relative to the container, so each branch subtracts px, the container's window y,
     * to place the child at a window position. The first matching branch wins, and if none
     * matches, child.y is left unchanged.
     */
    fun updateAdPosition() {
        adContainer.getChildAt(0)?.let { child ->
            // Get AdView visible percentage
            val location = IntArray(2)
            adContainer.getLocationInWindow(location)
            val px = location[1]
            val rect = Rect()
            val isVisible = adContainer.getGlobalVisibleRect(rect)
            // Visible area as a percentage of the child's area. A zero-sized child gives Infinity
            // or NaN rather than throwing, since the division is on Double.
            val visibilityPercentage: Double = if (isVisible) {
                (rect.width() * rect.height()).toDouble() / (child.width * child.height) * 100
            } else {
                0.0
            }

            // Get current Scroll distance from top.
            val location1 = IntArray(2)
            adContainer.getLocationInWindow(location1)
            val scroll = location[1]

            when {
                // Container top at or above the band top pins the child's top to topBound; with
                // topBound 150 and px 40, child.y is 110.
                topBound >= scroll -> {
                    child.y = (topBound - px).toFloat()
                }
                // Pins the child's bottom to bottomBound. With bottomBound 1780, px 1500 and child
                // height 500, child.y is -220, so the child spans 1280 to 1780 in the window.
                visibilityPercentage > 0.0 && visibilityPercentage < 100.0 && offset > 0 && bottomBound + scroll - topBound >= viewHeight -> {
                    child.y = (bottomBound - px - child.height).toFloat()
                }
                child.height + scroll > bottomBound -> {
                    child.y = (bottomBound - px - child.height).toFloat()
                }
                // Fully visible and not crossing the band, so the child returns to its natural
                // place.
                visibilityPercentage >= 100 -> {
                    child.y = 0f
                }
                visibilityPercentage != 0.0 && (px - topBound) < 0 -> {
                    child.y = (topBound - px).toFloat()
                }
                visibilityPercentage > 0.0 && scroll <= bottomBound -> {
                    child.y = (bottomBound - px - child.height).toFloat()
                }
            }
        } ?: run {
            // Without a child there is nothing to move, so the call only logs.
            Log.e(TAG, "VisxAdViewContainer OR VisxAdView is NULL")
        }
    }

    companion object {

        /**
         * Shared by every handler instance and anchor, keyed by the container's hashCode.
         */
        val listenersByContainer = HashMap<Int, OnScrollChangeListener>()
        val recyclerScrollListeners = HashMap<Int, OnScrollListener>()
        const val TAG = "UnderstitialHandler"

        /**
         * Takes the SDK's understitial listeners off a RecyclerView anchor; the app's own stay.
         */
        fun removeRecyclerScrollListeners(anchorView: View?) {
            (anchorView as? RecyclerView)?.let { recycler -> recyclerScrollListeners.values.forEach { recycler.removeOnScrollListener(it) } }
        }
        /**
         * Acts only for the three supported anchor types, and only when the container already has
         * a handler; the work is posted to the UI thread because it changes layout and view
         * listeners.
         */
        fun prepare(sdkManager: VisxAdSDKManager) {
            when (sdkManager.anchorView) {
                is ScrollView, is NestedScrollView, is RecyclerView -> {
                    val adContainer = sdkManager.adViewContainer
                    // Only an existing understitial handler gets its layout reset and its scroll listeners detached.
                    if (null != adContainer?.understitialHandler)
                        sdkManager.runOnUiThread { applyLayout(sdkManager) }
                }
            }
        }

        private fun applyLayout(sdkManager: VisxAdSDKManager) {
            SizeManager.applyLayoutSize(sdkManager.adViewContainer, -1, -2)
            // Runs after the size reset; a child.y set by earlier scrolls is not reset here.
            sdkManager.adViewContainer?.understitialHandler?.detachScrollHandler(sdkManager)
        }
    }
}

/*
 * Forwards the vertical scroll state of an anchor ScrollView, NestedScrollView or RecyclerView to
 * the ad's web content by calling mraid.visxOnScroll with the maximum scroll, the current scroll
 * and the scroll delta, all converted to dp. setup checks the anchor type, sends one initial call
 * and then registers a listener. For scroll views that listener is a view-tree scroll-changed
 * listener that calls dispatchScrollEvent; for a RecyclerView it is an
 * InitRecyclerViewScrollListener. Every failure is reported through logEnableFailure as a remote
 * log event, and no listener is registered in that case.
 */
package com.zendelia.visx.sdk.adview.effect

import android.app.Activity
import android.graphics.Point
import android.view.View
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.logger.LogType
import com.zendelia.visx.sdk.logger.VISXLog
import com.zendelia.visx.sdk.logger.VisxLogEvent
import com.zendelia.visx.sdk.logger.VisxLogLevel
import com.zendelia.visx.sdk.util.display.DisplayUtil

/**
 * Because this is an object, the scroll fields below live for the whole process and are shared by
 * every manager passed to setup.
 */
object ReactiveScrollingHandler {

    private val TAG = ReactiveScrollingHandler::class.java.simpleName

    /**
     * currentScrollY, lastScrollY, pendingScrollY and scrollDelta hold the scroll positions
     * used to compute the delta between two scroll events
     */
    private var pendingScrollY = 0
    /**
     * Holds the dp position from the previous dispatch and starts at 0, so the first delta equals
     * the current scroll. For example, a previous 40 dp and a current 55 dp give a delta of 15.
     */
    private var lastScrollY = 0

    private var currentScrollY = 0
    /**
     * The initial calls in setup and initScrollView send whatever value is stored here, which is 0
     * before any scroll event.
     */
    private var scrollDelta = 0

    /**
     * Enables scroll events for the ad when the anchor view is a ScrollView, NestedScrollView or RecyclerView
     * @param sdkManager properly set SDKManager must be passed here
     */
    fun setup(sdkManager: VisxAdSDKManager) {
        // Only the anchor and ad view are checked here, before the type is inspected.
        if(sdkManager.anchorView == null || sdkManager.adView == null) {
            logEnableFailure(sdkManager, "AnchorView and/or VisxAdView and/or Context is NULL", "init")
            return
        }

        // The display is only looked up when the context is an Activity; the null check above does
        // not cover the context.
        val activity = sdkManager.context as? Activity
        val display = activity?.let { DisplayUtil.getDefaultDisplay2(it) }
        val displaySize = Point()
        display?.getRealSize(displaySize)

        // Both scroll view types share one path, and the visible height of the anchor is passed as
        // its client height.
        if(sdkManager.anchorView is ScrollView || sdkManager.anchorView is NestedScrollView) {
            val childRect = DisplayUtil.getVisibleRect(sdkManager.anchorView as View)
            initScrollView(sdkManager, childRect.bottom - childRect.top)
        } else if(sdkManager.anchorView is RecyclerView) {
            val childRect = DisplayUtil.getVisibleRect(sdkManager.anchorView as View)

            if(sdkManager.anchorView != null && sdkManager.adView != null) {
                val recyclerViewHeight = childRect.bottom - childRect.top

                // The scrollable distance is the content range minus the visible height. For
                // example, a range of 3000 px with 1200 px visible gives 1800 px before dp
                // conversion.
                val maxScroll = (sdkManager.anchorView as RecyclerView).computeVerticalScrollRange() - recyclerViewHeight
                val maxScrollAD = DisplayUtil.pxToDp(maxScroll, sdkManager.context)
                val maxScrollJS = DisplayUtil.pxToDp(maxScroll, sdkManager.context)

                val currentScroll = DisplayUtil.pxToDp(sdkManager.anchorView?.scrollY?: 0, sdkManager.context)

                sdkManager.adView?.executeJavascript("mraid.visxOnScroll($maxScrollAD, $maxScrollJS, $currentScroll, $scrollDelta);")

                (sdkManager.anchorView as RecyclerView).addOnScrollListener(
                    InitRecyclerViewScrollListener(
                        sdkManager,
                        maxScrollAD,
                        maxScrollJS
                    )
                )
                // Success is logged only after the scroll listener has been attached.
                VISXLog.log(LogType.REMOTE_LOGGING, TAG,
                    VisxLogEvent.VISX_ON_SCROLL_ENABLE_SUCCESS.eventValue,
                    VisxLogLevel.INFO,
                    "initRecyclerView",
                    sdkManager)
            } else {
                logEnableFailure(sdkManager, "AnchorView and/or VisxAdView and/or Context is NULL", "initRecyclerView")
            }
        } else {
            // Any other anchor type ends here without sending a call or registering a listener.
            logEnableFailure(sdkManager, "AnchorView is not instance of ScrollView nor RecyclerView", "init")
            return
        }
    }

    /**
     * Sends the initial scroll state of a ScrollView or NestedScrollView anchor and listens for further scroll changes
     * @param sdkManager properly set SDKManager must be passed here
     * @param anchorViewClientHeight simple height dimension of anchor view
     */
    private fun initScrollView(sdkManager: VisxAdSDKManager, anchorViewClientHeight: Int) {
        val scrollView = sdkManager.anchorView
        if(scrollView != null) {
            var scrollViewChildHeight: Int
            if(scrollView is ScrollView) {
                // The first child's height is taken as the content height. If there is no child,
                // the method returns through logEnableFailure, whose Unit result lets the elvis
                // expression type-check.
                scrollViewChildHeight = scrollView.getChildAt(0)?.height
                    ?: return logEnableFailure(sdkManager, "Scroll view height not obtained", "initScrollView")
            } else if(scrollView is NestedScrollView) {
                scrollViewChildHeight = scrollView.getChildAt(0)?.height
                    ?: return logEnableFailure(sdkManager, "Scroll view height not obtained", "initScrollView")
            } else {
                return logEnableFailure(sdkManager, "Scroll view height not obtained", "initScrollView")
            }
            // End : calculating vertical scroll range
            val windowHeight = anchorViewClientHeight
            // For example, a 2500 px child in a 1000 px visible view gives 1500 px. The value is
            // negative when the content is shorter than the view.
            val maxScroll = scrollViewChildHeight - windowHeight
            val maxScrollAD = DisplayUtil.pxToDp(maxScroll, sdkManager.context)
            val maxScrollJS = DisplayUtil.pxToDp(maxScroll, sdkManager.context)

            sdkManager.adView?.executeJavascript("mraid.visxOnScroll($maxScrollAD, $maxScrollJS, ${DisplayUtil.pxToDp(sdkManager.anchorView?.scrollY?: 0, sdkManager.context)}, $scrollDelta);")

            // This listener fires on scroll changes anywhere in the view tree, not only in the
            // anchor. Each setup call adds another listener.
            sdkManager.anchorView?.viewTreeObserver?.addOnScrollChangedListener {
                dispatchScrollEvent(sdkManager, maxScrollAD, anchorViewClientHeight)
            }

            VISXLog.log(LogType.REMOTE_LOGGING, TAG,
                VisxLogEvent.VISX_ON_SCROLL_ENABLE_SUCCESS.eventValue,
                VisxLogLevel.INFO,
                "initScrollView",
                sdkManager)
        } else {
            logEnableFailure(sdkManager, "Scroll view child at 0 position is NULL", "initScrollView")
            return
        }
    }

    private fun dispatchScrollEvent(sdkManager: VisxAdSDKManager, maxScrollAD: Int, anchorViewClientHeight: Int) {
        // A missing anchor is treated as scroll position 0.
        pendingScrollY = sdkManager.anchorView?.scrollY?: 0

        // Start : calculate scroll delta
        currentScrollY = DisplayUtil.pxToDp(pendingScrollY, sdkManager.context)
        // The delta is in dp, because currentScrollY has already been converted.
        scrollDelta = currentScrollY - lastScrollY

        if(sdkManager.adView != null) {
            when {
                sdkManager.anchorView is ScrollView && (sdkManager.anchorView as ScrollView).getChildAt(0) != null -> {
                    // The second argument is recomputed from the child's current height on every
                    // event, while the first keeps the value computed during setup.
                    sdkManager.adView?.executeJavascript("mraid.visxOnScroll($maxScrollAD, " +
                            "${DisplayUtil.pxToDp((sdkManager.anchorView as ScrollView).getChildAt(0).height - anchorViewClientHeight, sdkManager.context)}, " +
                            "${DisplayUtil.pxToDp(sdkManager.anchorView?.scrollY?: 0, sdkManager.context)}, $scrollDelta);")
                }
                sdkManager.anchorView is NestedScrollView && (sdkManager.anchorView as NestedScrollView).getChildAt(0) != null -> {
                    sdkManager.adView?.executeJavascript("mraid.visxOnScroll($maxScrollAD, " +
                            "${DisplayUtil.pxToDp((sdkManager.anchorView as NestedScrollView).getChildAt(0).height - anchorViewClientHeight, sdkManager.context)}, " +
                            "${DisplayUtil.pxToDp(sdkManager.anchorView?.scrollY?: 0, sdkManager.context)}, $scrollDelta);")
                }
                else -> {}
            }
        }

        // Stored after sending, so the next event's delta is measured from this event.
        lastScrollY = currentScrollY
    }

    /**
     * The reason is appended to the failure event value, logged at NOTICE level, and source names
     * the step that failed.
     */
    private fun logEnableFailure(sdkManager: VisxAdSDKManager,failureReason: String,source: String) {
        VISXLog.log(LogType.REMOTE_LOGGING, TAG,
            VisxLogEvent.VISX_ON_SCROLL_ENABLE_FAILED.eventValue + " : " + failureReason,
            VisxLogLevel.NOTICE,
            source,
            sdkManager)
    }
}

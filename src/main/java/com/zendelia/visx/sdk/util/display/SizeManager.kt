/*
 * Applies sizes to the ad view and its container through layout params. updateContainerSize and
 * interstitial creatives fill the activity's root view. Other creatives are fitted inside adSize
 * while keeping their aspect ratio. In each case the container is reset to wrap content around the
 * sized ad view. Final layout changes go through manager.runOnUiThread, though updateContainerSize
 * itself changes params directly, which refreshSize accounts for by posting it.
 */
package com.zendelia.visx.sdk.util.display

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.adview.container.VisxAdViewContainer
import com.zendelia.visx.sdk.adview.container.VisxContainerWrapperView
import com.zendelia.visx.sdk.adview.webview.VisxAdView
import com.zendelia.visx.sdk.mraid.properties.MraidProperties

object SizeManager {

    /**
     * Reuses existing params when present. A view without params gets new RelativeLayout params if
     * it is a VisxAdView, or LinearLayout params if it is a container type. Any other view without
     * params is left unchanged, and a null root is ignored.
     */
    fun applyLayoutSize(root: ViewGroup?, width: Int, height: Int) {
        root?.let { notNullRoot ->
            // Start with the current layout params, if possible.
            var layoutParams: ViewGroup.LayoutParams? = notNullRoot.layoutParams
            // If the root does not have params, start with default params.
            if (layoutParams == null && notNullRoot is VisxAdView) {
                layoutParams = RelativeLayout.LayoutParams(width, height)
            } else if (layoutParams == null
                && (notNullRoot is VisxAdViewContainer || notNullRoot is VisxContainerWrapperView)) {
                layoutParams = LinearLayout.LayoutParams(width, height)
            } else if (layoutParams != null) {
                // Otherwise set width / height on it.
                layoutParams.width = width
                layoutParams.height = height
            }

            if (layoutParams != null) {
                notNullRoot.layoutParams = layoutParams
            }
        }
    }

    // Wraps the container and sizes the ad view to the root view of the activity
    fun updateContainerSize(manager: VisxAdSDKManager) {
        val adViewContainer: ViewGroup? = manager.adViewContainer
        adViewContainer?.let {
            // The container wraps content, then the ad view is sized to the full root view in px.
            applyLayoutSize(it, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

            var screenRect: Rect

            val rootView = (manager.context as Activity).findViewById<View>(android.R.id.content)!!.rootView
            val location = IntArray(2)
            rootView.getLocationOnScreen(location)
            screenRect = Rect()
            screenRect.set(location[0], location[1], location[0] + rootView.width, location[1] + rootView.height)
            var width = screenRect.width()
            var height = screenRect.height()
            applyLayoutSize(manager.adView, width, height)
        }
    }

    /**
     * Sets the ad view's size in px. Interstitials match the root view. Other ads scale the
     * webview's dp size down into adSize, which must be non-null here.
     */
    fun applyCreativeSize(manager: VisxAdSDKManager) {
        val layoutParams: ViewGroup.LayoutParams? = manager.adView?.getLayoutParams()
        var width: Int
        var height: Int
        if (manager.isInterstitial) {
            var screenRect: Rect
            val rootView = (manager.context as Activity).findViewById<View>(android.R.id.content)!!.rootView
            val location = IntArray(2)
            rootView.getLocationOnScreen(location)
            screenRect = Rect()
            screenRect.set(location[0], location[1], location[0] + rootView.width, location[1] + rootView.height)

            height = screenRect.height()
            layoutParams?.height = height
            width = screenRect.width()
            layoutParams?.width = width
        } else {
            // The webview dimensions are in dp; both limits from adSize are compared against these
            // px values.
            width = DisplayUtil.dpToPx(manager.webViewWidth, manager.context)
            height = DisplayUtil.dpToPx(manager.webViewHeight, manager.context)

            // limits come from the ad size
            val maxWidth: Int = manager.adSize!!.width
            val maxHeight: Int = manager.adSize!!.height

            // Example: 400x300 px into 320x250 gives scale factors 0.8 and 0.833. Width is the
            // tighter limit, so the result is 320x240.
            val scaleFactorWidth = if (width > maxWidth) {
                maxWidth.toDouble() / width.toDouble()
            } else {
                1.0
            }
            // The height factor is read only when the height exceeds maxHeight.
            val scaleFactorHeight = if (height > maxHeight) {
                maxHeight.toDouble() / height.toDouble()
            } else {
                0.0
            }

            // if both width and height would get scaled
            if (height > maxHeight && scaleFactorHeight < scaleFactorWidth) {
                width = (width * scaleFactorHeight).toInt()
                height = maxHeight
            } else {
                // height follows the width scaling
                height = (height * scaleFactorWidth).toInt()
                // if only width would get scaled
                width = if (width > maxWidth) {
                    maxWidth
                } else {
                    width
                }
            }
            layoutParams?.width = width
            layoutParams?.height = height
        }
        // The params are changed on the calling thread and assigned on the UI thread. If the ad
        // view had none, new RelativeLayout params carry the computed size.
        manager.runOnUiThread { applyLayoutParams(manager, layoutParams ?: RelativeLayout.LayoutParams(width, height)) }
    }

    fun refreshSize(manager: VisxAdSDKManager) {
        // A 1 px webview dimension or the EXPANDED state triggers a resize to the root view. With
        // no ad view, the container is hidden instead.
        if (manager.webViewWidth == 1 || manager.webViewHeight == 1 || manager.state == MraidProperties.State.EXPANDED) {
            if (manager.adView != null) {
                Runnable {
                    updateContainerSize(manager)
                }.also { manager.runOnUiThread(it) }
            } else {
                manager.adViewContainer?.visibility = View.GONE
            }
        }
    }
    /**
     * Acts only when both the ad view and its container exist, re-wrapping the container after the
     * ad view's params change.
     */
    private fun applyLayoutParams(manager: VisxAdSDKManager, layoutParams: ViewGroup.LayoutParams?) {
        manager.adView?.let { adView ->
            manager.adViewContainer?.let { adViewContainer ->
                adView.layoutParams = layoutParams

                // the container wraps the resized ad view
                applyLayoutSize(adViewContainer, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
    }
}

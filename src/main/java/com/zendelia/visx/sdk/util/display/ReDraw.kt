package com.zendelia.visx.sdk.util.display

import android.view.ViewGroup

import com.zendelia.visx.sdk.VisxAdSDKManager

/**
 * Applies the manager's web view size (dp) to the ad's views on the UI thread.
 */
object ReDraw {
    /**
     * An [understitial] container spans the full width; [resetPosition] moves the ad back to the
     * container's top.
     */
    fun redraw(manager: VisxAdSDKManager, understitial: Boolean, resetPosition: Boolean) {
        manager.runOnUiThread {
            // Converted from dp at the context's density. For example, 300 dp at density 3 gives
            // 900 px.
            val width = DisplayUtil.dpToPx(manager.webViewWidth, manager.context)
            val height = DisplayUtil.dpToPx(manager.webViewHeight, manager.context)
            SizeManager.applyLayoutSize(manager.adView, width, height)
            // An understitial container fills the width while the ad keeps its own width.
            SizeManager.applyLayoutSize(manager.adViewContainer, if (understitial) ViewGroup.LayoutParams.MATCH_PARENT else width, height)
            if (resetPosition) manager.adView?.y = 0f
        }
    }
}

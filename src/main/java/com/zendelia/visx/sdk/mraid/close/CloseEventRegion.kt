package com.zendelia.visx.sdk.mraid.close

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.Button
import android.widget.RelativeLayout

import com.zendelia.visx.sdk.VisxAdSDKManager

/**
 * The close control over the ad view's top right corner, 50 dp square. It is a clear hotspot
 * until [CloseHandler.showCloseButton] shows it as a button.
 */
class CloseEventRegion(context: Context) : Button(context) {
    /** The id of the view the region sits on. */
    var viewId = 0
    /**
     * Pixels per dp. Set it before calling update.
     */
    var density = 1f

    init {
        // Starts as a clear hotspot: no text and no background, yet still clickable as a Button.
        text = ""
        setBackgroundColor(Color.TRANSPARENT)
    }

    /** Places the region on the corner of [viewId]. */
    fun update() {
        // For example, 50 dp at density 2.5 gives 125 px. The value is truncated, not rounded.
        val size = (SIZE_DP * density).toInt()
        layoutParams = RelativeLayout.LayoutParams(size, size).apply {
            // Needs a RelativeLayout parent that also holds the view with viewId.
            addRule(RelativeLayout.ALIGN_TOP, viewId)
            addRule(RelativeLayout.ALIGN_RIGHT, viewId)
        }
        // Keeps the region drawn above the ad view so it receives the taps.
        bringToFront()
    }

    companion object {
        const val SIZE_DP = 50

        /**
         * A visible close button for the top right corner of its parent, used by the sticky, the
         * companion and the resized ad.
         */
        fun createCloseButton(manager: VisxAdSDKManager, view: android.view.View?): Button {
            // 30 dp, smaller than the 50 dp region.
            val size = (30 * manager.density).toInt()
            return Button(manager.context).apply {
                text = "X"
                gravity = Gravity.CENTER
                setPadding(0, 0, 0, 0)
                setTextColor(Color.WHITE)
                setBackgroundColor(Color.argb(160, 0, 0, 0))
                layoutParams = RelativeLayout.LayoutParams(size, size).apply {
                    addRule(RelativeLayout.ALIGN_PARENT_TOP)
                    addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                }
            }
        }
    }
}

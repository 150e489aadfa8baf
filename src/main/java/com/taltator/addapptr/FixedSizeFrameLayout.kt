/*
 * Converts the given size to pixels once, when the frame is built, and then ignores whatever size
 * its parent offers on every measure pass.
 */
package com.taltator.addapptr

import android.content.Context
import android.util.TypedValue
import android.widget.FrameLayout

/**
 * A frame that always measures to the given size, in dp unless sizeInPixels.
 */
class FixedSizeFrameLayout(context: Context, width: Int, height: Int, sizeInPixels: Boolean) : FrameLayout(context) {
    /**
     * A dp size is scaled by the screen's display metrics, so 320 dp at density 2.0 gives 640
     * pixels.
     */
    private val widthPixels = if (sizeInPixels) width else dpToPixels(width)
    private val heightPixels = if (sizeInPixels) height else dpToPixels(height)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Exact specs make the frame's measured size these pixels, and its children are measured
        // within them.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(widthPixels, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(heightPixels, MeasureSpec.EXACTLY)
        )
    }

    private fun dpToPixels(dp: Int): Int =
        Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics))
}

package com.melnoto.sdk.core

import android.content.res.Resources
import android.util.DisplayMetrics

/**
 * Converts dp to pixels on the screen's density, as mraid.DensityUtils does for a context.
 */
object DimensionUtils {
    /**
     * This uses the system's metrics, not a context's. At 480 dpi, 50 dp is 50 × 3 = 150 px.
     */
    fun dpToPx(dp: Int): Int =
        Math.round(dp * (Resources.getSystem().displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT))
}

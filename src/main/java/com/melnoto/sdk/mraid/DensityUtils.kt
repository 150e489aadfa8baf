/*
 * Converts density-independent values to pixels for the MRAID code.
 */
package com.melnoto.sdk.mraid

import android.content.Context
import android.util.DisplayMetrics
import java.util.concurrent.atomic.AtomicInteger

object DensityUtils {
    const val defaultValue = 0

    private val nextGeneratedId = AtomicInteger(1)

    fun dpToPx(dp: Float, context: Context?): Float {
        val displayMetrics = context!!.resources.displayMetrics
        // Scales by densityDpi over 160, so at 320 dpi, 10 dp gives 20 px.
        return dp * (displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
    }

}

/*
 * Names the current configuration's orientation; anything other than landscape, including square
 * or undefined, is reported as portrait.
 */
package com.zendelia.visx.sdk.mraid.orientation

import android.content.Context
import android.content.res.Configuration

object OrientationHandler {
    /** "landscape" or "portrait". */
    fun orientationName(context: Context): String =
        if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) "landscape" else "portrait"
}

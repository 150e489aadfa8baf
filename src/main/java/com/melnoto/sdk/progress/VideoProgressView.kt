/*
 * Shows a countdown's time left as whole seconds, rounded up, on a translucent dark background.
 */
package com.melnoto.sdk.progress

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.TextView

/**
 * Shows the seconds left of a countdown.
 */
class VideoProgressView(context: Context) : TextView(context) {
    init {
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        setBackgroundColor(Color.argb(160, 0, 0, 0))
    }

    fun setProgress(remaining: Long, total: Long) {
        // Clamps remaining to 0..total, then rounds up: 1250 ms shows 2, 1000 shows 1.
        text = ((remaining.coerceIn(0, total) + 999) / 1000).toString()
    }
}

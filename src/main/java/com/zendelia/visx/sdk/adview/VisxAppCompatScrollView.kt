package com.zendelia.visx.sdk.adview

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/**
 * A ScrollView that tells of its scrolling on every API level, for anchor views before API 23.
 */
class VisxAppCompatScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ScrollView(context, attrs) {
    private var listener: (() -> Unit)? = null

    fun setAppCompatOnScrollChangeListener(listener: (() -> Unit)?) {
        this.listener = listener
    }

    /**
     * Runs on every API level, while View.setOnScrollChangeListener needs API 23.
     */
    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Called after super, so the listener sees the new scroll position.
        listener?.invoke()
    }
}

/*
 * On every scroll callback the listener reads the list's vertical offset and this step's change,
 * converts both with pxToDp, and passes them to the creative's script with the two limits fixed at
 * construction.
 */
package com.zendelia.visx.sdk.adview.effect

import androidx.recyclerview.widget.RecyclerView

import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.util.display.DisplayUtil

/**
 * Sends each scroll of a RecyclerView anchor to the creative (mraid.visxOnScroll), in dp.
 */
class InitRecyclerViewScrollListener(
    private val manager: VisxAdSDKManager,
    private val maxScrollAD: Int,
    private val maxScrollJS: Int
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // computeVerticalScrollOffset is the whole list's position, while dy is only this
        // callback's change; the creative gets both.
        val current = DisplayUtil.pxToDp(recyclerView.computeVerticalScrollOffset(), manager.context)
        val delta = DisplayUtil.pxToDp(dy, manager.context)
        manager.adView?.executeJavascript("mraid.visxOnScroll($maxScrollAD, $maxScrollJS, $current, $delta);")
    }
}

package com.zendelia.visx.sdk.adview.effect

import android.view.View
import android.widget.ScrollView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

import com.zendelia.visx.sdk.adview.container.VisxContainerWrapperView

/**
 * Finds the views around an ad in the publisher's layout.
 */
object AnchorViewUtil {
    /**
     * The scrolling view (ScrollView, NestedScrollView or RecyclerView) that is [view] or holds
     * it; null when there is none.
     */
    fun find(view: View?): View? = ancestors(view).firstOrNull { it is ScrollView || it is NestedScrollView || it is RecyclerView }

    /** The wrapper the ad view is in, or null. */
    fun getContainingLayoutWrapper(view: View): View? = ancestors(view).firstOrNull { it is VisxContainerWrapperView }

    /**
     * Starts with the view itself and stops at the first parent that is not a View. A null view
     * gives an empty sequence, so find(null) returns null.
     */
    private fun ancestors(view: View?): Sequence<View> = generateSequence(view) { it.parent as? View }
}

/*
 * Checks two placement effects that the server assigns to an ad unit. For inlineToSticky, the ad
 * is reported fully in view and then fully out of view; the container must then leave its inline
 * wrapper, and clicking its last button must put it back. For understitial, the container sits in
 * one row of a RecyclerView, and the ad view's position inside that row must change as the list
 * scrolls.
 */
package com.zendelia.visx.sdk

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import org.junit.After
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Placement effects: the inline ad that turns sticky when it leaves the view, and the
 * understitial that follows its RecyclerView.
 */
@RunWith(RobolectricTestRunner::class)
class EffectsTest {
    private val visx = Visx()

    @After
    fun stop() = visx.server.stop()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun anInlineAdTurnsStickyWhenScrolledOutAndItsCloseButtonEndsIt() {
        // The effect is set on the server before loaded() makes the request for 6001.
        visx.server.effectFor("6001", "inlineToSticky")
        val manager = visx.loaded("6001")
        val wrapper = manager.containerWrapper!!

        // The ad is first reported fully in view and then fully out of view, which is the
        // scroll-out that sticky reacts to.
        manager.adView!!.setExposedPercentage(100.0)
        manager.adView!!.setExposedPercentage(0.0)
        idle()
        val sticky = manager.adViewContainer!!
        assertNotSame(wrapper, sticky.parent)

        (0 until sticky.childCount).map { sticky.getChildAt(it) }.last { it is android.widget.Button }.performClick()
        // The close button is taken to be the last Button child of the sticky container. Clicking
        // it and idling puts the container back into its wrapper.
        idle()
        assertSame(wrapper, manager.adViewContainer!!.parent)
    }

    @Test
    fun theUnderstitialFollowsItsRecyclerView() {
        visx.server.effectFor("6002", "understitial")
        // The list is a vertical one with a linear layout manager. Of its 50 rows, only index 3
        // holds the ad container, and every other row is a 200 px spacer.
        val list = RecyclerView(visx.activity).apply { layoutManager = LinearLayoutManager(visx.activity) }
        val manager = visx.build("6002", fixed = true, anchor = list) as VisxAdSDKManager
        // The adapter is attached only after loading has started, because its view holder wraps
        // the manager's container.
        visx.waitFor { "loadingStarted" in visx.events }
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemViewType(position: Int) = if (position == 3) 1 else 0
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                if (viewType == 1) FrameLayout(parent.context).apply { addView(manager.getAdContainer()) }
                else View(parent.context).apply { layoutParams = ViewGroup.LayoutParams(-1, 200) }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun getItemCount() = 50
        }
        // An 800 px tall list shows four 200 px rows, so the ad row at index 3 starts 600 px down,
        // inside the visible area.
        visx.activity.setContentView(list, ViewGroup.LayoutParams(-1, 800))
        idle()
        visx.finishPage(manager)
        idle()
        list.scrollBy(0, 100)
        idle()
        // The y value is read after a first 100 px scroll to serve as the baseline. Because y is
        // relative to the ad view's parent, a change means the ad moved inside its row, not only
        // with the row.
        val before = manager.adView!!.y

        list.scrollBy(0, 300)
        idle()

        assertNotEquals(before, manager.adView!!.y)
    }
}

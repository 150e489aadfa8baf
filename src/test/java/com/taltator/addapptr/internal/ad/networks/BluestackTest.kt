/*
 * Checks one network's banner and rewarded formats through Mediation. A sticky banner loads and
 * its click is counted through the statistics listener, a rewarded ad reports its reward between
 * impression and resume, one placement id serves a single loading placement, and an ad id without
 * a placement gets no ad. The click is made on the innermost view of the placement's view tree.
 */
package com.taltator.addapptr.internal.ad.networks

import android.view.View
import android.view.ViewGroup

import com.taltator.addapptr.BannerPlacementSize
import com.taltator.addapptr.internal.ad.Mediation
import com.taltator.addapptr.internal.ad.Mediation.Companion.rule

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BluestackTest {
    private var mediation: Mediation? = null

    @After
    fun tearDown() {
        mediation?.destroy()
    }

    @Test
    fun aBannerLoadsAndCountsItsClick() {
        val mediation = start(rule("BLUESTACK", "BANNER", "app:banner", size = "Banner320x53"))
        val placement = mediation.sticky("Banner", BannerPlacementSize.Banner320x53)
        placement.reload()
        mediation.idleUntil("have ad")
        // The click is made on the deepest first-child view, where the loaded banner sits.
        clickBanner(placement.placementView)
        mediation.idle()
        // Impression events are left out, so only have ad, pause and the click are compared in
        // order.
        assertEquals(listOf("have ad", "pause", "click BLUESTACK"), mediation.events.filter { !it.startsWith("impression") })
    }

    @Test
    fun aRewardedVideoRewards() {
        val mediation = start(rule("BLUESTACK", "REWARDED", "app:rewarded"))
        // For this network the reward comes before resume and its value prints as 1.0.
        assertEquals(
            listOf("have ad", "pause", "impression BLUESTACK", "reward coins 1.0", "resume"),
            mediation.loadAndShow(mediation.rewarded("Rewarded"))
        )
    }

    @Test
    fun aPlacementServesOneLoaderAndAFailedClaimFreesNothing() {
        val mediation = start(rule("BLUESTACK", "REWARDED", "app:rewarded"))
        mediation.rewarded("First").reload()
        mediation.idleUntil("have ad")
        // Second's list starts with First's have ad because the list holds all events so far;
        // Third's no ad shows the failed claim freed nothing.
        assertEquals(listOf("have ad", "no ad"), mediation.loadNothing(mediation.rewarded("Second")))
        assertEquals(listOf("have ad", "no ad", "no ad"), mediation.loadNothing(mediation.rewarded("Third")))
    }

    @Test
    fun aLoadWithoutAPlacementReportsNoAd() {
        val mediation = start(rule("BLUESTACK", "REWARDED", "app:"))
        assertEquals(listOf("no ad"), mediation.loadNothing(mediation.rewarded("Rewarded")))
    }

    /**
     * Clicks the innermost view the placement shows.
     */
    private fun clickBanner(view: View) {
        var shown = view
        // Follows the first child down each level until a view has none; for a layout holding a
        // frame that holds an image, the image is clicked.
        while (shown is ViewGroup && shown.childCount > 0) shown = shown.getChildAt(0)
        shown.performClick()
    }

    private fun start(vararg rules: String) = Mediation(*rules).also { mediation = it }
}

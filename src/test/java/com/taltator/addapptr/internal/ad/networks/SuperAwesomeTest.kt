/*
 * Runs SuperAwesome banner, interstitial and rewarded placements through the Mediation harness and
 * compares the events each records. The first test sets two rules in one harness, so it checks the
 * banner and then the fullscreen placement, clearing the event list between them. start destroys
 * any earlier harness before keeping the new one, which lets a test open a second harness for the
 * no-fill case.
 */
package com.taltator.addapptr.internal.ad.networks

import com.taltator.addapptr.BannerPlacementSize
import com.taltator.addapptr.internal.ad.Mediation
import com.taltator.addapptr.internal.ad.Mediation.Companion.rule

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SuperAwesomeTest {
    private var mediation: Mediation? = null

    @After
    fun tearDown() {
        mediation?.destroy()
    }

    @Test
    fun aBannerLoadsWhereAKeyWithoutAPlacementGetsNone() {
        // The banner key app:30471 has a numeric second part, while the fullscreen key app:none
        // does not, and that fullscreen load is expected to get no ad.
        val mediation = start(rule("SUPERAWESOME", "BANNER", "app:30471", size = "Banner320x53"), rule("SUPERAWESOME", "FULLSCREEN", "app:none"))
        mediation.sticky("Banner", BannerPlacementSize.Banner320x53).reload()
        mediation.idleUntil("have ad")
        assertEquals(listOf("have ad"), mediation.events.filter { !it.startsWith("impression") })

        // Clearing the shared event list keeps the banner's events out of the interstitial check.
        mediation.events.clear()
        mediation.fullscreen("Interstitial").reload()
        mediation.idleUntil("no ad")
        assertEquals(listOf("no ad"), mediation.events)
    }

    @Test
    fun anInterstitialShowsAndEndsWhenTheAppIsBack() {
        val mediation = start(rule("SUPERAWESOME", "FULLSCREEN", "30471"))
        val placement = mediation.fullscreen("Interstitial")
        placement.reload()
        mediation.idleUntil("have ad")
        assertTrue(placement.show())
        mediation.leaveAndComeBack()
        assertEquals(listOf("have ad", "pause", "impression SUPERAWESOME", "resume"), mediation.events)
    }

    @Test
    fun aRewardedVideoRewardsAndANoFillIsReported() {
        val mediation = start(rule("SUPERAWESOME", "REWARDED", "30472"))
        val placement = mediation.rewarded("Rewarded")
        placement.reload()
        mediation.idleUntil("have ad")
        assertTrue(placement.show())
        mediation.leaveAndComeBack()
        // Here both values in the reward event are null, where other networks report coins 1.
        assertEquals(listOf("have ad", "pause", "impression SUPERAWESOME", "reward null null", "resume"), mediation.events)

        // A key of 0 is expected to give no fill; start destroys the first harness before this one
        // replaces it.
        val noFill = start(rule("SUPERAWESOME", "REWARDED", "0"))
        noFill.rewarded("NoFill").reload()
        noFill.idleUntil("no ad")
        assertEquals(listOf("no ad"), noFill.events)
    }

    private fun start(vararg rules: String) = Mediation(*rules).also { mediation?.destroy(); mediation = it }
}

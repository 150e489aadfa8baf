/*
 * Checks one network's rewarded flow when the first load comes while its SDK is still starting:
 * that load gets no ad, a later load succeeds and rewards in the expected order, and a second
 * Mediation with another account key gets no ad.
 */
package com.taltator.addapptr.internal.ad.networks

import com.taltator.addapptr.internal.ad.Mediation
import com.taltator.addapptr.internal.ad.Mediation.Companion.rule

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InMobiTest {
    private var mediation: Mediation? = null

    @After
    fun tearDown() {
        mediation?.destroy()
    }

    @Test
    fun aLoadFailsWhileTheSdkStartsThenRewardsAndAPlacementThatCannotFillGetsNoAd() {
        val mediation = start(rule("INMOBI", "REWARDED", "x:account:1234"))
        val placement = mediation.rewarded("Rewarded")
        assertEquals(listOf("no ad"), mediation.loadNothing(placement))
        // Cleared because loadAndShow returns every event so far, and only the second load's
        // events should be compared.
        mediation.events.clear()
        assertEquals(
            listOf("have ad", "pause", "impression INMOBI", "reward coins 1", "resume"),
            mediation.loadAndShow(placement)
        )

        // start destroys the first Mediation's placements before this one is used.
        val noFill = start(rule("INMOBI", "REWARDED", "x:account:0"))
        assertEquals(listOf("no ad"), noFill.loadNothing(noFill.rewarded("NoFill")))
    }

    /**
     * Unlike the other network tests, start destroys the previous Mediation's placements first,
     * since this test starts two.
     */
    private fun start(vararg rules: String) = Mediation(*rules).also { mediation?.destroy(); mediation = it }
}

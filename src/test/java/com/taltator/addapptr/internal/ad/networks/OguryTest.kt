/*
 * Checks Ogury rewarded ads through the Mediation harness: a full asset:unit key loads, shows,
 * rewards and resumes, and a key with an empty unit part reports no ad. loadAndShow and
 * loadNothing each return the recorded events compared here.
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
class OguryTest {
    private var mediation: Mediation? = null

    @After
    fun tearDown() {
        mediation?.destroy()
    }

    @Test
    fun aRewardedVideoRewards() {
        val mediation = start(rule("OGURY", "REWARDED", "asset:unit"))
        assertEquals(
            listOf("have ad", "pause", "impression OGURY", "reward coins 1", "resume"),
            mediation.loadAndShow(mediation.rewarded("Rewarded"))
        )
    }

    @Test
    fun aLoadThatCannotFillReportsNoAd() {
        val mediation = start(rule("OGURY", "REWARDED", "asset:"))
        assertEquals(listOf("no ad"), mediation.loadNothing(mediation.rewarded("Rewarded")))
    }

    /**
     * Unlike MintegralTest's start, this one does not destroy an earlier harness; each test here
     * calls it once, and tearDown destroys the one kept.
     */
    private fun start(vararg rules: String) = Mediation(*rules).also { mediation = it }
}

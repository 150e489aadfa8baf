/*
 * Checks Smart AdServer rewarded ads through the Mediation harness. One test uses a direct SMARTAD
 * rule, another a bidding rule whose impression event carries a price, and a third uses a key with
 * 0 as its last part, which ends in no ad. Each test starts one harness, kept for tearDown to
 * destroy.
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
class SmartAdServerTest {
    private var mediation: Mediation? = null

    @After
    fun tearDown() {
        mediation?.destroy()
    }

    @Test
    fun aDirectRewardedVideoRewards() {
        val mediation = start(rule("SMARTAD", "REWARDED", "1234:page:567"))
        assertEquals(
            listOf("have ad", "pause", "impression SMARTAD", "reward coins 1.0", "resume"),
            mediation.loadAndShow(mediation.rewarded("Rewarded"))
        )
    }

    @Test
    fun aBiddingRewardedVideoCarriesItsPrice() {
        // With rta = true on the SMARTADSERVERDIRECT rule, the expected impression event has the
        // price 1.0 after the network name.
        val mediation = start(rule("SMARTADSERVERDIRECT", "REWARDED", "1234:page:567", rta = true))
        assertEquals(
            listOf("have ad", "pause", "impression SMARTADSERVERDIRECT 1.0", "reward coins 1.0", "resume"),
            mediation.loadAndShow(mediation.rewarded("Rewarded"))
        )
    }

    @Test
    fun aLoadWithoutAFormatReportsNoAd() {
        // Only the last key part differs from the rewarded test, and 0 there is expected to give
        // no ad.
        val mediation = start(rule("SMARTAD", "REWARDED", "1234:page:0"))
        assertEquals(listOf("no ad"), mediation.loadNothing(mediation.rewarded("Rewarded")))
    }

    private fun start(vararg rules: String) = Mediation(*rules).also { mediation = it }
}

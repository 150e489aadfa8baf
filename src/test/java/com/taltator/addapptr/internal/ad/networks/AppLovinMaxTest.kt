/*
 * Runs rewarded placements for one network through Mediation. The tests check the order of
 * callbacks when the reward comes late, that one ad unit serves a single loading placement with
 * later claims getting no ad, and that an ad id without an ad unit gets no ad.
 */
package com.taltator.addapptr.internal.ad.networks

import com.taltator.addapptr.internal.ad.Mediation
import com.taltator.addapptr.internal.ad.Mediation.Companion.rule

import android.os.Looper

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppLovinMaxTest {
    private var mediation: Mediation? = null

    @After
    fun tearDown() {
        // Placements live in a shared registry, so each test's placements are removed here.
        mediation?.destroy()
    }

    @Test
    fun aRewardArrivingAfterTheAdIsHiddenStillReachesThePlacement() {
        val mediation = start(rule("APPLOVINMAX", "REWARDED", "sdk:unit"))
        mediation.loadAndShow(mediation.rewarded("Rewarded"))
        // The reward arrives after the ad is hidden, so the looper's clock is moved on 100 ms
        // after loadAndShow returns; the expected order has resume before reward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(listOf("have ad", "pause", "impression APPLOVINMAX", "resume", "reward coins 1"), mediation.events)
    }

    @Test
    fun aUnitServesOneLoaderAndAFailedClaimFreesNothing() {
        val mediation = start(rule("APPLOVINMAX", "REWARDED", "sdk:unit"))
        val first = mediation.rewarded("First")
        // First takes the unit's ad; Second and Third then ask for the same unit.
        first.reload()
        mediation.idleUntil("have ad")

        // loadNothing returns every event so far, so First's have ad leads the list.
        assertEquals(listOf("have ad", "no ad"), mediation.loadNothing(mediation.rewarded("Second")))
        // Second's failed claim leaves the unit held, so Third gets no ad as well.
        assertEquals(listOf("have ad", "no ad", "no ad"), mediation.loadNothing(mediation.rewarded("Third")))
    }

    @Test
    fun aLoadWithoutAnAdUnitReportsNoAd() {
        val mediation = start(rule("APPLOVINMAX", "REWARDED", "sdk:"))
        assertEquals(listOf("no ad"), mediation.loadNothing(mediation.rewarded("Rewarded")))
    }

    private fun start(vararg rules: String) = Mediation(*rules).also { mediation = it }
}

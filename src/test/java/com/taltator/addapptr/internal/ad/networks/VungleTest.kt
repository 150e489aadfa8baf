/*
 * Checks Vungle rewarded ads, under the VUNGLE2 network name, through the Mediation harness. An
 * app:placement key loads, shows and rewards with null reward values, and a key with an empty
 * placement part reports no ad. loadAndShow and loadNothing return the events compared here, and
 * tearDown destroys the harness that start kept.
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
class VungleTest {
    private var mediation: Mediation? = null

    @After
    fun tearDown() {
        mediation?.destroy()
    }

    @Test
    fun aRewardedVideoRewards() {
        val mediation = start(rule("VUNGLE2", "REWARDED", "app:placement"))
        assertEquals(
            listOf("have ad", "pause", "impression VUNGLE2", "reward null null", "resume"),
            mediation.loadAndShow(mediation.rewarded("Rewarded"))
        )
    }

    @Test
    fun aLoadThatCannotFillReportsNoAd() {
        val mediation = start(rule("VUNGLE2", "REWARDED", "app:"))
        assertEquals(listOf("no ad"), mediation.loadNothing(mediation.rewarded("Rewarded")))
    }

    private fun start(vararg rules: String) = Mediation(*rules).also { mediation = it }
}

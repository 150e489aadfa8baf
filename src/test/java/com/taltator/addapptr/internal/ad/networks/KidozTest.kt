/*
 * Exercises the network's multi-size banner, interstitial and rewarded formats through Mediation
 * with one key. The banner test shows that a rule listing MultipleSizes serves the multi-size
 * placement, while a sticky placement with a matching Banner320x53 rule still gets no ad. The
 * fullscreen tests show the ad, leave the app and come back through leaveAndComeBack, then compare
 * the whole event list.
 */
package com.taltator.addapptr.internal.ad.networks

import com.kidoz.sdk.api.ads.banner.KidozBannerView
import com.taltator.addapptr.BannerPlacementSize
import com.taltator.addapptr.internal.ad.Mediation
import com.taltator.addapptr.internal.ad.Mediation.Companion.find
import com.taltator.addapptr.internal.ad.Mediation.Companion.rule

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KidozTest {
    private var mediation: Mediation? = null

    @After
    fun tearDown() {
        mediation?.destroy()
    }

    @Test
    fun aMultiSizeBannerLoadsAndCountsItsClickWhereAFixedSizeGetsNone() {
        val mediation = start(rule("KIDOZ", "BANNER", KEY, size = "MultipleSizes"), rule("KIDOZ", "BANNER", KEY, size = "Banner320x53"))
        mediation.multiSize("MultiSize").reload()
        mediation.idleUntil("have ad")
        // single asserts that exactly one view was handed to the listener, and the click goes to
        // the network's banner view found inside it.
        find(mediation.bannerViews.single(), KidozBannerView::class.java)!!.performClick()
        mediation.idle()
        // Impression events are left out, so only the load, the pause and the click are compared
        // in order.
        assertEquals(listOf("have ad", "pause", "click KIDOZ"), mediation.events.filter { !it.startsWith("impression") })

        mediation.events.clear()
        // After events are cleared, a sticky placement whose size has its own rule still gets no
        // ad.
        mediation.sticky("Sticky", BannerPlacementSize.Banner320x53).reload()
        mediation.idleUntil("no ad")
        assertEquals(listOf("no ad"), mediation.events)
    }

    @Test
    fun anInterstitialShowsAndEndsWhenTheAppIsBack() {
        val mediation = start(rule("KIDOZ", "FULLSCREEN", KEY))
        val placement = mediation.fullscreen("Interstitial")
        placement.reload()
        mediation.idleUntil("have ad")
        assertTrue(placement.show())
        mediation.leaveAndComeBack()
        // The impression is heard between pause and resume, once the app's activity is back.
        assertEquals(listOf("have ad", "pause", "impression KIDOZ", "resume"), mediation.events)
    }

    @Test
    fun aRewardedVideoRewards() {
        val mediation = start(rule("KIDOZ", "REWARDED", KEY))
        val placement = mediation.rewarded("Rewarded")
        placement.reload()
        mediation.idleUntil("have ad")
        assertTrue(placement.show())
        mediation.leaveAndComeBack()
        // The reward reaches the listener with no reward object, so it is recorded as "reward null
        // null", and it comes before resume.
        assertEquals(listOf("have ad", "pause", "impression KIDOZ", "reward null null", "resume"), mediation.events)
    }

    private fun start(vararg rules: String) = Mediation(*rules).also { mediation = it }

    private companion object {
        const val KEY = "publisher:token"
    }
}

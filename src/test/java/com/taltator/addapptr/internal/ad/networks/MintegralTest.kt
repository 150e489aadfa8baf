/*
 * Runs Mintegral banner, interstitial, splash and rewarded placements through the test Mediation
 * harness under Robolectric and compares the ordered event strings each records, then calls
 * MintegralHelper directly to check key parsing and reading of the app-open flag. Each test gets
 * its Mediation from start, which destroys any earlier instance before keeping the new one, and
 * tearDown destroys the last one kept. The ad tests share one order: reload, wait with idleUntil
 * for the load event, then show or click, then idle or leave and come back before comparing
 * events.
 */
package com.taltator.addapptr.internal.ad.networks

import com.mbridge.msdk.out.MBBannerView
import com.taltator.addapptr.BannerPlacementSize
import com.taltator.addapptr.internal.ad.Mediation
import com.taltator.addapptr.internal.ad.Mediation.Companion.find
import com.taltator.addapptr.internal.ad.Mediation.Companion.rule
import com.taltator.addapptr.internal.ad.networkhelpers.MintegralHelper
import com.taltator.addapptr.internal.module.ActionResult

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MintegralTest {
    /**
     * Holds the most recent Mediation so that tearDown can destroy it; start replaces it.
     */
    private var mediation: Mediation? = null

    @After
    fun tearDown() {
        mediation?.destroy()
    }

    @Test
    fun aBannerLoadsAndCountsItsClick() {
        val mediation = start(rule("MINTEGRAL", "BANNER", KEY, size = "Banner320x53"))
        val placement = mediation.sticky("Banner", BannerPlacementSize.Banner320x53)

        placement.reload()
        mediation.idleUntil("have ad")
        // find searches the placement's view for an MBBannerView, and the !! makes the test throw
        // if no banner view is there.
        find(placement.placementView, MBBannerView::class.java)!!.performClick()
        mediation.idle()

        // Impression events are filtered out, so the check covers only the order of load, pause
        // and click, whether or not a banner impression was counted.
        assertEquals(listOf("have ad", "pause", "click MINTEGRAL"), mediation.events.filter { !it.startsWith("impression") })
    }

    @Test
    fun anInterstitialShowsAndEndsWhenTheAppIsBack() {
        val mediation = start(rule("MINTEGRAL", "FULLSCREEN", KEY))
        val interstitial = mediation.fullscreen("Interstitial")
        interstitial.reload()
        mediation.idleUntil("have ad")
        assertTrue(interstitial.show())
        // leaveAndComeBack is what lets the interstitial end here, and that ending gives the
        // trailing resume event.
        mediation.leaveAndComeBack()
        assertEquals(listOf("have ad", "pause", "impression MINTEGRAL", "resume"), mediation.events)
    }

    @Test
    fun aSplashShowsAndEndsWhenDismissed() {
        // extraInfo isAppOpen=1 puts the app-open flag on the same FULLSCREEN rule;
        // keysAndTheAppOpenFlag checks how that flag is read.
        val mediation = start(rule("MINTEGRAL", "FULLSCREEN", KEY, extraInfo = "isAppOpen=1"))
        val splash = mediation.fullscreen("Splash")
        splash.reload()
        mediation.idleUntil("have ad")
        assertTrue(splash.show())
        // Unlike the interstitial, the splash needs only idling to end, with no leaving and coming
        // back.
        mediation.idle()
        assertEquals(listOf("have ad", "pause", "impression MINTEGRAL", "resume"), mediation.events)
    }

    @Test
    fun aRewardedVideoRewardsAndANoFillIsReported() {
        val mediation = start(rule("MINTEGRAL", "REWARDED", KEY))
        val placement = mediation.rewarded("Rewarded")
        placement.reload()
        mediation.idleUntil("have ad")
        placement.show()
        mediation.idle()
        assertEquals(listOf("have ad", "pause", "impression MINTEGRAL", "reward coins 1"), mediation.events)

        // A key whose unit part is empty should end in no fill; start destroys the first harness
        // before this one takes its place.
        val noFill = start(rule("MINTEGRAL", "REWARDED", "app:key:placement:"))
        noFill.rewarded("NoFill").reload()
        noFill.idleUntil("no ad")
        assertEquals(listOf("no ad"), noFill.events)
    }

    @Test
    fun keysAndTheAppOpenFlag() {
        val application = RuntimeEnvironment.getApplication()
        // With five colon-separated parts, the last two become placement and unit. The four-part
        // KEY gives the same result, and three parts give an Error.
        val values = MintegralHelper.initAndExtractMintegralValues(application, "prefix:app:key:placement:unit")
        assertEquals(MintegralHelper.MintegralValues("placement", "unit"), (values as ActionResult.Success).value)
        val plain = MintegralHelper.initAndExtractMintegralValues(application, KEY)
        assertEquals(MintegralHelper.MintegralValues("placement", "unit"), (plain as ActionResult.Success).value)
        assertTrue(MintegralHelper.initAndExtractMintegralValues(application, "app:key:placement") is ActionResult.Error)

        // The flag is read from pipe-separated name=value pairs. isAppOpen=1 anywhere counts as
        // true and 0 as false. A pair without = makes the whole string read as false, and so does
        // null.
        assertTrue(MintegralHelper.isAppOpen("a=2|isAppOpen=1"))
        assertFalse(MintegralHelper.isAppOpen("isAppOpen=0"))
        assertFalse(MintegralHelper.isAppOpen("isAppOpen=1|broken"))
        assertFalse(MintegralHelper.isAppOpen(null))
    }

    /**
     * Destroys the previous Mediation before keeping the new one, so a test that starts a second
     * harness leaves only one for tearDown.
     */
    private fun start(vararg rules: String) = Mediation(*rules).also { mediation?.destroy(); mediation = it }

    private companion object {
        /**
         * Four colon-separated parts ending in placement and unit, the form the helper test
         * expects to parse.
         */
        const val KEY = "app:key:placement:unit"
    }
}

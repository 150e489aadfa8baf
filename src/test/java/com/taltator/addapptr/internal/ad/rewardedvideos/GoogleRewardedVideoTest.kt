/*
 * Checks AdMob and DFP rewarded ads through the Mediation harness, including the move from an
 * AdMob rule with an empty key to a DFP rule and the Prebid step before a DFP load. The Prebid
 * tests point the prebid.serverUrl system property at a local server, one that answers and one
 * that never does. They then count the ad units RewardedAd reports as loaded, so a DFP unit loaded
 * twice would show. tearDown clears the property so it does not carry into later tests.
 */
package com.taltator.addapptr.internal.ad.rewardedvideos

import android.os.Looper

import com.google.android.gms.ads.rewarded.RewardedAd
import com.taltator.addapptr.internal.ad.Mediation
import com.taltator.addapptr.internal.ad.Mediation.Companion.rule

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import server.PrebidServer

import java.net.InetAddress
import java.net.ServerSocket
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GoogleRewardedVideoTest {
    private var mediation: Mediation? = null

    @After
    fun tearDown() {
        mediation?.destroy()
        System.clearProperty("prebid.serverUrl")
    }

    @Test
    fun adMobLoadsShowsAndRewards() {
        val mediation = start(rule("ADMOB", "REWARDED", "app:unit"))
        val placement = mediation.rewarded("Rewarded")

        placement.reload()
        mediation.idleUntil("have ad")
        assertTrue(placement.show())
        mediation.idle()

        // Two ADMOB impressions are expected, the second carrying 2500.0, before the reward and
        // resume.
        assertEquals(
            listOf("have ad", "pause", "impression ADMOB", "impression ADMOB 2500.0", "reward coins 1", "resume"),
            mediation.events
        )
    }

    @Test
    fun anEmptyAdMobKeyFailsOverToDfp() {
        // The empty key on the priority 1 AdMob rule should leave the priority 2 DFP rule to
        // supply the ad.
        val mediation = start(rule("ADMOB", "REWARDED", "", priority = 1), rule("DFP", "REWARDED", "/1/unit", priority = 2))
        val placement = mediation.rewarded("Rewarded")

        placement.reload()
        mediation.idleUntil("have ad")
        placement.show()
        mediation.idle()

        assertTrue("impression DFP" in mediation.events)
    }

    @Test
    fun dfpLoadsOnceWhenPrebidAnswersFirst() {
        val server = PrebidServer()
        System.setProperty("prebid.serverUrl", server.url())
        val mediation = start(rule("DFP", "REWARDED", "/1/unit", extraInfo = PREBID))
        // The count is taken before the reload so that only loads made by this test are compared.
        val loadsBefore = RewardedAd.loadedAdUnits().size

        mediation.rewarded("Rewarded").reload()
        mediation.idleUntil("have ad")
        // Idling another 3.5 seconds after the ad arrives gives any second load time to happen
        // before the count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500))
        server.stop()

        assertEquals(listOf("/1/unit"), RewardedAd.loadedAdUnits().drop(loadsBefore))
    }

    @Test
    fun dfpLoadsOnceWhenPrebidTimesOut() {
        // Bound to loopback with a backlog of 1, this socket takes connections but never reads or
        // writes, so the Prebid request gets no answer.
        val silentServer = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
        System.setProperty("prebid.serverUrl", "http://127.0.0.1:${silentServer.localPort}/")
        val mediation = start(rule("DFP", "REWARDED", "/1/unit", extraInfo = PREBID))
        val loadsBefore = RewardedAd.loadedAdUnits().size

        mediation.rewarded("Rewarded").reload()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500))
        // After 3.5 seconds the ad is in even though Prebid never replied.
        assertEquals(listOf("have ad"), mediation.events)
        silentServer.close()
        // Closing the socket and sleeping lets the pending request end before the last idle, so a
        // late second load would still be counted.
        Thread.sleep(500)
        mediation.idle()

        assertEquals(listOf("/1/unit"), RewardedAd.loadedAdUnits().drop(loadsBefore))
    }

    private fun start(vararg rules: String) = Mediation(*rules).also { mediation = it }

    private companion object {
        const val PREBID = "prebidAccountId=account|prebidConfigId=config"
    }
}

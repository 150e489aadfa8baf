/*
 * Checks ConfigParser on a full rules document and RulesLoader's choice between cached and server
 * rules against a local RulesServer. setUp points RulesLoader.rulesUrl at that server and has it
 * serve rules for BUNDLE_ID; cacheRules stores other rules with a back-dated timestamp, so the
 * cache's age decides the path. The listener adds one string per callback, naming the adId and
 * whether the rules came from the server, and waitFor runs the main looper until that many results
 * arrive.
 */
package com.taltator.addapptr.internal.config

import android.os.Looper

import com.taltator.addapptr.AdNetwork
import com.taltator.addapptr.AdType
import com.taltator.addapptr.BannerSize
import com.taltator.addapptr.internal.module.SharedPreferencesHelper

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import server.RulesServer

@RunWith(RobolectricTestRunner::class)
class RulesLoaderTest {
    private val server = RulesServer()
    private val results = mutableListOf<String>()
    /**
     * single() fails unless the loaded rules hold exactly one ad config; its adId, cached or
     * server as rules() embeds it, tells where the rules came from.
     */
    private val loaderListener = object : RulesLoader.Listener {
        override fun onRulesLoaded(config: Config, fromServer: Boolean) {
            results.add("${config.adConfigs.single()!!.adId} fromServer=$fromServer")
        }

        override fun onUnknownBundleId() {
            results.add("unknown bundle id")
        }
    }

    @Before
    fun setUp() {
        SharedPreferencesHelper.init(RuntimeEnvironment.getApplication())
        RulesLoader.rulesUrl = server.url()
        server.serve(BUNDLE_ID, rules("server"))
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun parsesTheRulesDocument() {
        val config = ConfigParser.parse(
            """{"protocol": "25", "keywordTargeting": {"sport": ["ski"]},
                "placements": {"Banner": [{"share": 70, "refreshTime": 20000, "maxImpressionPerMonth": 9}]},
                "adConfigs": [{"network": "KIDOZ", "size": "BANNER", "adId": "key", "priority": 2, "percentage": 30,
                    "supportedPlacementSizes": ["Banner320x53", "MultipleSizes"], "placementName": "Banner",
                    "extraInfo": "x=y", "isRtaRule": true}]}"""
        )

        // getValue fails if no Banner placement was parsed, and single requires exactly one
        // placement config under it.
        val placementConfig = config.placementConfigs.getValue("Banner").single()
        assertEquals(70, placementConfig.share)
        assertEquals(20000L, placementConfig.refreshTime)
        assertEquals(9, placementConfig.maxImpressionPerMonth)
        val adConfig = config.adConfigs.single()!!
        assertEquals(AdNetwork.KIDOZ, adConfig.network)
        assertEquals(AdType.BANNER, adConfig.size)
        // Both strings in supportedPlacementSizes map to BannerSize values, in their given order.
        assertEquals(listOf(BannerSize.Banner320x53, BannerSize.MultipleSizes), adConfig.supportedPlacementSizes)
        assertEquals(2, adConfig.priority)
        assertEquals(30, adConfig.percentage)
        assertEquals("Banner", adConfig.placementName)
        assertEquals("x=y", adConfig.extraInfo)
        assertTrue(adConfig.isRtaRule)
        assertEquals(mapOf("sport" to listOf("ski")), config.keywordTargeting)
    }

    @Test
    fun freshCachedRulesComeFirstAndAreRefreshed() {
        cacheRules(ageMillis = 0)

        // Two results are awaited: the fresh cache is reported first, then the server's rules.
        load(expected = 2)

        assertEquals(listOf("cached fromServer=false", "server fromServer=true"), results)
    }

    @Test
    fun staleCachedRulesAreReplacedOrUsedWhenTheServerFails() {
        cacheRules(ageMillis = 2 * DAY)
        load(expected = 1)
        assertEquals(listOf("server fromServer=true"), results)
        // After the server's rules load, the state reads as cache first, so the load left a fresh
        // timestamp behind.
        assertEquals(ConfigCacheManager.ConfigCacheState.USE_CACHE_FIRST, ConfigCacheManager.getTimeStampRules())

        results.clear()
        // The cache is rewritten and back-dated again because the previous load refreshed it.
        cacheRules(ageMillis = 2 * DAY)
        server.stop()
        load(expected = 1)
        assertEquals(listOf("cached fromServer=false"), results)
    }

    @Test
    fun expiredCachedRulesAreNotUsed() {
        cacheRules(ageMillis = 15 * DAY)
        server.stop()

        // Nothing is expected, so waitFor runs its full two seconds, and any result arriving in
        // that time would fail the test.
        load(expected = 0)

        assertEquals(emptyList<String>(), results)
    }

    @Test
    fun unknownBundleIdIsReported() {
        // The RulesServer serves no rules for this bundle id, and the check below requires that
        // nothing is left cached afterwards.
        RulesLoader("com.example.unknown", true, loaderListener).start(null, false)
        waitFor(1)

        assertEquals(listOf("unknown bundle id"), results)
        assertNull(ConfigCacheManager.readCacheRules())
    }

    private fun cacheRules(ageMillis: Long) {
        ConfigCacheManager.writeRules(rules("cached"))
        // The timestamp is stored as decimal milliseconds, ageMillis in the past; 2 * DAY makes
        // the rules stale and 15 * DAY makes them expired.
        SharedPreferencesHelper.write("aatkit_cached_rules_timestamp_", "${System.currentTimeMillis() - ageMillis}")
    }

    private fun load(expected: Int) {
        RulesLoader(BUNDLE_ID, true, loaderListener).start(null, false)
        waitFor(expected)
    }

    /**
     * Runs the main looper until the results are in, or for two seconds when none are awaited.
     */
    private fun waitFor(expected: Int) {
        val deadline = System.currentTimeMillis() + if (expected == 0) 2000 else 10000
        while (System.currentTimeMillis() < deadline && (expected == 0 || results.size < expected)) {
            shadowOf(Looper.getMainLooper()).idle()
            // The 10 ms sleep between idles keeps the loop from spinning while results are still
            // pending.
            Thread.sleep(10)
        }
    }

    /**
     * A protocol 25 document with a single KIDOZ fullscreen config whose adId is the given marker.
     */
    private fun rules(adId: String) =
        """{"protocol": "25", "adConfigs": [{"network": "KIDOZ", "size": "FULLSCREEN", "adId": "$adId", "priority": 1}]}"""

    private companion object {
        const val BUNDLE_ID = "com.example.game"
        const val DAY = 24L * 60 * 60 * 1000
    }
}

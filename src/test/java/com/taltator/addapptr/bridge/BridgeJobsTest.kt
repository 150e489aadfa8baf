/*
 * Exercises the bridge calls a game engine makes, through an Engine that records the messages the
 * bridge sends back. Every test starts with init on RULES, and stop destroys the placements
 * afterwards. Tests create placements by name and size code, then drive reloads, showing, layout
 * and network switches. They check return values, messages and SDK state. The xhdpi qualifier sets
 * density 2, which doubles dp values in sizes and offsets.
 */
package com.taltator.addapptr.bridge

import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.taltator.addapptr.AATKit
import com.taltator.addapptr.AdNetwork
import com.taltator.addapptr.BannerPlacementLayout
import com.taltator.addapptr.internal.PlacementBuilder
import com.taltator.addapptr.internal.module.debugscreen.DebugScreen

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The engine's jobs through the bridge, on one SDK started once for the process with these rules.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "xhdpi")
class BridgeJobsTest {
    private lateinit var engine: Engine

    @Before
    fun start() {
        engine = Engine()
        engine.init(Engine.configuration(RULES))
    }

    @After
    fun stop() {
        // Drops the placements this test made, so the alignment test can rely on its placement
        // being the only one.
        PlacementBuilder.destroy()
    }

    @Test
    fun placementSizesFollowTheCodeAndTheDensity() {
        // Sizes come back in pixels at density 2: 320x53 gives 640x106, and the other known codes
        // scale the same way. An unknown code gives 0x0, and a name containing * gives null.
        assertEquals("640x106", engine.bridge.aatkitCreatePlacement("Banner", 0))
        assertEquals("1536x180", engine.bridge.aatkitCreatePlacement("Leaderboard", 1))
        assertEquals("600x500", engine.bridge.aatkitCreatePlacement("Rectangle", 2))
        assertEquals("640x100", engine.bridge.aatkitCreatePlacement("SmallBanner", 8))
        assertEquals("0x0", engine.bridge.aatkitCreatePlacement("Unknown", 4))
        assertNull(engine.bridge.aatkitCreatePlacement("Bad*Name", 0))
    }

    @Test
    fun placementEventsReachTheEngine() {
        engine.bridge.aatkitCreatePlacement("Rewarded", 7)
        engine.bridge.aatkitSetImpressionListener("Rewarded")
        // RULES has no rule a rectangle could use, so this placement is expected to get OnNoAd.
        engine.bridge.aatkitCreatePlacement("Rectangle", 2)
        engine.bridge.aatkitReloadPlacement("Rewarded")
        engine.bridge.aatkitReloadPlacement("Rectangle")
        engine.idleUntil("OnHaveAd Rewarded")
        engine.idleUntil("OnNoAd Rectangle")

        assertTrue(engine.bridge.aatkitShowPlacement("Rewarded"))
        engine.bridge.aatkitOnPause()
        engine.idle()
        engine.bridge.aatkitOnResume()
        engine.idle()

        val messages = engine.messages()
        // containsAll ignores order and any other messages sent in between.
        assertTrue(messages.containsAll(listOf(
            "countedRequest {\"PlacementName\":\"Rewarded\",\"AdNetwork\":0}",
            "OnPauseForAd Rewarded",
            "OnUserEarnedIncentive {\"Reward\":{\"Name\":\"coins\",\"Value\":\"1\"},\"PlacementName\":\"Rewarded\"}",
            "OnResumeAfterAd Rewarded"
        )))
        // The impression message is matched only by its price and currency fields.
        assertTrue(messages.any { it.startsWith("didCountImpression") && it.contains("\"Price\":2500") && it.contains("\"CurrencyCode\":\"USD\"") })
    }

    @Test
    fun alignmentOffsetsAreInDpOrInPixels() {
        engine.bridge.aatkitCreatePlacement("Aligned", 0)
        engine.bridge.aatkitAddPlacementToView("Aligned")
        val view = PlacementBuilder.placements.single().let { (it as com.taltator.addapptr.StickyBannerPlacement).placementView }

        // Alignment code 2 gives top right. Offsets here are in dp and doubled at density 2: x -10
        // becomes a right margin of 20, and y 20 a top margin of 40.
        engine.bridge.aatkitSetPlacementAlignmentWithOffset("Aligned", 2, -10, 20)
        engine.idle()
        val inDp = view.layoutParams as FrameLayout.LayoutParams
        assertEquals(Gravity.TOP or Gravity.RIGHT, inDp.gravity)
        assertEquals(listOf(20, 40), listOf(inDp.rightMargin, inDp.topMargin))

        // In pixels nothing is scaled: code 4 gives bottom center, x 10 a left margin of 10, and y
        // -20 a bottom margin of 20.
        engine.bridge.aatkitSetPlacementAlignmentWithOffsetInPixels("Aligned", 4, 10, -20)
        engine.idle()
        val inPixels = view.layoutParams as FrameLayout.LayoutParams
        assertEquals(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, inPixels.gravity)
        assertEquals(listOf(10, 20), listOf(inPixels.leftMargin, inPixels.bottomMargin))
    }

    @Test
    fun aReloadedMultiSizeBannerReplacesTheOldOneUntilRemoved() {
        engine.bridge.aatkitCreatePlacement("MultiSize", 6)
        engine.bridge.aatkitReloadPlacement("MultiSize")
        engine.idleUntil("OnHaveAdOnMultiSizeBanner MultiSize")
        engine.bridge.aatkitReloadPlacementForced("MultiSize", true)
        // Two idles give the forced reload's work time to land. Afterwards one banner layout
        // remains, the new one having taken the old one's place.
        engine.idle()
        engine.idle()
        assertEquals(2, engine.messages().count { it == "OnHaveAdOnMultiSizeBanner MultiSize" })
        assertEquals(1, multiSizeBanners())

        engine.bridge.aatkitRemovePlacementFromView("MultiSize")
        engine.idle()
        assertEquals(0, multiSizeBanners())
    }

    @Test
    fun everyNetworkIndexRoundTrips() {
        // 31 indexes, each matched to AdNetwork.values()[index]. Each network is switched back on
        // so that the final check sees all of them enabled.
        for (index in 0 until 31) {
            engine.bridge.aatkitSetNetworkEnabled(index, false)
            assertFalse(engine.bridge.aatkitIsNetworkEnabled(index))
            assertFalse(AATKit.isNetworkEnabled(AdNetwork.values()[index]))
            engine.bridge.aatkitSetNetworkEnabled(index, true)
        }
        assertTrue(AdNetwork.values().all { AATKit.isNetworkEnabled(it) })
    }

    @Test
    fun theDebugScreenTakesItsSectionsAndKeepsThemOnAMissingKey() {
        shadowOf(engine.activity.packageManager).setApplicationIcon(engine.activity.packageName, ColorDrawable())
        val sections = listOf("ShowBundleId", "ShowTestMode", "ShowLoadedAndLoadingAds", "ShowAvailableNetworks",
            "ShowDisabledNetworks", "ShowRemovedNetworkSDKs", "ShowUnsupportedNetworks", "ShowExtraSDKs",
            "ShowConsent", "ShowAdvertisingId", "ShowDeviceType")
        // Every section is set to true except ShowConsent, which is false, so a read value can be
        // told from a default.
        val json = sections.joinToString(prefix = """{"Title": "Debug", """, postfix = "}") { "\"$it\": ${it != "ShowConsent"}" }
        engine.bridge.aatkitConfigureDebugScreen(json)
        assertEquals("Debug", DebugScreen.configuration?.title)
        assertFalse(DebugScreen.configuration!!.showConsent)

        // A configuration without the section keys is expected to leave the earlier one in place,
        // title included.
        engine.bridge.aatkitConfigureDebugScreen("""{"Title": "Other"}""")
        assertEquals("Debug", DebugScreen.configuration?.title)
    }

    private fun multiSizeBanners(): Int {
        // Counts only direct children of the content view.
        val content = engine.activity.findViewById<ViewGroup>(android.R.id.content)
        return (0 until content.childCount).count { content.getChildAt(it) is BannerPlacementLayout }
    }

    private companion object {
        /**
         * Three rules: MINTEGRAL for 320x53 banners, KIDOZ for multi-size banners and ADMOB for
         * rewarded ads. Leaderboards and rectangles have no rule.
         */
        val RULES = """{"protocol": "25", "adConfigs": [
            {"network": "MINTEGRAL", "size": "BANNER", "adId": "app:key:placement:unit", "priority": 1, "supportedPlacementSizes": ["Banner320x53"]},
            {"network": "KIDOZ", "size": "BANNER", "adId": "publisher:token", "priority": 1, "supportedPlacementSizes": ["MultipleSizes"]},
            {"network": "ADMOB", "size": "REWARDED", "adId": "app:unit", "priority": 1}]}"""
    }
}

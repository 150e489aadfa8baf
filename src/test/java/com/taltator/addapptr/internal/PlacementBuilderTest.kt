/*
 * Checks the placement registry kept by PlacementBuilder: which names it takes, that a name stays
 * bound to the kind and size it was first made with, and that destroy empties it. Each test first
 * starts a new AdController with shouldSkipRules set. The registry is reached without an instance,
 * so whatever one test creates is still there for the next unless it is destroyed after each test.
 */
package com.taltator.addapptr.internal

import com.taltator.addapptr.AATKitConfiguration
import com.taltator.addapptr.BannerCacheConfiguration
import com.taltator.addapptr.BannerPlacementSize

import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PlacementBuilderTest {

    @Before
    fun startSdk() {
        val configuration = AATKitConfiguration(RuntimeEnvironment.getApplication())
        configuration.shouldSkipRules = true
        AdController(configuration).start()
    }

    @After
    fun destroyPlacements() {
        // Without this, a name made in one test would still be registered in the next and change
        // what the create calls return there.
        PlacementBuilder.destroy()
    }

    @Test
    fun namesMustFollowTheRules() {
        assertNull(PlacementBuilder.createFullscreenPlacement(""))
        // Names with a space at either end are refused, as is one holding '*'.
        assertNull(PlacementBuilder.createFullscreenPlacement(" Leading"))
        assertNull(PlacementBuilder.createFullscreenPlacement("Trailing "))
        assertNull(PlacementBuilder.createFullscreenPlacement("Star*"))
        // Spaces, parentheses, slash, hyphen, underscore, dot and colon are all accepted inside a
        // name.
        assertNotNull(PlacementBuilder.createFullscreenPlacement("Level (1)/end-screen_2.0:a"))
    }

    @Test
    fun aNameKeepsItsPlacementKindAndSize() {
        val interstitial = PlacementBuilder.createFullscreenPlacement("Interstitial")
        // Asking again with the same name returns the very same object, and asking for another
        // kind under that name gets null rather than a second placement.
        assertSame(interstitial, PlacementBuilder.createFullscreenPlacement("Interstitial"))
        assertNull(PlacementBuilder.createRewardedVideoPlacement("Interstitial"))

        val banner = PlacementBuilder.createStickyBannerPlacement("Banner", BannerPlacementSize.Banner320x53)
        assertSame(banner, PlacementBuilder.createStickyBannerPlacement("Banner", BannerPlacementSize.Banner320x53))
        // The size is part of what the name is bound to: the same name with another size gets
        // null.
        assertNull(PlacementBuilder.createStickyBannerPlacement("Banner", BannerPlacementSize.Banner300x250))
    }

    @Test
    fun destroyRemovesEveryPlacementWithABannerCacheAmongThem() {
        assertNotNull(PlacementBuilder.createBannerCache(BannerCacheConfiguration("Cache", 2)))
        PlacementBuilder.createFullscreenPlacement("Interstitial")
        PlacementBuilder.createRewardedVideoPlacement("Rewarded")

        PlacementBuilder.destroy()

        // The banner cache's placement goes too, so the registry is empty whichever factory made
        // each entry.
        assertTrue(PlacementBuilder.placements.isEmpty())
    }
}

/*
 * Covers two ways an app gets banners without loading them itself, on one Mediation with a
 * MINTEGRAL rule for Banner320x53, a KIDOZ multi-size rule and an AutoBanner placement config. The
 * auto-load test advances the main looper's fake clock to time reloads. The cache test waits until
 * two banners are held, empties the cache and records the status callbacks in order. tearDown
 * destroys the mediation after each test.
 */
package com.taltator.addapptr

import android.os.Looper
import android.view.ViewGroup

import com.taltator.addapptr.internal.BannerCacheImplementation
import com.taltator.addapptr.internal.ad.Mediation
import com.taltator.addapptr.internal.ad.Mediation.Companion.rule

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import java.time.Duration

/**
 * The banners an app gets through the facade without loading them itself: the auto-load banner and
 * the banner cache. The SDK is started once per process, on the same rules for both.
 */
@RunWith(RobolectricTestRunner::class)
class AutoLoadBannerAndCacheTest {
    private val mediation = Mediation(
        rule("MINTEGRAL", "BANNER", "app:key:placement:unit", size = "Banner320x53"),
        rule("KIDOZ", "BANNER", "publisher:token", size = "MultipleSizes"),
        placements = """{"AutoBanner": [{"share": 100, "refreshTime": 5000}]}""",
        throughTheFacade = true
    )

    @After
    fun tearDown() {
        mediation.destroy()
    }

    @Test
    fun anAutoLoadBannerShowsItsAdAndReloadsByItsTimerNotBeforeTheMinimumInterval() {
        val placement = mediation.autoLoad("AutoBanner", BannerPlacementSize.Banner320x53)
        mediation.activity.setContentView(placement.placementView)

        placement.startAutoReload()
        mediation.idleUntil("have ad")
        val first = (placement.placementView as ViewGroup).getChildAt(0)
        assertTrue(first is BannerPlacementLayout)

        // The placement config asks for 5000 ms, yet no second ad is expected after 9900 ms, and
        // one is expected after 100 ms more, at 10000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9900))
        assertEquals(1, mediation.events.count { it == "have ad" })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(2, mediation.events.count { it == "have ad" })
        // A reload puts a new layout in place of the first rather than reusing it.
        assertNotSame(first, (placement.placementView as ViewGroup).getChildAt(0))
    }

    @Test
    fun aBannerCacheHandsOutItsBannersUntilEmptyThenRefills() {
        val status = mutableListOf<String>()
        val cache = AATKit.createBannerCache(BannerCacheConfiguration("Cache", 2).apply {
            // With this off, the cache is expected to fill only up to its size of 2 at start.
            shouldCacheAdditionalAdAtStart = false
            delegate = object : BannerCache.CacheDelegate {
                override fun firstBannerLoaded() { status.add("first") }
            }
        })!!
        cache.cacheStatusDelegate = object : BannerCache.CacheStatusDelegate {
            override fun cacheIsNoLongerEmpty() { status.add("filled") }
            override fun cacheIsEmpty() { status.add("empty") }
        }
        // Waits until both slots hold a banner, read from the implementation's loadedBanners.
        mediation.idleUntil { (cache as BannerCacheImplementation).loadedBanners.size() >= 2 }

        // Three consumes from a cache of two give two distinct banners and then null.
        val consumed = listOf(cache.consume(), cache.consume(), cache.consume())
        assertTrue(consumed[0] != null && consumed[1] != null && consumed[0] !== consumed[1])
        assertNull(consumed[2])
        mediation.idleUntil { status.size >= 4 }
        // Expected order: filled on the first load ahead of firstBannerLoaded, empty after the
        // second consume, and filled again when a refill lands.
        assertEquals(listOf("filled", "first", "empty", "filled"), status)
    }
}

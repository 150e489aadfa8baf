/*
 * Checks which ad configs from the initial rules each kind of placement is given. The rules are
 * handed over as a JSON string before the controller starts, then the placements are made, and
 * each one's configs are read back as ad ids. A banner gets the configs whose supported sizes list
 * its own size, a fullscreen placement gets the fullscreen config that names no placement, and a
 * config naming a placement reaches it only when the type matches too.
 */
package com.taltator.addapptr.internal

import com.taltator.addapptr.AATKitConfiguration
import com.taltator.addapptr.BannerPlacementSize

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PlacementGeneralConfigsHandlerTest {

    @After
    fun destroyPlacements() {
        // Placements are kept in a shared registry, so they are destroyed after the test to keep
        // them out of later tests.
        PlacementBuilder.destroy()
    }

    @Test
    fun placementsTakeTheAdConfigsOfTheirTypeSizeAndName() {
        val configuration = AATKitConfiguration(RuntimeEnvironment.getApplication())
        configuration.initialRules = RULES
        configuration.shouldSkipRules = true
        AdController(configuration).start()

        val banner = PlacementBuilder.createStickyBannerPlacement("Banner", BannerPlacementSize.Banner320x53)
        val interstitial = PlacementBuilder.createFullscreenPlacement("Interstitial")
        val rewarded = PlacementBuilder.createRewardedVideoPlacement("Rewarded")

        // The config listing Banner300x250 is passed over, though it is also a BANNER config.
        assertEquals(listOf("banner-320x53"), adIds(banner as PlacementImplementation))
        // fullscreen-other names another placement, and rewarded-wrong-type names this one but is
        // of the rewarded type, so neither is taken.
        assertEquals(listOf("fullscreen-general"), adIds(interstitial as PlacementImplementation))
        // The general fullscreen config does not reach the rewarded placement; only the config
        // naming it does.
        assertEquals(listOf("rewarded-named"), adIds(rewarded as PlacementImplementation))
    }

    /**
     * Maps a placement's configs to their ad ids in order, so a whole list can be compared with
     * assertEquals.
     */
    private fun adIds(placement: PlacementImplementation) = placement.adConfigs().map { it.adId }

    private companion object {
        /**
         * Six configs: for each placement under test one that should match, and beside it one that
         * should be passed over for its size, its placement name or its type.
         */
        const val RULES = """{
            "protocol": "25",
            "adConfigs": [
                {"network": "KIDOZ", "size": "BANNER", "adId": "banner-320x53", "supportedPlacementSizes": ["Banner320x53"], "priority": 1},
                {"network": "MINTEGRAL", "size": "BANNER", "adId": "banner-300x250", "supportedPlacementSizes": ["Banner300x250"], "priority": 1},
                {"network": "KIDOZ", "size": "FULLSCREEN", "adId": "fullscreen-general", "priority": 1},
                {"network": "KIDOZ", "size": "FULLSCREEN", "adId": "fullscreen-other", "placementName": "Other", "priority": 1},
                {"network": "ADMOB", "size": "REWARDED", "adId": "rewarded-named", "placementName": "Rewarded", "priority": 1},
                {"network": "ADMOB", "size": "REWARDED", "adId": "rewarded-wrong-type", "placementName": "Interstitial", "priority": 1}
            ]
        }"""
    }
}

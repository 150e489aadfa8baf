/*
 * Checks FrequencyCappingHandler caps by placement name. A time-based cap carries over to a new
 * handler for the same name, while a per-session cap starts again with each handler. A reached
 * session cap stops cache loading. SharedPreferencesHelper is initialized first because the
 * carry-over between handlers depends on stored state.
 */
package com.taltator.addapptr.internal

import com.taltator.addapptr.internal.config.PlacementConfig
import com.taltator.addapptr.internal.module.SharedPreferencesHelper

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FrequencyCappingHandlerTest {

    @Test
    fun timeCapsOutliveTheInstanceButSessionCapsDoNot() {
        SharedPreferencesHelper.init(RuntimeEnvironment.getApplication())
        // The two configs differ only in the third and fourth arguments, 1 and 2. With hourly, the
        // first show leaves the cap unreached and the second reaches it.
        val hourly = PlacementConfig(100, 0, 0, 2, 0, 0, 0, 0)
        val perSession = PlacementConfig(100, 0, 1, 0, 0, 0, 0, 0)

        val first = FrequencyCappingHandler("Interstitial")
        first.applyPlacementConfig(hourly)
        first.handleAdShown()
        assertFalse(first.isImpressionFrequencyCapReached)
        first.handleAdShown()
        assertTrue(first.isImpressionFrequencyCapReached)
        // onPause runs on the first handler before the second is built, so whatever it stores is
        // there to read.
        first.onPause()

        val second = FrequencyCappingHandler("Interstitial")
        second.applyPlacementConfig(hourly)
        assertTrue(second.isImpressionFrequencyCapReached)
        // Switching to the per-session config clears the cap, since this handler has shown nothing
        // yet. A Rewarded handler is counted apart from Interstitial.
        second.applyPlacementConfig(perSession)
        assertFalse(second.isImpressionFrequencyCapReached)
        assertFalse(FrequencyCappingHandler("Rewarded").apply { applyPlacementConfig(hourly) }.isImpressionFrequencyCapReached)
    }

    @Test
    fun aReachedSessionCapKeepsTheCacheFromLoading() {
        SharedPreferencesHelper.init(RuntimeEnvironment.getApplication())
        val handler = FrequencyCappingHandler("Banner")
        handler.applyPlacementConfig(PlacementConfig(100, 0, 1, 0, 0, 0, 0, 0))
        assertTrue(handler.canLoadAdsForCache())

        // One show reaches the session cap set by the 1, and from then on canLoadAdsForCache is
        // false.
        handler.handleAdShown()
        assertFalse(handler.canLoadAdsForCache())
    }
}

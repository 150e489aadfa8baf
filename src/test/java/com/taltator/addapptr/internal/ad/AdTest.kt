/*
 * Drives the FullscreenAd base class through a subclass whose network calls are swapped for hooks,
 * and records in order what its Ad.Listener hears, as plain strings. Each test loads an ad with a
 * fixed config, fires load, failure, pause and dismissal notices in some order, runs the main
 * looper, then compares the events. Together the tests pin down that a load gives one result, that
 * a failure after loading counts as a show failure, that each pause is ended by one resume, and
 * that an unloaded ad reports nothing more.
 */
package com.taltator.addapptr.internal.ad

import android.app.Activity
import android.os.Looper

import com.taltator.addapptr.AATKitNetworkImpression
import com.taltator.addapptr.AATKitReward
import com.taltator.addapptr.AdNetwork
import com.taltator.addapptr.AdType
import com.taltator.addapptr.internal.config.AdConfig

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val config = AdConfig(AdNetwork.KIDOZ, AdType.FULLSCREEN, "key", emptyList(), null, 1, 0, null, false)
    /**
     * Listener callbacks in the order heard; the tests compare the whole list, so a duplicate or a
     * missing event fails them.
     */
    private val events = mutableListOf<String>()

    @Test
    fun aLoadReportsOneResult() {
        // Reports loaded twice from inside the load hook; only one loaded is heard.
        val reportedTwice = load(NetworkAd { loaded(); loaded() })
        // loadInternal returning false counts as a failed load even though no failure was
        // reported.
        val notStarted = load(NetworkAd(startsLoading = false))
        // A failure reported in the hook plus a false return still gives one failed load, not two.
        val failedAndNotStarted = load(NetworkAd(startsLoading = false) { failed() })
        // Runs the main looper so that callbacks posted to it are delivered before the assertions.
        idle()

        // Three loads give three results, one loaded and two failed, in the order the loads were
        // made.
        assertEquals(listOf("loaded", "failed to load", "failed to load"), events)
        assertEquals(true, reportedTwice.isLoaded)
        assertEquals(false, notStarted.isLoaded || failedAndNotStarted.isLoaded)
    }

    @Test
    fun aFailureAfterTheLoadIsAShowFailure() {
        val ad = load(NetworkAd { loaded() })
        // The same failure notice that fails a load is heard as failed to show once the ad has
        // loaded.
        ad.failed()
        idle()

        assertEquals(listOf("loaded", "failed to show"), events)
    }

    @Test
    fun eachPauseForTheAdEndsOnce() {
        val ad = load(NetworkAd { loaded() })
        ad.show()
        ad.paused()
        // A second pause while one is still open is dropped.
        ad.paused()
        // resume ends the open pause with one resume; the dismissal right after finds no pause
        // open and adds nothing.
        ad.resume(activity)
        ad.dismissed()
        ad.paused()
        // Here the dismissal ends the open pause, and the next one finds nothing left to end.
        ad.dismissed()
        ad.dismissed()
        idle()

        assertEquals(listOf("loaded", "pause", "resume", "pause", "resume"), events)
    }

    @Test
    fun anUnloadedAdTellsNothing() {
        val ad = load(NetworkAd())
        // After unload, a late loaded or failed notice no longer reaches the listener.
        ad.unload()
        ad.loaded()
        ad.failed()
        idle()

        assertEquals(emptyList<String>(), events)
    }

    private fun load(ad: NetworkAd): NetworkAd {
        // Every load goes through the same fixed config, the fixed waterfall id and the recording
        // listener.
        ad.load(activity, config, "waterfall", listener)
        return ad
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Stands in for the network: loadInternal runs the given block on the ad itself, so a test can
     * report results before loading returns, and its return value says whether loading started.
     */
    private class NetworkAd(
        private val startsLoading: Boolean = true,
        private val onLoad: NetworkAd.() -> Unit = {}
    ) : FullscreenAd() {
        override fun loadInternal(activity: Activity, adId: String, waterfallId: String): Boolean {
            onLoad()
            return startsLoading
        }

        override fun showInternal() = true
        override fun unloadInternal() {}
        fun loaded() = notifyListenerThatAdWasLoaded()
        fun failed() = notifyListenerThatAdFailedToLoad("no fill")
        fun paused() = notifyListenerPauseForAd()
        // Goes through the fallback dismissal, which the pause test shows ending an open pause
        // with a resume.
        fun dismissed() = fallbackNotifyListenerThatAdWasDismissed()
    }

    private val listener = object : Ad.Listener {
        override fun onAdLoaded(ad: Ad) { events.add("loaded") }
        override fun onAdFailedToLoad(ad: Ad, reason: String?) { events.add("failed to load") }
        override fun onAdFailedToShow(ad: Ad, reason: String?) { events.add("failed to show") }
        override fun onPauseForAd(ad: Ad) { events.add("pause") }
        override fun onResumeAfterAd(ad: Ad) { events.add("resume") }
        override fun onAdShown(ad: Ad) { events.add("shown") }
        override fun onAdClicked(ad: Ad) { events.add("clicked") }
        override fun onNetworkImpression(ad: Ad, impression: AATKitNetworkImpression) { events.add("impression") }
        override fun onUserEarnedIncentive(ad: Ad, reward: AATKitReward?) { events.add("reward") }
    }
}

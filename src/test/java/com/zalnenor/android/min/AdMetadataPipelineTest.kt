/*
 * Each test builds a VastAd with start, firstQuartile, midpoint and complete trackers, complete on
 * another host. The ad also has a 20-second duration, a 00:00:05 skip offset and two icons. The
 * test runs one filter over a tag response built by response and checks the AdMetadata that
 * results. response fills the tag config through a builder lambda and sets the ad type, which only
 * the skip-offset test changes.
 */
package com.zalnenor.android.min

import com.zalnenor.proto.`Models$Tag`
import com.zalnenor.proto.`Models$TagConfig`
import com.zalnenor.proto.`Tags$GetNativeTagResponse`

import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The steps a loaded VAST ad passes before it is played: the tag's event blacklist and rewiring,
 * its tracker and icon-program lists, and its skip offset.
 */
class AdMetadataPipelineTest {
    private fun response(adType: AdType = AdType.AdTypeUnknown, config: `Models$TagConfig`.TagConfigBuilder.() -> Unit) =
        `Tags$GetNativeTagResponse`.newBuilder().setTag(`Models$Tag`.newBuilder().setAdType(adType)
            .setConfig(`Models$TagConfig`.newBuilder().apply(config))).build()

    private fun ad() = VastAd().apply {
        for ((type, url) in listOf(EventType.start to "http://t.example/start", EventType.firstQuartile to "http://t.example/q1",
                EventType.midpoint to "http://t.example/mid", EventType.complete to "http://bad.example/complete")) {
            trackers[type] = mutableListOf<Tracker>(TrackerImpl(type, url, null))
        }
        duration = 20000
        skipOffset = "00:00:05"
        icons += listOf("AdChoices", "Brand").map { Icon(Icon.Builder(it, ImageResource("http://i/$it.png", "image/png", 10, 10))) }
    }

    /**
     * Reduces each event's trackers to their URLs so that results compare as plain maps.
     */
    private fun AdMetadata.urls() = eventTrackers.mapValues { (_, list) -> list.map { it.url } }

    @Test
    fun theEventBlacklistDropsAndTheRewiringMovesTrackers() {
        val dropped = mutableListOf<Tracker>()
        // The blacklisted midpoint tracker goes to the callback, and the unknown blacklist entry
        // has no effect.
        val result = VastEventFilter { dropped += it }.apply(response {
            addVastEventBlacklist("midpoint").addVastEventBlacklist("noSuchEvent")
            putVastEventRewiringmap("firstQuartile", "start").putVastEventRewiringmap("complete", "noSuchEvent")
        }, ad())

        assertEquals(listOf("http://t.example/mid"), dropped.map { it.url })
        // The result holds only start, now with the firstQuartile URL in place of its own;
        // complete, rewired to an unknown event, is left out without reaching the callback.
        assertEquals(mapOf(EventType.start to listOf("http://t.example/q1")), result.urls())
    }

    @Test
    fun trackersAndIconsPassTheTagListsAndEmptyListsAllowAll() {
        val rejected = mutableListOf<String>()
        val filter = TrackerFilter { rejected += it.url }
        // The whitelist match ignores case, so T.EXAMPLE admits t.example. The blacklist entry
        // /mid rejects the midpoint URL, and the bad.example URL fails the whitelist.
        val tracked = filter.apply(response { addVastTrackerWhitelist("T.EXAMPLE").addVastTrackerBlacklist("/mid") }, ad())

        assertEquals(listOf("http://t.example/start"), tracked.urls()[EventType.start])
        // midpoint stays as a key with an empty list rather than being removed.
        assertEquals(emptyList<String>(), tracked.urls()[EventType.midpoint])
        assertEquals(setOf("http://t.example/mid", "http://bad.example/complete"), rejected.toSet())
        // With no lists, the filter keeps every tracker unchanged.
        assertEquals(ad().urls(), filter.apply(response { }, ad()).urls())

        // The icon program whitelist also matches without regard to case.
        assertEquals(listOf("AdChoices"), ProgramWhitelistFilter().apply(response { addVastIconProgramWhitelist("adchoices") }, ad()).icons.map { it.program })
        assertEquals(2, ProgramWhitelistFilter().apply(response { }, ad()).icons.size)
    }

    @Test
    fun fullscreenTagsSetTheSkipOffsetByTheirMode() {
        fun skipOffset(adType: AdType, mode: SkippableMode, offset: String = "") =
            (SkippableTimeMapper().apply(response(adType) { setSkippableMode(mode).setSkippableOffset(offset) }, ad()) as AdMetadata).skipOffset

        // For a fullscreen ad type in automatic mode, the VAST offset 00:00:05 becomes 5000 ms.
        assertEquals(5000L, skipOffset(AdType.AdTypeInterstitial, SkippableMode.SkippableModeAutomatic))
        // A configured 25% is taken of the 20000 ms duration: 20000 * 0.25 = 5000.
        assertEquals(5000L, skipOffset(AdType.AdTypeStandalone, SkippableMode.SkippableModeConfigured, "25%"))
        // An unreadable configured offset gives -1, and so does mode never.
        assertEquals(-1L, skipOffset(AdType.AdTypeInterstitial, SkippableMode.SkippableModeConfigured, "soon"))
        assertEquals(-1L, skipOffset(AdType.AdTypeInterstitial, SkippableMode.SkippableModeNever))
        // An unknown ad type keeps the VAST offset of 5000 ms, whatever the mode.
        assertEquals(5000L, skipOffset(AdType.AdTypeUnknown, SkippableMode.SkippableModeNever))
        // A VastAd with no skip offset reports -1.
        assertEquals(-1L, VastAd().getSkipOffset())
    }
}

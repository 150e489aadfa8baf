/*
 * Checks that FeedAdMediaPlayer reports an ad's events in order through its EventDispatcher. It
 * drives the player by hand: the LOADING state, a renderer reported as prepared, a position set on
 * that renderer, two start notices and a volume change. It also checks that load times out with a
 * 402 MediaFileException when the server holds the media download. Each event and each error is
 * recorded in a list that the assertions read.
 */
package com.zalnenor.android.min

import android.content.Context
import android.os.Looper

import com.zalnenor.proto.`Models$Tag`
import com.zalnenor.proto.`Models$TagConfig`
import com.zalnenor.proto.`Tags$GetNativeTagResponse`

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import java.net.URI
import java.time.Duration

import server.FeedApiServer

/**
 * The player core: the events of an ad it plays over a renderer written here (loaded, the first
 * view, the audibility, the quartiles, the impression, a mute change), and the timeout of a
 * renderer that does not prepare.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerCoreTest {
    private val server = FeedApiServer()
    private val context: Context = RuntimeEnvironment.getApplication()
    private val view = object : AdView3(context) {
        override fun getPlacementId() = "feed"
    }
    private val events = mutableListOf<AdContext>()
    private val errors = mutableListOf<RendererException>()
    private val volume = VolumeStateTracker()
    /**
     * A dispatcher listener records every event, errors go to errors, and the volume tracker is
     * shared so the test can change it.
     */
    private val player = FeedAdMediaPlayer(context, WeakObservable<AdView3>(view), { e: Any -> errors += e as RendererException }, { _: Any -> },
        PlaybackRules(), BiEventSink<Any, Any> { _, _ -> }, EventDispatcher().also { it.listeners += Consumer<AdContext> { e -> events += e } },
        volume, { _: Any -> }, MediaRendererFactory.create(MediaFilePicker { MacroUrlBuilder.forNativeTag(it, { "Agent" }, { null }, { null }) }))

    private val response = `Tags$GetNativeTagResponse`.newBuilder().setTag(`Models$Tag`.newBuilder().setConfig(`Models$TagConfig`.newBuilder())).build()

    @After
    fun stop() {
        player.release()
        server.stop()
    }

    /**
     * A 10 s image ad with trackers for start, firstQuartile and midpoint.
     */
    private fun session(mediaUrl: String) = AdSession(1, response, VastAd().apply {
        duration = 10_000
        mediaFiles += Asset(mediaUrl, "image/png", 4, 4, 0, false, true, null)
        for (type in listOf(EventType.start, EventType.firstQuartile, EventType.midpoint)) {
            trackers[type] = mutableListOf<Tracker>(TrackerImpl(type, "http://t/$type", null))
        }
    })

    /**
     * A renderer that calls onPrepared at once, reports its position from at and a duration of 10
     * 000 ms, and ignores every other call.
     */
    private inner class Fake(session: AdSession) : Renderer(context, session, ResolvedAdData(URI.create("http://m/ad.mp4"), "http://m/ad.mp4", "video/mp4", 4, 4, 0, false, true, false, null),
        { "request-1" }, "feed", { }, { }, { }) {
        var at = 0

        override fun prepare(token: TokenSource.Token, onPrepared: Runnable, onError: Consumer<RendererException>) = onPrepared.run()
        override fun play() {}
        override fun pause() {}
        override fun stop() {}
        override fun release() {}
        override fun getPosition() = at
        override fun getDuration() = 10_000
        override fun setVolume(volume: VolumeStateTracker.VolumeState) {}
        override fun setSurface(surface: SurfaceHolder?) {}
        override fun attachAd(view: AdView3) {}
    }

    private fun types() = events.map { it.eventType }

    @Test
    fun anAdPlayedReportsItsEventsInOrder() {
        val fake = Fake(session(server.url() + "media/ad.png"))
        player.tagSupplier = Provider { "tag-1" }
        // The player is put in LOADING before the renderer is reported as prepared.
        player.onStateChanged(FeedAdMediaPlayer.PlayerState.LOADING)

        player.onRendererPrepared(fake)
        // 2600 ms is past the first quartile at 2500 ms of the 10 000 ms duration, but short of
        // the 5000 ms midpoint.
        fake.at = 2600
        // Gives the player time to read the new position, then runs the work it posted to the main
        // looper.
        Thread.sleep(400)
        shadowOf(Looper.getMainLooper()).idle()
        player.notifyStarted()
        // A second start notice adds no second start event.
        player.notifyStarted()
        // The change to AUDIBLE is reported as unmute.
        volume.setValue(VolumeStateTracker.VolumeState.AUDIBLE)

        assertEquals(listOf(EventType.loaded, EventType.creativeView, EventType.mute, EventType.start, EventType.firstQuartile, EventType.impression, EventType.unmute), types())
        val quartile = events[4] as NativeEventRequest
        // The quartile event reports the quartile mark, 2500, not the renderer's 2600.
        assertEquals(listOf(listOf("http://t/firstQuartile"), 2500, 10_000L), listOf(quartile.trackingUrls, quartile.position, quartile.getDuration()))
    }

    @Test
    fun aRendererThatDoesNotPrepareTimesOut() {
        // The server does not answer requests for held.png, so the renderer never prepares.
        server.hold("held.png")

        player.load({ "tag-2" }, session(server.url() + "media/held.png"), "feed") {}
        // Advancing the main looper's clock by 5100 ms lets the player's prepare timeout fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100))

        val timeout = errors.single() as MediaFileException
        assertEquals(402, timeout.code)
    }
}

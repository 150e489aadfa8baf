/*
 * Drives the FeedAd SDK end to end under Robolectric against a local FeedApiServer. setUp
 * registers the SDK's content provider and points feedad.apiUrl at the server. It also serves a
 * 4x4 PNG as media and one VAST document per placement, and resets the controller's initialized
 * flag and service. Each test then calls init, requests an ad and polls with waitFor while idling
 * the main looper, checking the listener calls gathered in calls and the requests the server saw.
 * events decodes the bodies posted to /1/native/events as protobuf event requests and yields their
 * types in order.
 */
package com.zalnenor.android

import android.app.Activity
import android.graphics.Bitmap
import android.os.Looper
import android.view.ViewGroup

import com.zalnenor.android.core.FeedAdController
import com.zalnenor.android.core.FeedAdProvider
import com.zalnenor.android.core.InterstitialAdActivity
import com.zalnenor.android.min.AdView2
import com.zalnenor.proto.`Events$CreateNativeEventRequest`

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import java.io.ByteArrayOutputStream

import server.FeedApiServer

/**
 * The SDK as an app runs it against the stand-in API: init, a feed ad requested, loaded and played
 * in a view of the app, its page opened from the "more" button, and a custom event.
 */
@RunWith(RobolectricTestRunner::class)
class FeedAdFlowTest {
    private val server = FeedApiServer()
    private val calls = mutableListOf<String>()
    /**
     * Each callback adds one string to calls, so tests compare callbacks in the order they
     * arrived.
     */
    private val listener = object : FeedAdListener {
        override fun onAdLoaded(placementId: String) { calls += "loaded $placementId" }
        override fun onError(placementId: String?, error: FeedAdError) { calls += "error $placementId $error" }
        override fun onOpened(placementId: String) { calls += "opened $placementId" }
        override fun onPlacementComplete(placementId: String) { calls += "complete $placementId" }
    }

    @Before
    fun start() {
        // Android creates the manifest's providers as the app starts; Robolectric leaves it to the test.
        Robolectric.setupContentProvider(FeedAdProvider::class.java)
        System.setProperty("feedad.apiUrl", server.url())
        // Encodes a 4x4 ARGB bitmap as PNG so the VAST media file has real image bytes to load.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        server.media("feed.png", png)
        // Both placements get the same one-second linear creative, whose impression, start and
        // click trackers point back at the server so their requests can be checked.
        for (placement in listOf("feed", "inter")) server.vast(placement, """<VAST version="3.0"><Ad><InLine><Impression>${server.url()}track/impression</Impression><Creatives><Creative><Linear>
            <Duration>00:00:01</Duration><TrackingEvents><Tracking event="start">${server.url()}track/start</Tracking></TrackingEvents>
            <VideoClicks><ClickThrough>https://example.com/shop</ClickThrough><ClickTracking>${server.url()}track/click</ClickTracking></VideoClicks>
            <MediaFiles><MediaFile type="image/png" width="4" height="4">${server.url()}media/feed.png</MediaFile></MediaFiles>
            </Linear></Creative></Creatives></InLine></Ad></VAST>""")
        FeedAd.addListener(listener)
        // The SDK's state outlives an app in one test run; each test starts it as a new app does.
        FeedAdController.getInstance().initialized = false
        FeedAdController.getInstance().service = null
    }

    private fun init() {
        // init is kept out of setUp so a test can make calls before the SDK is initialised.
        FeedAd.init(RuntimeEnvironment.getApplication(), "pub-1:s3cret", FeedAdSdkOptions.newBuilder().build())
    }

    @After
    fun stop() {
        FeedAd.removeListener(listener)
        FeedAd.stop()
        server.stop()
    }

    /**
     * Checks the condition every 20 ms, idling the main looper between checks, for up to ten
     * seconds. It returns the condition's last value, so a timeout fails the caller's assertion.
     */
    private fun waitFor(what: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 10_000
        while (!what() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return what()
    }

    /**
     * Parses each recorded body sent to /1/native/events and keeps only its event type, in the
     * order the server received them.
     */
    private fun events() = server.requests().filter { it.path == "/1/native/events" }.map { `Events$CreateNativeEventRequest`.parseFrom(it.body).event.type }

    @Test
    fun aFeedAdIsRequestedLoadedAndPlayedInTheAppsView() {
        val controller = FeedAdController.getInstance()
        assertTrue(controller.providerRegistered)
        FeedAd.requestAd("early")
        // A request made before init leaves no pending request behind.
        assertEquals(null, controller.pendingRequest.get())

        init()
        // The custom event is sent before the ad request, and the check further down expects it to
        // be the first event recorded.
        FeedAd.sendCustomEvent(CustomEvent("purchase", 2.0, "EUR"))
        FeedAd.requestAd("feed")
        assertTrue(waitFor { calls.isNotEmpty() })
        assertEquals(listOf("loaded feed"), calls)

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // An anonymous AdView2 subclass supplies the placement id feed, so the view plays the ad
        // loaded for that placement.
        val view = object : AdView2(activity) {
            override fun getPlacementId() = "feed"
        }
        activity.setContentView(view, ViewGroup.LayoutParams(300, 200))
        assertTrue(waitFor { FeedAd.isActive("feed") && server.requests().any { it.path == "/track/start" } })
        view.btnMore.performClick()
        // The more button starts an activity for the VAST ClickThrough URL, read back from the
        // shadow's next started intent.
        assertEquals("https://example.com/shop", shadowOf(activity).nextStartedActivity.dataString)
        assertTrue(waitFor { server.requests().any { it.path == "/track/impression" } && server.requests().any { it.path == "/track/click" } })
        // Three calls are awaited: loaded, then opened with the click-through URL, then complete.
        assertTrue(waitFor { calls.size == 3 })
        assertEquals(listOf("opened https://example.com/shop", "complete feed"), calls.drop(1))
        assertTrue(waitFor { "vast_complete" in events() })
        assertEquals("custom", events().first())
        // containsAll checks only that these events are present, not their order.
        assertTrue(events().containsAll(listOf("network_response", "loaded", "vast_creativeView", "vast_impression", "vast_start", "click", "vast_midpoint")))
    }

    @Test
    fun anInterstitialIsShownUntilItsAdIsDone() {
        init()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var presenter: InterstitialAdPresenter? = null
        FeedAd.requestInterstitialAd(activity, "inter", object : InterstitialAdRequestListener {
            override fun onAdLoaded(loaded: InterstitialAdPresenter) { presenter = loaded }
            override fun onError(error: FeedAdError) { calls += "error $error" }
        })
        assertTrue(waitFor { presenter != null })

        // Robolectric does not launch activities that are started, so the test builds
        // InterstitialAdActivity itself from the intent that show started.
        presenter!!.show(activity, object : InterstitialAdPlaybackListener {}, true)
        val intent = shadowOf(activity).nextStartedActivity
        val shown = Robolectric.buildActivity(InterstitialAdActivity::class.java, intent).setup()
        // While the activity is shown, the controller holds the intent's requestId as the only
        // pending interstitial; destroying the finished activity empties the set.
        assertEquals(setOf(intent.getStringExtra("requestId")), FeedAdController.getInstance().pendingInterstitials)
        assertTrue(waitFor { shown.get().isFinishing })
        shown.destroy()
        assertTrue(FeedAdController.getInstance().pendingInterstitials.isEmpty())
        assertTrue(events().containsAll(listOf("vast_impression", "vast_complete")))
    }

    @Test
    fun aPlacementWithoutAnAdEndsInAnError() {
        server.noAdFor("none")
        init()
        FeedAd.requestAd("none")
        assertTrue(waitFor { calls.isNotEmpty() })
        // single() also requires that exactly one call arrived; the message shows that call if the
        // check fails.
        assertTrue(calls.single(), calls.single().startsWith("error none") && "VastTagError" in calls.single())
    }
}

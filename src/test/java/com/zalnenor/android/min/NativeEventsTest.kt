/*
 * Checks the SDK's native events in three parts. It checks the fields each kind of event writes
 * into a NativeEvent. It checks how NativeEventSender posts events to the local FeedApiServer
 * inside a native session and hits their tracker URLs. It checks how InstallTracker sends one
 * install event and one update event. Requests run off the main thread, so the tests poll the
 * server's request log and then idle the main looper before asserting. FeedAdController and
 * AdRegistry are singletons, so @Before points the controller at this server and placement, and
 * @After empties the registry.
 */
package com.zalnenor.android.min

import android.content.Context
import android.os.Looper

import com.zalnenor.android.CustomEvent
import com.zalnenor.android.FeedAdSdkOptions
import com.zalnenor.android.core.FeedAdController
import com.zalnenor.proto.`Events$CreateNativeEventRequest`
import com.zalnenor.proto.`Models$NativeEvent`
import com.zalnenor.proto.`Models$Tag`
import com.zalnenor.proto.`Models$TagConfig`
import com.zalnenor.proto.`Sessions$CreateNativeSessionRequest`
import com.zalnenor.proto.`Tags$GetNativeTagResponse`

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import java.net.URI
import java.util.Locale

import server.FeedApiServer

/**
 * The SDK's events: what each kind writes into its native event, and how the sender posts them
 * with a session from the stand-in API and hits their trackers; install tracking on top.
 */
@RunWith(RobolectricTestRunner::class)
class NativeEventsTest {
    private val server = FeedApiServer()
    private val context: Context = RuntimeEnvironment.getApplication()
    private val placement = AdPlacement("pub-1:s3cret")
    /**
     * The install id is kept in the feedad_session_store preferences, which the install test reads
     * again on each simulated start.
     */
    private val appInfo = AppInfoProvider(ProviderContext(), context, InstallIdSource(context.getSharedPreferences("feedad_session_store", 0)))
    private val sessions = NativeSessionManager(context, appInfo, placement, EventListener())
    private val results = mutableListOf<Boolean>()
    /**
     * The session manager is cast to the provider type the sender takes. The sender hits trackers
     * with a GET that carries the event's headers, records each send result in results, and uses
     * default SDK options.
     */
    @Suppress("UNCHECKED_CAST")
    private val sender = NativeEventSender(sessions as SessionProvider<AppInfo>, AdRequestParams2(DeviceInfoProvider(NullDeviceInfo(), context, Function<Locale, String> { it.language }), appInfo),
        { url, event -> HttpExecutor.createGet(URI.create(url), event.headers) }, { results += it }, { }, { FeedAdSdkOptions.newBuilder().build() })

    /**
     * With this rewiring entry, the start event below keeps the type vast_start and reports
     * vast_firstQuartile as its original type.
     */
    private val response = `Tags$GetNativeTagResponse`.newBuilder().setTagRequestId("tag-request").setReportingShouldSample(true)
        .setTag(`Models$Tag`.newBuilder().setId("tag-1").setAdType(AdType.AdTypeInterstitial)
            .setConfig(`Models$TagConfig`.newBuilder().putVastEventRewiringmap("firstQuartile", "start"))).build()

    /**
     * The start tracker points at this server's echo path, so each hit shows up in the request
     * log.
     */
    private val ad = VastAd().apply { trackers[EventType.start] = mutableListOf<Tracker>(TrackerImpl(EventType.start, server.url() + "echo?t=start", null)) }

    @Before
    fun point() {
        System.setProperty("feedad.apiUrl", server.url())
        FeedAdController.getInstance().placement = placement
    }

    @After
    fun stop() {
        server.stop()
        AdRegistry.getInstance().entries.clear()
    }

    private fun filled(event: AdContext) = `Models$NativeEvent`.newBuilder().also { event.fillEvent(it) }.build()

    private fun posted(path: String) = server.requests().filter { it.path == path }

    /**
     * Polls for up to 10 s until count requests have reached the path. It then waits 100 ms more
     * and idles the main looper, so that late extra requests and main-thread callbacks are in
     * place before the exact count is asserted.
     */
    private fun awaitRequests(path: String, count: Int) {
        val end = System.currentTimeMillis() + 10_000
        while (posted(path).size < count && System.currentTimeMillis() < end) {
            Thread.sleep(20)
        }
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(count, posted(path).size)
    }

    @Test
    fun eachEventKindFillsItsFields() {
        // Registers the ctx context with its consent, so an event whose tag URL is ctx takes the
        // TC string TC1 and gdpr true.
        AdRegistry.getInstance().register("ctx", ad, ConsentData(true, "TC1"))
        // The position is 3000 and the duration 20000, for an ad that is not muted, judging by the
        // final argument.
        val start = NativeEventRequest("slot", "ctx", response, EventType.start, ad, null, 3000, 20000, false)
        filled(start).let {
            assertEquals(listOf("vast_start", 3000, "vast_firstQuartile", "slot", "ctx", "tag-1", "tag-request", "TC1", true),
                listOf(it.type, it.position, it.originalType, it.slotId, it.tagUrl, it.tagId, it.tagRequestId, it.consentIabtcf, it.gdpr))
        }
        assertEquals(20000L, start.getDuration())
        assertEquals(listOf(server.url() + "echo?t=start"), start.trackingUrls)

        val icon = Icon(Icon.Builder("AdChoices", null).apply { addClickTracking("http://t/icon-click") })
        // An icon click takes its tracking URLs from the icon's click trackers.
        assertEquals(listOf("vast_iconClick", "http://t/icon-click"), IconClickAd("slot", "other", response, icon, null, 0, 0).let { listOf(filled(it).type) + it.trackingUrls })

        // The other context is not registered, so the consent string comes out empty.
        filled(VastTagFailedEvent("slot", "other", response, VastWrapperException("no tag URI"), ErrorReason.ErrorReasonUnknown, "<VAST/>")).let {
            assertEquals(listOf("verbose_vast_tag_failed", "no tag URI", "<VAST/>", ""), listOf(it.type, it.errorMessage, it.vastTag, it.consentIabtcf))
        }
        assertEquals(listOf("install", "install_update"), InstallEvent.InstallKind.values().map { filled(InstallEvent(it, null)).type })
        filled(CustomNativeEvent(CustomEvent("level", 2.0, "EUR"), "feed", null, null)).let {
            assertEquals(listOf("custom", "level", 2, "EUR", "feed"), listOf(it.type, it.label, it.revenue, it.currency, it.placementId))
        }
    }

    @Test
    fun theSenderPostsEachEventInItsSessionAndHitsItsTrackers() {
        val event = NativeEventRequest("slot", "ctx", response, EventType.start, ad, null, 3000, 20000, false)
        // The same event is sent twice. That gives two posts and two tracker hits, but only one
        // session request, because the session is reused.
        sender.accept(event)
        sender.accept(event)

        awaitRequests("/1/native/events", 2)
        awaitRequests("/echo", 2)
        assertEquals(listOf(true, true), results)
        assertEquals(1, posted("/1/native/sessions").size)
        val sent = `Events$CreateNativeEventRequest`.parseFrom(posted("/1/native/events").first().body).event
        // The duration is sent as a Long, and the app id is "app-" followed by the package name.
        assertEquals(listOf("vast_start", 20000L, "app-" + context.packageName), listOf(sent.type, sent.duration, sent.appId))
        assertNotNull(posted("/1/native/events").first().headers["X-request-signature"])
    }

    @Test
    fun aSessionIsKeptUntilItExpires() {
        // A negative lifetime makes session-1 expire at once, so the next get creates session-2,
        // which names session-1 as its previous session. The third get reuses session-2, so only
        // two session requests are made.
        server.sessionMillis(-1)
        assertEquals("session-1", sessions.get().sessionId)
        server.sessionMillis(3_600_000)
        assertEquals("session-2", sessions.get().sessionId)
        assertEquals("session-2", sessions.get().sessionId)

        assertEquals(2, posted("/1/native/sessions").size)
        assertEquals("session-1", `Sessions$CreateNativeSessionRequest`.parseFrom(posted("/1/native/sessions").last().body).previousSessionId)
    }

    @Test
    fun anInstallAndAnUpdateAreEachSentOnce() {
        val dispatcher = EventDispatcher().also { it.sender = sender }
        // Each start of the app reads its version anew.
        fun startApp(version: Int) {
            // Sets the version code on the package manager. A new AppInfoProvider then reads the
            // new value on each start.
            shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).versionCode = version
            val app = AppInfoProvider(ProviderContext(), context, InstallIdSource(context.getSharedPreferences("feedad_session_store", 0)))
            InstallTracker(dispatcher, AdRequestParams2(NullDeviceInfo(), app), InstallVersionStore(context)) { InstallEvent(it, null) }.checkVersion()
        }
        fun types() = posted("/1/native/events").map { `Events$CreateNativeEventRequest`.parseFrom(it.body).event.type }

        // Version 3 sends install, and a second start with 3 sends nothing. Version 4 sends
        // install_update, and a second start with 4 sends nothing. The exact counts in
        // awaitRequests confirm that nothing extra was sent.
        startApp(3)
        awaitRequests("/1/native/events", 1)
        startApp(3)
        startApp(4)
        awaitRequests("/1/native/events", 2)
        startApp(4)
        awaitRequests("/1/native/events", 2)

        assertEquals(listOf("install", "install_update"), types())
        // The store keeps the last version checked.
        assertEquals(4, InstallVersionStore(context).get())
    }
}

/*
 * Runs a native tag request end to end against a local FeedApiServer and checks what comes out: a
 * registered ad session, or a single request error. setUp fills the FeedAdController singleton
 * with the placement, request parameters, options, session manager and a custom parameter, and
 * this must happen before request() runs. request() builds a loader factory and an
 * AdSessionFactory, sends one TagRequest, and polls until a session or an error shows up. The
 * tests then read the shared sessions and errors lists, together with what the server recorded.
 * stop() clears the singleton AdRegistry, so an ad registered in one test cannot be seen in the
 * next.
 */
package com.zalnenor.android.min

import android.content.Context
import android.os.Looper

import com.zalnenor.android.FeedAdSdkOptions
import com.zalnenor.android.core.FeedAdController
import com.zalnenor.proto.`Tags$GetNativeTagRequest`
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

import java.util.Locale

import server.FeedApiServer

/**
 * A tag request as the SDK runs it against the stand-in API: the tag, its VAST document or wrapper
 * chain, the ad session it gives, and the errors it ends in.
 */
@RunWith(RobolectricTestRunner::class)
class TagRequestFlowTest {
    private val server = FeedApiServer()
    private val context: Context = RuntimeEnvironment.getApplication()
    private val events = mutableListOf<AdContext>()
    private val sessions = mutableListOf<AdSession>()
    private val errors = mutableListOf<RequestError>()

    @Before
    fun setUp() {
        // Sends the SDK's API traffic to the local server; the property is set before the
        // controller is set up and before any request is made.
        System.setProperty("feedad.apiUrl", server.url())
        val controller = FeedAdController.getInstance()
        // The part before the colon is what the tag request later carries as publisherId
        // ("pub-1").
        controller.placement = AdPlacement("pub-1:s3cret")
        // A single appInfo is given to both the request parameters and the session manager, so
        // both read the same install id from the "feedad_session_store" preferences (mode 0,
        // private).
        val appInfo = AppInfoProvider(ProviderContext(), context, InstallIdSource(context.getSharedPreferences("feedad_session_store", 0)))
        // Device info reports a Locale by its language code alone.
        controller.adRequestParams = AdRequestParams2(DeviceInfoProvider(NullDeviceInfo(), context, Function<Locale, String> { it.language }), appInfo)
        controller.sdkOptions = FeedAdSdkOptions.newBuilder().build()
        controller.sessionHolder.sessionManager = NativeSessionManager(context, appInfo, controller.placement, EventListener())
        // This entry must show up unchanged in customParametersMap of the encoded tag request.
        controller.customParameters.put("genre", "news")
    }

    @After
    fun stop() {
        server.stop()
        // AdRegistry is a process-wide singleton, so entries keyed by context id would otherwise
        // carry over into later tests.
        AdRegistry.getInstance().entries.clear()
    }

    private fun request(placement: String) {
        // Every loader event is recorded in events; the macro resolver casts its argument to the
        // tag response and uses fixed lambdas that return "Agent" and nulls.
        val loaders = VastLoaderFactory.create({ events += it }, Function<Any, MacroResolver> { MacroUrlBuilder.forNativeTag(it as `Tags$GetNativeTagResponse`, { "Agent" }, { null }, { null }) })
        // The error callback adds under a lock on errors, and the polling loop reads under the
        // same lock, so an error added off the test thread is still seen.
        AdSessionFactory(context, AdType.AdTypeUnknown, { null }, loaders) { events += it }
            .createSession({ sessions += it }, { synchronized(errors) { errors += it } })
            .accept(TagRequestTask.TagRequest(placement, false, "ctx-$placement", null, null))
        // Waits at most 10 seconds; if nothing arrives, the test's single() calls are what throw.
        val end = System.currentTimeMillis() + 10_000
        while (sessions.isEmpty() && synchronized(errors) { errors.isEmpty() } && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            // Robolectric holds main-looper tasks until the looper is idled, so callbacks posted
            // to the main thread run only here.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * Builds a one-level VAST 2.0 wrapper, e.g. wrapper("inner") gives impression
     * url()+"track/wrapper-inner" and tag URI url()+"vast/inner.xml".
     */
    private fun wrapper(next: String) = """<VAST version="2.0"><Ad><Wrapper><Impression>${server.url()}track/wrapper-$next</Impression>
        <VASTAdTagURI>${server.url()}vast/$next.xml</VASTAdTagURI></Wrapper></Ad></VAST>"""

    @Test
    fun aTagLeadsThroughItsVastToARegisteredAdSession() {
        request("feed-1")

        val session = sessions.single()
        // The server gives an unregistered placement a tag whose id is "tag-" plus the placement
        // and a single media file named after it.
        assertEquals("tag-feed-1", session.response.tag.id)
        assertEquals(listOf(server.url() + "media/feed-1.mp4"), session.metadata.mediaFiles.map { it.url })
        assertEquals(10_000L, session.metadata.duration)
        // The registry is keyed by the context id passed in request(), "ctx-" plus the placement,
        // and must hold the same metadata as the session.
        assertEquals(session.metadata, AdRegistry.getInstance().lookup("ctx-feed-1").metadata)
        // The tag request body is a protobuf Tags$GetNativeTagRequest; sessionId "session-1" is
        // the session the server issued.
        val tagRequest = server.requests().single { it.path == "/1/native/tags" }
        `Tags$GetNativeTagRequest`.parseFrom(tagRequest.body).let {
            assertEquals(listOf("feed-1", "pub-1", "session-1", mapOf("genre" to "news")), listOf(it.placementId, it.publisherId, it.sessionId, it.customParametersMap))
        }
        assertNotNull(tagRequest.headers["X-request-signature"])
    }

    @Test
    fun aWrapperChainEndsAtItsInlineAdWithTheTrackersOfEveryLevel() {
        server.vast("outer", wrapper("inner"))

        request("outer")

        val metadata = sessions.single().metadata
        assertEquals(listOf(server.url() + "media/inner.mp4"), metadata.mediaFiles.map { it.url })
        // Trackers are merged across levels, with the wrapper's impression listed ahead of the
        // inline ad's.
        assertEquals(listOf(server.url() + "track/wrapper-inner", server.url() + "track/impression"), metadata.eventTrackers[EventType.impression]!!.map { it.url })
    }

    @Test
    fun failuresEndInTheirRequestErrors() {
        // Clears errors first, so single() asserts exactly one error for this placement alone.
        fun failure(placement: String): RequestError {
            errors.clear()
            request(placement)
            return errors.single()
        }
        server.noAdFor("none")
        assertEquals(VastTagError::class.java, failure("none").javaClass)

        // Chains d0 through d3, each wrapping the next, so reaching an inline ad takes four
        // wrapper levels.
        for (depth in 0..3) server.vast("d$depth", wrapper("d${depth + 1}"))
        (failure("d0") as VastTagError).let { assertEquals(302, it.code) }

        // A truncated document that cannot be parsed.
        server.vast("broken", "<VAST version=\"3.0\"><Ad><InLine>")
        assertEquals(VastParseError::class.java, failure("broken").javaClass)
        // An inline ad with a duration but no MediaFiles.
        server.vast("empty", "<VAST version=\"3.0\"><Ad><InLine><Creatives><Creative><Linear><Duration>00:00:05</Duration></Linear></Creative></Creatives></InLine></Ad></VAST>")
        (failure("empty") as VastParseError).let { assertEquals(401, it.code) }
    }
}

/*
 * Drives HtmlMediaRenderer through a VPAID ad by calling its "FAVpaidApi" JavaScript interface
 * directly with JSON status messages, then reads the JavaScript the renderer evaluates in reply.
 * prepare() loads the bridge URL; a "bridge" status makes the renderer load the ad, and "ready"
 * completes preparation. play() and pause() turn into FAVpaid.call commands, "progress" updates
 * duration and position, and "error" reaches the error callback. The renderer does its work on the
 * main thread, so each step idles the Robolectric main looper before asserting.
 */
package com.zalnenor.android.min

import android.content.Context
import android.os.Looper

import com.zalnenor.proto.`Models$Tag`
import com.zalnenor.proto.`Models$TagConfig`
import com.zalnenor.proto.`Tags$GetNativeTagResponse`

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import java.net.URI

/**
 * A VPAID ad played through the bridge page, whose calls into "FAVpaidApi" are made here: the
 * bridge is loaded, the ad loaded into it and started, paused, reports that it can be skipped, and
 * fails.
 */
@RunWith(RobolectricTestRunner::class)
class VpaidBridgeTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun theBridgeDrivesTheVpaidPlayer() {
        // The tag's VPAID timeout of 3000 is later passed to FAVpaid.load.
        val response = `Tags$GetNativeTagResponse`.newBuilder().setVpaidBridgeUrl("http://bridge.test/vpaid.html")
            .setTag(`Models$Tag`.newBuilder().setVpaidTimeout(3000).setConfig(`Models$TagConfig`.newBuilder())).build()
        // These ad parameters are passed to the bridge as a JSON-escaped string.
        val session = AdSession(1, response, VastAd().apply { duration = 20_000; adParameters = "{\"id\":1}" })
        val data = ResolvedAdData(URI.create("http://ads.test/ad.js"), "http://ads.test/ad.js", "application/javascript", 640, 360, 0, true, true, false, "VPAID")
        val shutter = mutableListOf<Boolean>()
        val errors = mutableListOf<RendererException>()
        val skippable = mutableListOf<Boolean>()
        // The shutter, error and skippable callbacks record into lists; the rest do nothing.
        val renderer = HtmlMediaRenderer(context, data, VolumeStateTracker(), session, WeakObservable<AdView3>(null), { shutter += it }, { errors += it }, { },
            { }, { skippable += it }, { "request-1" }, { }, { }, "feed")
        var prepared = 0

        renderer.prepare(TokenSource().nextToken(), { prepared++ }, { errors += it })
        val web = shadowOf(renderer.webView)
        // The renderer registers the bridge object on its WebView under the name "FAVpaidApi".
        val bridge = web.getJavascriptInterface("FAVpaidApi") as JsBridge
        assertEquals("http://bridge.test/vpaid.html", web.lastLoadedUrl)
        // Calls the bridge the way the page would, then runs the main-thread work it posted.
        fun status(json: String) {
            bridge.onStatus(json)
            shadowOf(Looper.getMainLooper()).idle()
        }

        status("{\"event\":\"bridge\"}")
        // Slashes in the URL come out as \/ and the ad parameters are quoted a second time; the
        // window.FAVpaid check keeps the call harmless if the page has not defined the object.
        assertEquals("window.FAVpaid && FAVpaid.load(\"http:\\/\\/ads.test\\/ad.js\",3000,\"{\\\"id\\\":1}\")", web.lastEvaluatedJavascript)
        status("{\"event\":\"ready\",\"duration\":20000,\"position\":0,\"volume\":0}")
        // "ready" completes prepare exactly once and sends the shutter callback a single false.
        assertEquals(listOf(1, listOf(false)), listOf(prepared, shutter))

        renderer.play()
        shadowOf(Looper.getMainLooper()).idle()
        // play() is sent to the bridge as a "start" call.
        assertEquals("window.FAVpaid && FAVpaid.call(1,\"start\")", web.lastEvaluatedJavascript)
        renderer.pause()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("window.FAVpaid && FAVpaid.call(1,\"pause\")", web.lastEvaluatedJavascript)

        status("{\"event\":\"progress\",\"duration\":20000,\"position\":5000,\"skippable\":true,\"skipAvailable\":true}")
        // Progress reports set the renderer's duration and position in milliseconds.
        assertEquals(listOf(20000, 5000), listOf(renderer.duration, renderer.position))
        status("{\"event\":\"error\",\"duration\":20000,\"position\":6000,\"skippable\":true,\"errorMessage\":\"creative failed\"}")
        // An "error" status becomes one RendererException with code 901, whose cause carries the
        // page's errorMessage.
        assertEquals(listOf(901, "creative failed"), errors.single().let { listOf(it.code, it.cause!!.message) })
    }
}

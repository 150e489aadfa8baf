/*
 * Checks ImageAdPresenter end to end: it downloads an image from the local FeedApiServer, shows it
 * once attached and playing, and tracks its position over the ad's 4000 ms. A path the server does
 * not serve fails prepare with a MediaLoadError that carries the ad's error tracker URLs. The
 * renderer reports through callbacks into the shutter and errors lists and the started counter,
 * which the tests then read.
 */
package com.zalnenor.android.min

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Looper

import com.zalnenor.proto.`Models$Tag`
import com.zalnenor.proto.`Models$TagConfig`
import com.zalnenor.proto.`Tags$GetNativeTagResponse`

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import java.io.ByteArrayOutputStream
import java.net.URI

import server.FeedApiServer

/**
 * The image renderer against the stand-in API: it downloads the image, shows it in the ad view
 * once playing and counts its time; a missing image is a load error with the ad's error trackers.
 */
@RunWith(RobolectricTestRunner::class)
class ImageRendererTest {
    private val server = FeedApiServer()
    private val context: Context = RuntimeEnvironment.getApplication()
    private val view = object : AdView3(context) {
        override fun getPlacementId() = "feed"
    }
    /**
     * Each value passed to the shutter callback, in order.
     */
    private val shutter = mutableListOf<Boolean>()
    private val errors = mutableListOf<RendererException>()
    private var started = 0

    @After
    fun stop() = server.stop()

    /**
     * Builds a renderer for a 4 by 4 PNG at the given URL. The ad lasts 4000 ms and has a single
     * error tracker. The callbacks record shutter values, errors and starts.
     */
    private fun renderer(url: String): ImageAdPresenter {
        val ad = VastAd().apply {
            duration = 4000
            trackers[EventType.error] = mutableListOf<Tracker>(TrackerImpl(EventType.error, "http://t/error", null))
        }
        val response = `Tags$GetNativeTagResponse`.newBuilder().setTag(`Models$Tag`.newBuilder().setConfig(`Models$TagConfig`.newBuilder())).build()
        val data = ResolvedAdData(URI.create(url), url, "image/png", 4, 4, 0, false, true, false, null)
        return ImageAdPresenter(context, data, AdSession(1, response, ad), WeakObservable<AdView3>(view), { it: Any -> shutter += it as Boolean },
            { it: Any -> errors += it as RendererException }, { _: Any -> }, { _: Any -> }, { "request-1" }, { started++ }, "feed")
    }

    /**
     * Waits up to 10 s for prepare. Every 20 ms it idles the main looper so that callbacks posted
     * there run. It returns false if an error arrives first or the time runs out.
     */
    private fun prepare(renderer: ImageAdPresenter): Boolean {
        var ready = false
        renderer.prepare(TokenSource().nextToken(), { ready = true }, { errors += it })
        val end = System.currentTimeMillis() + 10_000
        while (!ready && errors.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return ready
    }

    @Test
    fun theImageIsDownloadedAndShownWhenPlaying() {
        // Encodes a real 4 by 4 bitmap as PNG, so the bytes the server serves decode into a
        // BitmapDrawable.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        server.media("ad.png", png)
        val renderer = renderer(server.url() + "media/ad.png")

        // The order is prepare, then attachAd, then play. The image is set on the view only once
        // all three have run.
        assertTrue(prepare(renderer))
        renderer.attachAd(view)
        renderer.play()

        assertTrue(view.imageView.drawable is BitmapDrawable)
        // Every shutter value was false, so the shutter never covered the image.
        assertEquals(listOf(false), shutter.distinct())
        // Gives the playing image time for its position to move above 0.
        Thread.sleep(300)
        assertEquals(listOf(1, 4000), listOf(started, renderer.duration))
        assertTrue(renderer.position in 1..4000)
        // An image ad forces the volume control hidden.
        assertTrue(view.isForceHideVolumeControl)
        renderer.release()
    }

    @Test
    fun aMissingImageIsALoadErrorWithTheErrorTrackers() {
        assertEquals(false, prepare(renderer(server.url() + "missing.png")))

        val error = errors.single() as MediaLoadError
        // 401 is the code of the failed download, and the URL is the one error tracker from the ad
        // built in renderer().
        assertEquals(listOf(401, listOf("http://t/error")), listOf(error.code, error.errorUrls))
    }
}

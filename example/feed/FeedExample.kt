/*
 * Serves a 32x18 PNG and a two-second VAST ad on FeedApiServer for two placements, then points the
 * SDK at the server through the feedad.apiUrl property. A global listener is added before the
 * activity is built, so the feed request made in the activity's onCreate reports its events too.
 * The "placement" property is read by both the activity and the test, so both use the same names.
 * After the feed ad has had time to load and play, the test requests an interstitial and builds
 * the activity that shows it by hand.
 */
package example.feed

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Looper
import android.widget.LinearLayout

import com.zalnenor.android.FeedAd
import com.zalnenor.android.FeedAdError
import com.zalnenor.android.FeedAdListener
import com.zalnenor.android.FeedAdSdkOptions
import com.zalnenor.android.InterstitialAdPlaybackListener
import com.zalnenor.android.InterstitialAdPresenter
import com.zalnenor.android.InterstitialAdRequestListener
import com.zalnenor.android.core.FeedAdProvider
import com.zalnenor.android.core.InterstitialAdActivity
import com.zalnenor.android.min.AdView2

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import java.io.ByteArrayOutputStream

import server.FeedApiServer

/**
 * The feed-ad SDK in an app's activity, under Robolectric, against the stand-in feed API: init
 * with a key the stand-in takes, a feed ad requested for the placement and played in the
 * activity's ad view, then an interstitial shown until its ad is done. Each listener event is
 * printed. Run it with `mvn -B -Pexample test -Dexample=FeedExample -Dplacement=feed`.
 */
@RunWith(RobolectricTestRunner::class)
class FeedExample {
    class AppActivity : Activity() {
        /**
         * Unset or empty falls back to "feed", as in run(); -Dplacement=news gives the placements
         * "news" and "news-interstitial".
         */
        val placement = System.getProperty("placement").takeUnless { it.isNullOrEmpty() } ?: "feed"

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            FeedAd.init(this, "example-publisher:example-secret", FeedAdSdkOptions.newBuilder().setEnableLogging(true).build())
            FeedAd.requestAd(placement)
            setContentView(LinearLayout(this).apply {
                // The anonymous view returns the requested placement from getPlacementId. Its
                // 320x180 size keeps the 16:9 shape of the 32x18 creative.
                addView(object : AdView2(this@AppActivity) {
                    override fun getPlacementId() = placement
                }, LinearLayout.LayoutParams(320, 180))
            })
        }
    }

    @Test
    fun run() {
        val server = FeedApiServer()
        // Set before the activity is built at 272, so it is in place when onCreate calls
        // FeedAd.init.
        System.setProperty("feedad.apiUrl", server.url())
        val placement = System.getProperty("placement").takeUnless { it.isNullOrEmpty() } ?: "feed"
        // The same PNG bytes are served for both placements, and the VAST MediaFile declares the
        // same 32x18 size.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        // Registers the media at media/<name>.png and a VAST 3.0 inline ad for each name, e.g.
        // "feed" and "feed-interstitial".
        for (name in listOf(placement, "$placement-interstitial")) {
            server.media("$name.png", png)
            // The two-second creative is shorter than each four-second runFor below.
            server.vast(name, """<VAST version="3.0"><Ad><InLine><Impression>${server.url()}track/impression</Impression><Creatives><Creative><Linear>
                <Duration>00:00:02</Duration><MediaFiles><MediaFile type="image/png" width="32" height="18">${server.url()}media/$name.png</MediaFile></MediaFiles>
                </Linear></Creative></Creatives></InLine></Ad></VAST>""")
        }
        FeedAd.addListener(object : FeedAdListener {
            override fun onAdLoaded(placementId: String) = println("onAdLoaded $placementId")
            override fun onError(placementId: String?, error: FeedAdError) = println("onError $placementId $error")
            override fun onOpened(placementId: String) = println("onOpened $placementId")
            override fun onPlacementComplete(placementId: String) = println("onPlacementComplete $placementId")
        })
        try {
            // Android creates the manifest's provider as the app starts; Robolectric leaves it to the caller.
            Robolectric.setupContentProvider(FeedAdProvider::class.java)
            // setup() creates, starts and resumes the activity, so init and the feed request run
            // here.
            val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
            runFor(4.0)

            FeedAd.requestInterstitialAd(activity, "$placement-interstitial", object : InterstitialAdRequestListener {
                override fun onAdLoaded(presenter: InterstitialAdPresenter) {
                    println("interstitial onAdLoaded")
                    presenter.show(activity, object : InterstitialAdPlaybackListener {}, true)
                    // Robolectric does not launch the activity that show() starts, so the intent
                    // is taken from the shadow and the activity is built from it.
                    val shown = Robolectric.buildActivity(InterstitialAdActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
                    runFor(4.0)
                    // true means the interstitial activity finished itself once its ad was done.
                    println("interstitial finished: ${shown.get().isFinishing}")
                    shown.destroy()
                }

                override fun onError(error: FeedAdError) = println("interstitial onError $error")
            })
            // The interstitial's load, and the nested four-second run inside onAdLoaded, happen
            // within these six seconds.
            runFor(6.0)
        } finally {
            // The SDK is stopped before the server, even when a step above throws.
            FeedAd.stop()
            server.stop()
        }
    }

    /**
     * Polls the main looper every 10 ms in real time, so at most about 400 rounds for 4.0 seconds.
     * Work that background threads post runs on the next idle().
     */
    private fun runFor(seconds: Double) {
        val end = System.currentTimeMillis() + (seconds * 1000).toLong()
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}

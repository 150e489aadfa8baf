/*
 * Answers "<auid>-backfill" with a mediation entry naming example.visx.ExampleAdapter, then points
 * the SDK's Endpoints at the server before any ad is built. Three managers are then created: the
 * one behind a VisxAd built from attributes, and two from VisxAdManager.Builder, one for the unit
 * itself and one for the backfill unit. Each gets a printing callback whose show step puts the ad
 * container into the layout once loading finishes. The managers list is filled by run, read by
 * runFor to finish each creative's page, and stopped in the finally block.
 */
package example.visx

import android.app.Activity
import android.os.Looper
import android.util.Size
import android.view.Display
import android.view.ViewGroup
import android.widget.LinearLayout

import com.zendelia.visx.sdk.R
import com.zendelia.visx.sdk.VisxAdManager
import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.adview.VisxAd
import com.zendelia.visx.sdk.adview.tracker.VisxCallbacks
import com.zendelia.visx.sdk.connection.Endpoints
import com.zendelia.visx.sdk.util.ad.AdSize
import com.zendelia.visx.sdk.util.ad.PlacementType

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import server.VisxServer

/**
 * The inline-ad SDK in a publisher's activity, under Robolectric, against the stand-in servers: a
 * VisxAd in the layout (with the attributes a layout file gives it), an ad built with
 * VisxAdManager.Builder, and one whose answer is a backfill to this example's adapter. Each
 * VisxCallbacks event is printed. The web view's part (finishing each creative's page) is played
 * here. Run it with `mvn -B -Pexample test -Dexample=VisxExample -Dauid=1001 -Dsize=300x250`.
 */
@RunWith(RobolectricTestRunner::class)
class VisxExample {
    /** Robolectric gives an activity no display of its own. */
    class PublisherActivity : Activity() {
        /**
         * Returns the window manager's default display through the deprecated call, hence the
         * suppression.
         */
        @Suppress("DEPRECATION")
        override fun getDisplay(): Display = windowManager.defaultDisplay
    }

    /**
     * Holds each manager created in run, so runFor can reach its web view and the finally block
     * can stop it.
     */
    private val managers = mutableListOf<VisxAdManager>()

    @Test
    fun run() {
        val adUnitId = System.getProperty("auid").takeUnless { it.isNullOrEmpty() } ?: "1001"
        val size = System.getProperty("size").takeUnless { it.isNullOrEmpty() } ?: "300x250"
        val server = VisxServer()
        // The answer only fits the "<auid>-backfill" unit, e.g. "1001-backfill". Its packageName
        // and className together name ExampleAdapter.
        server.fallbackFor("$adUnitId-backfill",
            """{"show_ad": true, "mediation": [{"className": "ExampleAdapter", "packageName": "example.visx", "parameter": {"zone": "example"}}]}""")
        // All three endpoints must be set before the first VisxAd is created at 507.
        Endpoints.adServer = server.url() + "/ad"
        Endpoints.remoteConfig = server.url() + "/site_session"
        Endpoints.logging = server.url() + "/remote-logging"
        val activity = Robolectric.buildActivity(PublisherActivity::class.java).setup().get()
        val column = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        try {
            // Builds the attributes a layout file would give: adID and adSize, e.g. "1001" and
            // "300x250".
            val layoutAd = VisxAd(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.adID, adUnitId).addAttribute(R.attr.adSize, size).build())
            // Removes the old children before adding the container, so a later load replaces the
            // ad instead of stacking it.
            layoutAd.setActionTracker(printer("layout") { layoutAd.removeAllViews(); layoutAd.addView(it.getAdContainer()) })
            column.addView(layoutAd)
            activity.setContentView(column)
            // adManager may be null. In that case the layout ad is neither driven by runFor nor
            // stopped.
            layoutAd.adManager?.let { managers += it }

            // "300x250" splits to [300, 250]. A size without an "x" has one element and makes the
            // destructuring throw.
            val (width, height) = size.split("x").map { it.toInt() }
            // "builder" requests the plain unit, and "backfill" requests "1001-backfill", which
            // the server answers with the mediation entry.
            for ((name, unit) in listOf("builder" to adUnitId, "backfill" to "$adUnitId-backfill")) {
                // The container is detached from any parent first, because Android throws when a
                // view that already has a parent is added again.
                managers += VisxAdManager.Builder().context(activity)
                    .callback(printer(name) { (it.getAdContainer().parent as? ViewGroup)?.removeView(it.getAdContainer()); column.addView(it.getAdContainer()) })
                    .visxAdUnitID(unit).adSize(AdSize(Size(width, height), PlacementType.INLINE)).fixedSize().build()
            }
            // Five seconds of real time for all three requests, loads and page finishes.
            runFor(5.0)
        } finally {
            // Runs even when building an ad throws. Each manager is stopped first, then the
            // server.
            managers.forEach { it.stop() }
            server.stop()
        }
    }

    /** Runs the main looper for [seconds], finishing each creative's page once it is loaded. */
    private fun runFor(seconds: Double) {
        // Set of ad views already given onPageFinished. A view is matched by identity, so a new
        // view for a manager gets its own call.
        val finished = mutableSetOf<Any>()
        val end = System.currentTimeMillis() + (seconds * 1000).toLong()
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // Only VisxAdSDKManager exposes adView and htmlContent; other managers are skipped.
            for (manager in managers.filterIsInstance<VisxAdSDKManager>()) {
                val adView = manager.adView ?: continue
                // An empty htmlContent means no creative has arrived yet. add() returns false for
                // a view already finished, so each view is finished only once.
                if (manager.htmlContent.isNotEmpty() && finished.add(adView)) {
                    // Passes Endpoints.WEB_VIEW_BASE as the page URL that finished.
                    shadowOf(adView).webViewClient.onPageFinished(adView, Endpoints.WEB_VIEW_BASE)
                }
            }
            Thread.sleep(10)
        }
    }

    /**
     * Each event is printed with the caller's name, e.g. "[builder] onAdViewable". Only
     * onAdLoadingFinished goes on to call show.
     */
    private fun printer(name: String, show: (VisxAdManager) -> Unit) = object : VisxCallbacks {
        private fun print(event: String) = println("[$name] $event")
        override fun onAdRequestStarted(visxAdManager: VisxAdManager) = print("onAdRequestStarted ${visxAdManager.getAuid()}")
        override fun onAdResponseReceived(visxAdManager: VisxAdManager, price: Double, currency: String) = print("onAdResponseReceived $price $currency")
        override fun onAdLoadingStarted(visxAdManager: VisxAdManager) = print("onAdLoadingStarted")
        override fun onAdLoadingFinished(visxAdManager: VisxAdManager, message: String) {
            print("onAdLoadingFinished $message")
            show(visxAdManager)
        }
        override fun onAdLoadingFailed(visxAdManager: VisxAdManager, message: String, errorCode: Int, isFinal: Boolean) =
            print("onAdLoadingFailed $errorCode final=$isFinal$message")
        override fun onAdSizeChanged(width: Int, height: Int) = print("onAdSizeChanged $width x $height")
        override fun onAdViewable() = print("onAdViewable")
        override fun onEffectChange(effect: String) = print("onEffectChange $effect")
        override fun onAdClicked() = print("onAdClicked")
        override fun onAdLeftApplication() = print("onAdLeftApplication")
        override fun onAdResumeApplication() = print("onAdResumeApplication")
        override fun onAdClosed() = print("onAdClosed")
        override fun onInterstitialWillBeClosed() = print("onInterstitialWillBeClosed")
        override fun onInterstitialClosed() = print("onInterstitialClosed")
        override fun onLandingPageOpened(isInAppBrowser: Boolean) = print("onLandingPageOpened in-app=$isInAppBrowser")
        override fun onLandingPageClosed() = print("onLandingPageClosed")
        override fun onVideoFinished() = print("onVideoFinished")
    }
}

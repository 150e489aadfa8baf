/*
 * Builds managers for the tests with one shared callback, which appends a short name for each
 * event to events; tests poll and check that list. Creating a helper makes a VisxServer, launches
 * a Host activity through Robolectric, and points the ad, remote config and logging endpoints at
 * the server. Tests stop the server themselves. A test usually calls build, waits with waitFor
 * until loading starts, and then calls finishPage to fire the web view client's onPageFinished by
 * hand. loaded does all three for an inline ad and also makes the ad container the activity's
 * content view.
 */
package com.zendelia.visx.sdk

import android.app.Activity
import android.os.Looper
import android.util.Size
import android.view.Display
import android.view.View

import com.zendelia.visx.sdk.adview.tracker.VisxCallbacks
import com.zendelia.visx.sdk.adview.webview.VisxAdView
import com.zendelia.visx.sdk.connection.Endpoints
import com.zendelia.visx.sdk.util.ad.AdSize
import com.zendelia.visx.sdk.util.ad.PlacementType

import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

import server.VisxServer

/**
 * The inline-ad SDK against its stand-in server: a host activity, managers made with the builder,
 * and the events they report.
 */
class Visx {
    val server = VisxServer()
    val activity: Activity = Robolectric.buildActivity(Host::class.java).setup().get()
    val events = mutableListOf<String>()

    /**
     * The endpoints are set on Endpoints itself rather than per manager, so each new helper
     * re-points them at its own server before any build.
     */
    init {
        Endpoints.adServer = server.url() + "/ad"
        Endpoints.remoteConfig = server.url() + "/site_session"
        Endpoints.logging = server.url() + "/remote-logging"
    }

    /**
     * For an interstitial, width and height are ignored: AdSize.INTERSTITIAL_320x480 is used and
     * interstitial() is called. A null anchor is passed on to anchorView as well.
     */
    fun build(adUnitId: String?, width: Int = 300, height: Int = 250, interstitial: Boolean = false, fixed: Boolean = false, anchor: View? = null): VisxAdManager {
        val builder = VisxAdManager.Builder().context(activity).callback(callbacks).visxAdUnitID(adUnitId)
            .adSize(if (interstitial) AdSize.INTERSTITIAL_320x480 else AdSize(Size(width, height), PlacementType.INLINE))
        if (interstitial) builder.interstitial()
        if (fixed) builder.fixedSize()
        return builder.anchorView(anchor).build()
    }

    /** Runs the main looper until [done] holds, for at most ten seconds. */
    fun waitFor(done: () -> Boolean) {
        // The deadline uses wall-clock time, and the loop sleeps 5 ms between idles to give work
        // off the main thread time to post its results.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            // On a timeout, the message lists the events so far, which shows where loading
            // stopped.
            check(System.currentTimeMillis() < end) { "timed out; events: $events" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // One more idle runs after the condition holds, so tasks posted alongside the awaited
        // event have run too.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A loaded inline ad, its page finished, in the activity's layout. */
    fun loaded(adUnitId: String, fixed: Boolean = true, anchor: View? = null): VisxAdSDKManager {
        val manager = build(adUnitId, fixed = fixed, anchor = anchor) as VisxAdSDKManager
        waitFor { "loadingStarted" in events }
        // The container replaces whatever an earlier call set as the activity's whole content
        // view.
        activity.setContentView(manager.getAdContainer())
        finishPage(manager)
        return manager
    }

    /** Finishes loading the creative's page, as the web view would. */
    fun finishPage(manager: VisxAdManager): VisxAdView {
        val adView = (manager as VisxAdSDKManager).adView!!
        // Idles after the call, so work that onPageFinished queues has run before the ad view is
        // returned.
        shadowOf(adView).webViewClient.onPageFinished(adView, Endpoints.WEB_VIEW_BASE)
        shadowOf(Looper.getMainLooper()).idle()
        return adView
    }

    /** The publisher's activity; Robolectric gives an activity no display of its own. */
    class Host : Activity() {
        /**
         * defaultDisplay is deprecated, hence the suppression. The override keeps getDisplay from
         * coming back empty for code that asks the activity for its display.
         */
        @Suppress("DEPRECATION")
        override fun getDisplay(): Display = windowManager.defaultDisplay
    }

    /**
     * One object serves every manager this helper builds, so events mixes the reports of all of
     * them in the order they arrive.
     */
    private val callbacks = object : VisxCallbacks {
        override fun onAdRequestStarted(visxAdManager: VisxAdManager) { events += "requestStarted" }
        override fun onAdResponseReceived(visxAdManager: VisxAdManager, price: Double, currency: String) { events += "responseReceived" }
        override fun onAdLoadingStarted(visxAdManager: VisxAdManager) { events += "loadingStarted" }
        override fun onAdLoadingFinished(visxAdManager: VisxAdManager, message: String) { events += "loadingFinished" }
        // Only the error code is recorded, so tests wait for strings such as "failed 202"; the
        // message and isFinal are dropped.
        override fun onAdLoadingFailed(visxAdManager: VisxAdManager, message: String, errorCode: Int, isFinal: Boolean) { events += "failed $errorCode" }
        override fun onAdSizeChanged(width: Int, height: Int) { events += "sizeChanged" }
        override fun onAdViewable() { events += "viewable" }
        override fun onEffectChange(effect: String) { events += "effect $effect" }
        override fun onAdClicked() { events += "clicked" }
        override fun onAdLeftApplication() { events += "leftApplication" }
        override fun onAdResumeApplication() { events += "resumeApplication" }
        override fun onAdClosed() { events += "closed" }
        override fun onInterstitialWillBeClosed() { events += "interstitialWillBeClosed" }
        override fun onInterstitialClosed() { events += "interstitialClosed" }
        override fun onLandingPageOpened(isInAppBrowser: Boolean) { events += "landingPageOpened" }
        override fun onLandingPageClosed() { events += "landingPageClosed" }
        override fun onVideoFinished() { events += "videoFinished" }
    }
}

/*
 * Runs the RTB network's banner and fullscreen formats end to end against a BidServer. Each test
 * points HttpGetRequest.bidServerUrl at the server before Mediation starts, loads a placement,
 * then looks into the view tree or the started activity to check what was rendered, and asks the
 * server what it was sent. The server is stopped after each test, together with the placements.
 */
package com.taltator.addapptr.internal.ad.networks

import android.content.Intent
import android.webkit.WebView

import com.google.android.gms.ads.AdView
import com.melnoto.sdk.internal.adformats.fullscreen.RTBFullscreenActivity
import com.melnoto.sdk.mraid.MraidInlineView
import com.melnoto.sdk.network.HttpGetRequest
import com.taltator.addapptr.BannerPlacementSize
import com.taltator.addapptr.internal.ad.Mediation
import com.taltator.addapptr.internal.ad.Mediation.Companion.find
import com.taltator.addapptr.internal.ad.Mediation.Companion.rule

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import server.BidServer

/**
 * The RTB network through its adapters and the RTB SDK, against the stand-in bid server.
 */
@RunWith(RobolectricTestRunner::class)
class GraviteRTBTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets its own server.
     */
    private val server = BidServer()
    private var mediation: Mediation? = null

    @After
    fun tearDown() {
        mediation?.destroy()
        server.stop()
    }

    @Test
    fun aBannerShowsTheCreativeAtItsBidPrice() {
        // Set before Mediation starts, so the requests made in this test go to this test's server.
        HttpGetRequest.bidServerUrl = server.url()
        val mediation = Mediation(rule("GRAVITERTB", "BANNER", "com.example.game:12", size = "Banner320x53")).also { mediation = it }
        val placement = mediation.sticky("Banner", BannerPlacementSize.Banner320x53)
        // Puts the placement view into the activity's content, so the banner sits in a window
        // while it loads.
        mediation.activity.setContentView(placement.placementView)

        placement.reload()
        // The wait ends on the impression carrying the price 1.0, not just on have ad.
        mediation.idleUntil("impression GRAVITERTB 1.0")

        val creative = find(placement.placementView, MraidInlineView::class.java)
        assertNotNull(creative)
        // The HTML last given to the creative's WebView should carry the placement id from the ad
        // id, 12, the bid price and the MRAID bridge.
        val page = shadowOf(find(creative!!, WebView::class.java)).lastLoadDataWithBaseURL.data
        assertTrue(page.contains("Ad for placement 12 at 1.0"))
        assertTrue(page.contains("window.mraid"))
    }

    @Test
    fun aBannerWonByAdMobLoadsThroughItsDSPAdapterAndCountsItsImpression() {
        HttpGetRequest.bidServerUrl = server.url()
        // extraInfo carries the bidding key; with it the bid request carries signals and the
        // winning ad is rendered in an AdView.
        val rule = rule("GRAVITERTB", "BANNER", "com.example.game:12", extraInfo = "admobBiddingKey=ca-app-pub-1/banner", size = "Banner320x53")
        val mediation = Mediation(rule).also { mediation = it }
        val placement = mediation.sticky("Banner", BannerPlacementSize.Banner320x53)
        mediation.activity.setContentView(placement.placementView)

        placement.reload()
        mediation.idleUntil("have ad")

        // There is exactly one bid request, and its extadmobsignals field is the format, a colon
        // and the key from extraInfo.
        assertEquals("banner:ca-app-pub-1/banner", server.bidRequests().single()["extadmobsignals"])
        assertEquals("ca-app-pub-1/banner", find(placement.placementView, AdView::class.java)?.adUnitId)
        // The tracking hit can arrive after have ad, so the test polls the server for it.
        mediation.idleUntil { server.trackingHits().isNotEmpty() }
        // The placement and price of the bid come back in the impression tracking path.
        assertEquals(listOf("/imp?placement=12&price=1.0"), server.trackingHits())
    }

    @Test
    fun noBidIsNoAd() {
        // Stopping the server before any request makes the bid request fail, which must end in no
        // ad.
        server.stop()
        HttpGetRequest.bidServerUrl = server.url()
        val mediation = Mediation(rule("GRAVITERTB", "FULLSCREEN", "com.example.game:12")).also { mediation = it }

        assertEquals(listOf("no ad"), mediation.loadNothing(mediation.fullscreen("Interstitial")))
    }

    @Test
    fun aFullscreenAdShowsItsActivityCountsAClickAndResumesOnce() {
        HttpGetRequest.bidServerUrl = server.url()
        val mediation = Mediation(rule("GRAVITERTB", "FULLSCREEN", "com.example.game:13")).also { mediation = it }
        val placement = mediation.fullscreen("Interstitial")
        placement.reload()
        mediation.idleUntil("have ad")

        assertTrue(placement.show())
        // Robolectric does not run activities started by others, so the fullscreen activity is
        // built here from the captured intent.
        val started: Intent = shadowOf(mediation.activity).nextStartedActivity
        val fullscreen = Robolectric.buildActivity(RTBFullscreenActivity::class.java, started).setup()
        val webView = find(fullscreen.get().adView!!, WebView::class.java)!!
        assertTrue(shadowOf(webView).lastLoadDataWithBaseURL.data.contains("Ad for placement 13 at 1.0"))
        // An mraid open request passed through the WebView client is what yields the click event.
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "mraid://open?url=https%3A%2F%2Fexample.com%2Flanding")
        mediation.idle()
        // Closing the ad, ending its activity and coming back to the app's activity must together
        // give one resume, not one per step.
        fullscreen.get().closeFullscreen()
        fullscreen.pause().stop().destroy()
        mediation.leaveAndComeBack()

        // containsAll is used because the order of impression and click relative to pause is not
        // checked here.
        assertTrue(mediation.events.containsAll(listOf("have ad", "pause", "impression GRAVITERTB 1.0", "click GRAVITERTB")))
        assertEquals(1, mediation.events.count { it == "resume" })
    }
}

/*
 * Runs whole ad loads through the builder and checks what reaches the server, the callbacks and
 * the views. The cases are a normal inline load, loads that fail before any creative, an
 * interstitial that opens VisxInterstitialActivity, and remote logging that runs beside a shown
 * ad. Each test waits on the shared event list for the step it needs, then calls finishPage where
 * the creative's page must count as loaded.
 */
package com.zendelia.visx.sdk

import android.os.Looper
import android.view.View
import android.view.ViewGroup

import com.zendelia.visx.sdk.adview.modal.VisxInterstitialActivity
import com.zendelia.visx.sdk.mraid.properties.MraidProperties

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The builder's manager against the stand-in servers: the inline ad, the failures the ad server
 * reports, the interstitial and its activity, and the remote logging beside the ad.
 */
@RunWith(RobolectricTestRunner::class)
class VisxAdManagerTest {
    private val visx = Visx()

    @After
    fun stop() = visx.server.stop()

    @Test
    fun aBuiltManagerRequestsItsAdAndShowsTheCreative() {
        val manager = visx.build("1001", 300, 250)
        visx.waitFor { "loadingStarted" in visx.events }

        // adRequests() gives each request's parameters as a map. Exactly one request was made, and
        // the ad unit id travels as auid.
        assertEquals("1001", visx.server.adRequests().single()["auid"])
        val adView = visx.finishPage(manager)
        // The filter keeps other events such as sizeChanged or viewable out, so only the order of
        // the four load steps is checked.
        assertEquals(listOf("requestStarted", "responseReceived", "loadingStarted", "loadingFinished"),
            visx.events.filter { it in setOf("requestStarted", "responseReceived", "loadingStarted", "loadingFinished") })
        // The ad view may sit several levels below the container, so its parents are walked up
        // until the container is found.
        assertTrue(generateSequence(adView.parent) { it.parent }.any { it === manager.getAdContainer() })
        val page = shadowOf(adView).lastLoadDataWithBaseURL
        assertTrue(page.data.contains("Ad for 1001"))
        // The marker must lie between the head and body tags. A missing marker gives index -1,
        // which falls outside that range whenever the page has a head tag.
        assertTrue(page.data.indexOf("omidStandIn") in page.data.indexOf("<head>")..page.data.indexOf("<body>"))
    }

    @Test
    fun aMissingAdUnitIsReportedAsAnIntegrationError() {
        // A null ad unit id still builds a manager, and the failure comes through the callback
        // with code 103.
        visx.build(null)
        visx.waitFor { visx.events.any { it.startsWith("failed") } }

        assertEquals("failed 103", visx.events.last())
    }

    @Test
    fun noAdAndAServerErrorReportAFailedLoad() {
        // Ad unit 2001 gets no ad and reports 202; ad unit 2002 gets a server error and reports
        // 102.
        visx.server.noAdFor("2001")
        visx.server.errorFor("2002")
        visx.build("2001")
        visx.waitFor { "failed 202" in visx.events }
        visx.build("2002")
        visx.waitFor { "failed 102" in visx.events }

        // Neither failure reaches loading, so no creative was started for either.
        assertTrue(visx.events.none { it == "loadingStarted" })
    }

    @Test
    fun anInterstitialStartsItsActivityOnceAndClosesIt() {
        val manager = visx.build("3001", interstitial = true) as VisxAdSDKManager
        visx.waitFor { "loadingStarted" in visx.events }
        visx.finishPage(manager)

        // A second nextStartedActivity is null, so the interstitial was launched only once.
        val started = shadowOf(visx.activity).nextStartedActivity
        assertEquals(VisxInterstitialActivity::class.java.name, started.component!!.className)
        assertNull(shadowOf(visx.activity).nextStartedActivity)
        // Robolectric does not run activities that were started, so the modal is created by hand
        // from the captured intent.
        val modal = Robolectric.buildActivity(VisxInterstitialActivity::class.java, started).setup().get()
        // assertSame shows that the manager's own container object moved into the modal's layout,
        // one level below the content view's first child.
        assertSame(manager.adViewContainer, (modal.findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0).let { (it as ViewGroup).getChildAt(0) })

        manager.javaScriptBridge.close()
        shadowOf(Looper.getMainLooper()).idle()

        // containsAll does not check the order of the three callbacks.
        assertTrue(modal.isFinishing)
        assertTrue(visx.events.containsAll(listOf("interstitialWillBeClosed", "interstitialClosed", "closed")))
    }

    @Test
    fun theRemoteLogPostsLeaveTheAdAsItIs() {
        val manager = visx.build("4001") as VisxAdSDKManager
        visx.waitFor { "loadingStarted" in visx.events }
        visx.finishPage(manager)
        // The count only needs to reach four; further posts are allowed.
        visx.waitFor { visx.server.logPosts().size >= 4 }

        assertTrue(visx.events.none { it.startsWith("failed") })
        assertEquals(MraidProperties.State.DEFAULT, manager.state)
        assertEquals(View.VISIBLE, manager.getAdContainer().visibility)
    }
}

package com.zendelia.visx.sdk

import android.webkit.WebView

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The builder's manager loads an inline ad from the ad server.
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

        assertEquals("1001", visx.server.adRequests().single()["auid"])
        val adView = visx.finishPage(manager)
        assertEquals(listOf("requestStarted", "responseReceived", "loadingStarted", "loadingFinished"),
            visx.events.filter { it in setOf("requestStarted", "responseReceived", "loadingStarted", "loadingFinished") })
        assertTrue(generateSequence(adView.parent) { it.parent }.any { it === manager.getAdContainer() })
        assertTrue(adView is WebView)
    }
}

/*
 * Runs the Visx helper's server and SDK manager through two flows: a mediation backfill that moves
 * through adapters until one loads, and the OM measurement session that a loaded ad starts and
 * stop() finishes. Every test shares one Visx instance, and its server is stopped after each test.
 */
package com.zendelia.visx.sdk

import com.zendelia.visx.sdk.mediation.ViewAdapter

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The backfill waterfall of mediation adapters, and the OM measurement session of a loaded ad.
 */
@RunWith(RobolectricTestRunner::class)
class BackfillAndMeasurementTest {
    private val visx = Visx()

    @After
    fun stop() = visx.server.stop()

    /**
     * Builds one mediation entry whose class name, label and "slot" parameter are all the given
     * name.
     */
    private fun adapter(name: String) =
        """{"className": "$name", "packageName": "com.zendelia.visx.sdk.mediation", "label": "$name", "parameter": {"slot": "$name"}}"""

    @Test
    fun aBackfillMovesToTheNextAdapterAfterAFailureAndReportsTheLoadedOne() {
        // Lists three adapters; the first two do not produce an ad and the third, ViewAdapter,
        // does.
        visx.server.fallbackFor("7001", """{"show_ad": true, "mediation": [${adapter("Missing")}, ${adapter("NoFillAdapter")}, ${adapter("ViewAdapter")}]}""")
        val manager = visx.build("7001") as VisxAdSDKManager
        visx.waitFor { "loadingFinished" in visx.events }

        // Apart from responseReceived, the events are exactly one "failed 303" between
        // requestStarted and loadingFinished.
        assertEquals(listOf("requestStarted", "failed 303", "loadingFinished"), visx.events.filter { it != "responseReceived" })
        assertEquals("ViewAdapter", ViewAdapter.lastParameters!!["slot"])
        // Along with its own parameter, the adapter gets the ad unit id under "auid".
        assertEquals("7001", ViewAdapter.lastParameters!!["auid"])
        assertTrue(manager.mediationAdView)
    }

    @Test
    fun theMeasurementSessionStartsOnALoadAndFinishesOnStop() {
        val manager = visx.loaded("7002")
        val session = manager.adSession!!
        assertTrue(session.isStarted)
        // The session measures the manager's own ad view.
        assertEquals(manager.adView, session.adView)

        manager.stop()

        assertTrue(session.isFinished)
        // stop() both finishes the session and clears the manager's reference to it.
        assertNull(manager.adSession)
    }
}

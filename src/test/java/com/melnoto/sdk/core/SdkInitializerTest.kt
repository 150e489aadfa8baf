/*
 * Checks that an ad request queued in ConsentHelper2 before SdkInitializer runs reaches a local
 * bid server once initialization completes, and that the queue is then empty.
 */
package com.melnoto.sdk.core

import com.melnoto.sdk.RTBFullscreenRequestConfiguration
import com.melnoto.sdk.consent.ConsentHelper2
import com.melnoto.sdk.network.HttpGetRequest
import com.melnoto.sdk.request.BidManager
import com.melnoto.sdk.request.FullscreenRequestAction

import java.util.concurrent.TimeUnit

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

import server.BidServer

@RunWith(RobolectricTestRunner::class)
class SdkInitializerTest {

    @Test
    fun requestsQueuedBeforeStartUpAreSentAfterIt() {
        val server = BidServer()
        HttpGetRequest.bidServerUrl = server.url()
        try {
            val action = FullscreenRequestAction(RTBFullscreenRequestConfiguration(5, "com.example.game"), emptyMap(), BidManager())
            // The action is queued under the ConsentHelper2 lock, and only while the advertising
            // id is not yet ready, so it sits in the queue that start-up must drain.
            synchronized(ConsentHelper2) {
                assertTrue(!ConsentHelper2.advertisingIdReady)
                ConsentHelper2.pendingActions.add(action)
            }

            SdkInitializer.initialize(RuntimeEnvironment.getApplication())

            val deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(10)
            // Polls every 10 ms for up to 10 seconds, since the request arrives asynchronously;
            // single() then demands exactly one request.
            while (server.bidRequests().isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(10)
            assertEquals("5", server.bidRequests().single()["placementId"])
            assertTrue(ConsentHelper2.pendingActions.isEmpty())
        } finally {
            server.stop()
        }
    }
}

/*
 * Tests the bid request path against a local BidServer, checking both the query that goes out and
 * the ad that comes back. Setup points HttpGetRequest's shared bidServerUrl at the server, stores
 * IAB consent values, reads them, and initializes the SDK. It then waits for the advertising id,
 * so every request carries consent and ifa. Each test fires a request and blocks on a queue that
 * the listener fills with an AdData on success or a String on failure. It then reads the single
 * query the server recorded.
 */
package com.melnoto.sdk.request

import android.content.Context

import com.melnoto.sdk.RTBBannerRequestConfiguration
import com.melnoto.sdk.RTBBannerSize
import com.melnoto.sdk.RTBFullscreenRequestConfiguration
import com.melnoto.sdk.RTBSDKManager
import com.melnoto.sdk.consent.ConsentHelper2
import com.melnoto.sdk.consent.GdprConsentReader
import com.melnoto.sdk.core.SdkInitializer
import com.melnoto.sdk.network.HttpGetRequest
import com.melnoto.sdk.network.ResponseListener
import com.melnoto.sdk.network.ResponseOwner
import com.melnoto.sdk.response.AdData

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

import server.BidServer

@RunWith(RobolectricTestRunner::class)
class BidRequestTest {
    /**
     * Each test instance gets its own server, and stopServer shuts it down afterwards. The third
     * test stops it early so that a request has nothing to reach.
     */
    private val server = BidServer()
    /**
     * Typed as Any because requestDidSuccess puts AdData here and requestDidFail puts a String. A
     * poll that times out returns null.
     */
    private val results = LinkedBlockingQueue<Any>()
    private val request = VideoAdRequest().apply {
        setListener(object : BidRequestListener {
            override fun requestDidSuccess(response: AdData) {
                results.add(response)
            }

            override fun requestDidFail(error: String) {
                results.add(error)
            }
        })
    }

    @Before
    fun startSdk() {
        HttpGetRequest.bidServerUrl = server.url()
        val context = RuntimeEnvironment.getApplication()
        // Written under the package's default preferences name with commit, which writes
        // synchronously, so readConsentFromPrefs on the next line sees the values. The vendor
        // string is 376 zeros followed by a single 1.
        context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE).edit()
            .putString("IABTCF_TCString", "CONSENT")
            .putString("IABTCF_VendorConsents", "0".repeat(376) + "1")
            .putString("IABTCF_PurposeConsents", "1111111111")
            .putString("IABUSPrivacy_String", "1YNN")
            .commit()
        GdprConsentReader().readConsentFromPrefs(context)
        RTBSDKManager.isGDPRApplies = true
        SdkInitializer.initialize(context)
        // Checks every 10 ms for at most 10 seconds. If the id is never ready, the loop just ends
        // and the ifa assertion fails later.
        val deadline = System.currentTimeMillis() + 10000
        while (!ConsentHelper2.advertisingIdReady && System.currentTimeMillis() < deadline) Thread.sleep(10)
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun aBannerRequestCarriesItsParametersAndGetsTheBid() {
        val configuration = RTBBannerRequestConfiguration(42, "com.example.game").apply {
            bidFloor = 0.75f
            sellerId = "seller-7"
        }

        // The trailing () runs the action at once. Its extras map is expected back as the
        // extadmobsignals parameter and inside the creative.
        BannerRequestAction(configuration, RTBBannerSize.banner320x50, mapOf("extadmobsignals" to "signal"), request)()

        // On a timeout poll gives null, and this cast fails the test before any assertion runs.
        val ad = results.poll(10, TimeUnit.SECONDS) as AdData
        val query = server.bidRequests().single()
        assertEquals("b", query["c"])
        assertEquals("42", query["placementId"])
        assertEquals("com.example.game", query["bundle"])
        assertEquals("320", query["w"])
        assertEquals("50", query["h"])
        assertEquals("0.75", query["bidfloor"])
        assertEquals("seller-7", query["extsellerid"])
        assertEquals(ConsentHelper2.advertisingId, query["ifa"])
        assertEquals("CONSENT", query["gdpr_consent"])
        assertEquals("1YNN", query["ccpa"])
        assertEquals("signal", query["extadmobsignals"])
        assertEquals(42, ad.placementId)
        assertEquals(1.25f, ad.pricingCpm)
        assertEquals("Admob", ad.bidder)
        assertEquals(320, ad.width)
        assertEquals(3, ad.closeButtonDelay)
        assertTrue(ad.adCreative.contains("signal"))
        assertTrue(ad.impressionUrl!!.startsWith(server.url() + "imp"))
    }

    @Test
    fun theAdvertisingIdNeedsConsent() {
        val context = RuntimeEnvironment.getApplication()
        // Only the first character of the purpose string changes from 1 to 0 compared with setup.
        // That change alone is expected to drop ifa from the query.
        context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE).edit()
            .putString("IABTCF_PurposeConsents", "0111111111").commit()
        GdprConsentReader().readConsentFromPrefs(context)

        // This BidManager gets the same listener as request, so its outcome still lands in
        // results. A fullscreen request is expected to send no w.
        FullscreenRequestAction(RTBFullscreenRequestConfiguration(7, "com.example.game"), emptyMap(), request.let {
            BidManager().apply { setListener(it.listener) }
        })()

        // The result is not checked here. The poll only waits for the round trip to finish.
        results.poll(10, TimeUnit.SECONDS)
        val query = server.bidRequests().single()
        assertNull(query["ifa"])
        assertNull(query["w"])
    }

    @Test
    fun noBidAndUnreachableServerAreFailures() {
        val owner = ResponseOwner()
        val extras = RequestExtras()
        // Nothing else is called on the request, so building it sends it. A query with c but no
        // placementId is expected to get no bid.
        HttpGetRequest(hashMapOf("c" to "b"), ResponseListener(owner, RequestResultCallback(request), extras), 5000, 10000)
        assertEquals("no bid", results.poll(10, TimeUnit.SECONDS))

        server.stop()
        // With the server stopped the request must fail with some error string. The last
        // one-second poll then checks that only one callback arrived.
        HttpGetRequest(hashMapOf("placementId" to "1"), ResponseListener(owner, RequestResultCallback(request), extras), 5000, 10000)
        val error = results.poll(10, TimeUnit.SECONDS)
        assertTrue(error is String)
        assertNull(results.poll(1, TimeUnit.SECONDS))
    }
}

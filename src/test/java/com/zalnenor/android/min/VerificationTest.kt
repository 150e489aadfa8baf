/*
 * Builds VerifiedEventFilter objects through VerificationSessionFactory and checks which
 * verification vendors get an OM session, which ones are reported, and which ad events reach the
 * sessions. filter() wraps a tag in a native tag response and an AdSession whose VAST ad holds the
 * given verifications, and sends every reported VerificationResult into the shared results list.
 * event() passes ad events through the filter, and calls() reads the call list recorded by each
 * OmidVerificationSession, or null when that session never started.
 */
package com.zalnenor.android.min

import com.iab.omid.library.feedad.adsession.Partner
import com.zalnenor.proto.`Models$Tag`
import com.zalnenor.proto.`Models$TagConfig`
import com.zalnenor.proto.`Tags$GetNativeTagResponse`

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The OM verification of an ad: which vendors get a session, what is reported for the others, the
 * events a session measures, and the events the tag blocks.
 */
@RunWith(RobolectricTestRunner::class)
class VerificationTest {
    private val results = mutableListOf<VerificationResult>()
    /**
     * The service script is a bare comment string; only whether a script is present affects the
     * outcomes below.
     */
    private val script = OmidScript("/* service */", Partner.createPartner("FeedAd", "1"))

    /**
     * Each vendor gets one omid JavaScript resource at a URL built from its name.
     */
    private fun verification(vendor: String) = Verification(vendor).apply { resources += Verification.JavaScriptResource("http://v/$vendor.js", "omid", false) }

    /**
     * Names OM as a verification service; the third test leaves it out to show that sessions then
     * are not created.
     */
    private fun tag() = `Models$Tag`.newBuilder().addVerificationServices(VerificationService.VerificationServiceOpenMeasurement)

    private fun filter(tag: `Models$Tag`.TagBuilder, script: OmidScript?, vararg verifications: Verification): VerifiedEventFilter {
        val response = `Tags$GetNativeTagResponse`.newBuilder().setTag(tag).build()
        val session = AdSession(1, response, VastAd().apply { duration = 10_000; this.verifications += verifications })
        // The script supplier returns the given script, which may be null.
        return VerificationSessionFactory(RuntimeEnvironment.getApplication()).createSessions({ script }, "Agent", session, { 1f },
            MacroUrlBuilder.forNativeTag(response, { "Agent" }, { null }, { null }), { results += it as VerificationResult }, EventDispatcher())
    }

    private fun event(filter: VerifiedEventFilter, type: EventType) =
        filter.handleEvent(NativeEventRequest("feed", "ctx", filter.response, type, VastAd(), null, 0, 10_000, false))

    private fun calls(filter: VerifiedEventFilter) =
        (filter.delegate as DefaultAdEventHandler).sessions.map { (it as OmidVerificationSession).session?.calls?.toList() }

    @Test
    fun aWhitelistedVendorIsMeasuredAndAnotherReportedWithCode1() {
        // Only "good" is whitelisted, so "bad" gets no session.
        val filter = filter(tag().addVerificationVendorWhitelist("good").setConfig(`Models$TagConfig`.newBuilder()), script, verification("good"), verification("bad"))
        event(filter, EventType.impression)
        event(filter, EventType.midpoint)
        // release() is what adds "finish" to the session's calls.
        filter.release()

        // The vendor left out of the whitelist is reported with code 1 and its key.
        assertEquals(listOf(1 to "bad"), results.map { it.code to it.details.key })
        assertEquals(listOf(listOf("start", "impression", "midpoint", "finish")), calls(filter))
    }

    @Test
    fun withoutTheServiceScriptASessionDoesNotStartAndIsReportedWithCode2() {
        val filter = filter(tag().setConfig(`Models$TagConfig`.newBuilder()), null, verification("any"))

        // Without a script the session is still listed, but it never starts (calls is null) and is
        // reported with code 2.
        assertEquals(listOf(2), results.map { it.code })
        assertEquals(listOf(null), calls(filter))
    }

    @Test
    fun aServiceTheTagDoesNotNameIsSkippedAndBlacklistedEventsAreBlocked() {
        // A tag that does not name the OM service gets no sessions at all.
        assertEquals(listOf<List<String>?>(), calls(filter(`Models$Tag`.newBuilder().setConfig(`Models$TagConfig`.newBuilder()), script, verification("any"))))

        // With verification events filtered, the blacklisted "impression" is kept from the session
        // while "complete" passes.
        val filter = filter(tag().setVerificationFilterEvents(true).setConfig(`Models$TagConfig`.newBuilder().addVastEventBlacklist("impression")), script, verification("any"))
        event(filter, EventType.impression)
        event(filter, EventType.complete)

        assertEquals(listOf(listOf("start", "complete")), calls(filter))
        assertEquals(emptyList<VerificationResult>(), results)
    }
}

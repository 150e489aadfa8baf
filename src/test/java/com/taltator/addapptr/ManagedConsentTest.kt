/*
 * Runs ManagedConsent with the Google, Sourcepoint and AppConsent platforms on a Robolectric
 * activity, recording each delegate callback as a short string in heard. Each test picks the
 * user's answer with ConsentUser.choose, builds a ManagedConsent, calls a show or edit method, and
 * idles the main looper so posted callbacks arrive before the assertions. ConsentHelper reads the
 * stored consent before every test. tcString builds dated TC strings, which the age checks compare
 * against.
 */
package com.taltator.addapptr

import android.app.Activity
import android.os.Looper
import android.util.Base64

import com.taltator.addapptr.consent.CMPAppConsent
import com.taltator.addapptr.consent.CMPGoogle
import com.taltator.addapptr.consent.CMPSourcePoint
import com.taltator.addapptr.internal.CMPImplementation
import com.taltator.addapptr.internal.ConsentHelper

import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import user.ConsentUser

@RunWith(RobolectricTestRunner::class)
class ManagedConsentTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val heard = mutableListOf<String>()
    private val delegate = object : ManagedConsent.ManagedConsentDelegate {
        override fun managedConsentNeedsUserInterface(managedConsent: ManagedConsent) { heard.add("needs UI") }
        override fun managedConsentCMPFinished(state: ManagedConsent.ManagedConsentState) { heard.add("finished $state") }
        override fun managedConsentCMPFailedToLoad(managedConsent: ManagedConsent, error: String) { heard.add("failed to load") }
        override fun managedConsentCMPFailedToShow(managedConsent: ManagedConsent, error: String) { heard.add("failed to show") }
    }

    @Before
    fun readTheStoredConsent() {
        ConsentHelper.init(activity.application)
    }

    @Test
    fun theUserInterfaceIsAskedForUnlessNever() {
        // Both are built before the looper runs, yet only one UI request is expected: ALWAYS asks
        // and NEVER stays quiet.
        ManagedConsent(CMPGoogle(activity), activity, delegate, ManagedConsent.ShowIfNeededSetting.ALWAYS)
        ManagedConsent(CMPGoogle(activity), activity, delegate, ManagedConsent.ShowIfNeededSetting.NEVER)
        idle()

        assertEquals(listOf("needs UI"), heard)
    }

    @Test
    fun theAnswerFinishesWithItsStateAndGivesEachNetworkItsConsent() {
        ConsentUser.choose(tcString(daysAgo = 0), "1101", "1~89.1301")
        val consent = managedConsent()
        consent.showIfNeeded(activity)
        idle()

        assertEquals(listOf("needs UI", "finished CUSTOM"), heard)
        assertEquals(NonIABConsent.OBTAINED, consent.getConsentForNetwork(AdNetwork.APPLOVINMAX))
        assertEquals(NonIABConsent.WITHHELD, consent.getConsentForNetwork(AdNetwork.KIDOZ))
    }

    @Test
    fun aWithheldConsentIsAskedForAgainOnceOldEnough() {
        ConsentUser.choose(tcString(daysAgo = 40), "0000", null)
        val consent = managedConsent()
        consent.showIfNeeded(activity)
        idle()
        heard.clear()

        // The stored answer is 40 days old, younger than the 60 given here, so nothing is
        // expected. At 30 it counts as old enough, and the flow finishes WITHHELD again with no
        // needs-UI callback.
        consent.showIfNeededOrRejected(60, activity)
        idle()
        assertEquals(emptyList<String>(), heard)

        consent.showIfNeededOrRejected(30, activity)
        idle()
        assertEquals(listOf("finished WITHHELD"), heard)
    }

    /**
     * Both platforms read the user's partner list again through the started SDK's application. The
     * SDK starts once per process, so one test takes both, with this test's application.
     */
    @Test
    fun sourcepointAndAppConsentFinishWithTheAnswerOrFailToShowWithoutOne() {
        AATKit.init(AATKitConfiguration(activity.application).apply { shouldSkipRules = true })
        ConsentUser.choose(tcString(daysAgo = 0), "1111", "1~3183")
        val sourcepoint = managedConsent(CMPSourcePoint(activity, 1, 2, "app.example", "pm"))
        sourcepoint.showIfNeeded(activity)
        idle()
        assertEquals(listOf("needs UI", "finished OBTAINED"), heard)
        assertEquals(NonIABConsent.OBTAINED, sourcepoint.getConsentForNetwork(AdNetwork.KIDOZ))
        assertEquals(NonIABConsent.WITHHELD, sourcepoint.getConsentForNetwork(AdNetwork.VUNGLE2))

        // With no answer at all, Sourcepoint fails to show without first asking for a UI.
        ConsentUser.choose(null, null, null)
        val unanswered = managedConsent(CMPSourcePoint(activity, 1, 2, "app.example", "pm"))
        heard.clear()
        unanswered.showIfNeeded(activity)
        idle()
        assertEquals(listOf("failed to show"), heard)

        heard.clear()
        val appConsent = managedConsent(CMPAppConsent(activity, "key"))
        appConsent.showIfNeeded(activity)
        idle()
        // Unlike Sourcepoint, AppConsent asks for the UI before failing to show.
        assertEquals(listOf("needs UI", "failed to show"), heard)

        ConsentUser.choose(tcString(daysAgo = 0), "1111", "1~3183")
        heard.clear()
        // editConsent on the same instance, now with an answer, finishes without a UI request.
        appConsent.editConsent(activity)
        idle()
        assertEquals(listOf("finished OBTAINED"), heard)
        assertEquals(NonIABConsent.OBTAINED, appConsent.getConsentForNetwork(AdNetwork.KIDOZ))
        assertEquals(NonIABConsent.WITHHELD, appConsent.getConsentForNetwork(AdNetwork.VUNGLE2))

        ConsentUser.choose(tcString(daysAgo = 0), "0000", null)
        heard.clear()
        appConsent.editConsent(activity)
        idle()
        assertEquals(listOf("finished WITHHELD"), heard)
        assertEquals(NonIABConsent.WITHHELD, appConsent.getConsentForNetwork(AdNetwork.KIDOZ))
    }

    /**
     * Built with SERVER_SIDE_CONTROL and idled at once, so any callbacks from construction land
     * before the test calls show.
     */
    private fun managedConsent(cmp: CMPImplementation = CMPGoogle(activity)) =
        ManagedConsent(cmp, activity, delegate, ManagedConsent.ShowIfNeededSetting.SERVER_SIDE_CONTROL)
            .also { idle() }

    /**
     * Runs the tasks queued on the main looper, so posted callbacks reach heard before the next
     * assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * A TC string's core segment: version 2, then created and last updated, in deciseconds.
     */
    private fun tcString(daysAgo: Int): String {
        // The 24L makes the product a Long. For 40 days it is 3,456,000,000 ms, past Int's maximum
        // of 2,147,483,647.
        val deciseconds = (System.currentTimeMillis() - daysAgo * 24L * 60 * 60 * 1000) / 100
        val bits = StringBuilder("000010")
        // Created and last updated get the same 36-bit value, giving 6 + 72 = 78 bits.
        repeat(2) { bits.append(java.lang.Long.toBinaryString(deciseconds).padStart(36, '0')) }
        // Zero bits are added up to 80, a whole 10 bytes.
        while (bits.length % 8 != 0) bits.append('0')
        val bytes = bits.chunked(8).map { it.toInt(2).toByte() }.toByteArray()
        // URL-safe Base64 without padding or line breaks turns the 10 bytes into 14 characters.
        return Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
    }
}

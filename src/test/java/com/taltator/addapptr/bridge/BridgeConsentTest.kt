/*
 * Tests consent through the bridge. A reconfiguration with a consent platform asks the engine for
 * a UI, and the chosen answer finishes as Obtained. A vendor consent configuration then sets each
 * network's consent from an index list.
 */
package com.taltator.addapptr.bridge

import com.taltator.addapptr.AdNetwork
import com.taltator.addapptr.NonIABConsent
import com.taltator.addapptr.internal.ConsentHelper

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

import user.ConsentUser

@RunWith(RobolectricTestRunner::class)
class BridgeConsentTest {
    private val engine = Engine().apply { init(Engine.configuration("""{"protocol": "25"}""")) }

    @Test
    fun consentPlatformAndVendorConsentAnswerTheEngine() {
        engine.bridge.aatkitReconfigureUsingConfiguration("""{"ConsentRequired": true, "Consent": {"Type": 0, "ShowIfNeededSetting": 0}}""")
        // The trailing space stands for an empty message, since Engine.messages joins method and
        // message with a space.
        engine.idleUntil("OnManagedConsentNeedsUserInterface ")
        ConsentUser.choose("CPzHq4APzHq4A", "1111", "1~1301")
        assertTrue(engine.bridge.aatkitShowConsentDialogIfNeeded())
        engine.idleUntil("OnManagedConsentCMPFinished Obtained")
        assertTrue(engine.bridge.aatkitIsConsentOptIn())

        engine.bridge.aatkitReconfigureUsingConfiguration("""{"ConsentRequired": true, "Consent": {"Type": 3, "VendorConsentObtainedNetworks": [0]}}""")
        engine.idle()
        // Index 0 in VendorConsentObtainedNetworks is expected to come out as ADMOB, and an
        // unlisted network such as KIDOZ is withheld.
        assertEquals(NonIABConsent.OBTAINED, ConsentHelper.getConsentForNetwork(AdNetwork.ADMOB))
        assertEquals(NonIABConsent.WITHHELD, ConsentHelper.getConsentForNetwork(AdNetwork.KIDOZ))
    }
}

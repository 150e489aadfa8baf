/*
 * Checks that a network in noConsentNetworkStopSet is skipped while its consent is withheld. With
 * an ADMOB and a DFP rewarded rule, DFP serves until ADMOB's consent turns OBTAINED, and then
 * ADMOB serves.
 */
package com.taltator.addapptr

import com.taltator.addapptr.internal.ad.Mediation
import com.taltator.addapptr.internal.ad.Mediation.Companion.rule

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VendorConsentTest {
    private var mediation: Mediation? = null
    /**
     * The delegate reads this on every call, so changing it between runs changes what the next
     * mediation sees.
     */
    private var adMobConsent = NonIABConsent.WITHHELD

    @After
    fun tearDown() {
        mediation?.destroy()
    }

    @Test
    fun aStoppedNetworkIsSkippedWhileItsConsentIsWithheld() {
        assertEquals("impression DFP", servingNetwork())

        adMobConsent = NonIABConsent.OBTAINED
        assertEquals("impression ADMOB", servingNetwork())
    }

    private fun servingNetwork(): String {
        val consent = VendorConsent(object : VendorConsent.VendorConsentDelegate {
            override fun getConsentForNetwork(network: AdNetwork) = if (network == AdNetwork.ADMOB) adMobConsent else NonIABConsent.OBTAINED
            override fun getConsentForAddapptr() = NonIABConsent.OBTAINED
        })
        consent.noConsentNetworkStopSet = setOf(AdNetwork.ADMOB)
        // Each run destroys the previous mediation before building its own, and tearDown destroys
        // the last one.
        mediation?.destroy()
        val mediation = Mediation(rule("ADMOB", "REWARDED", "app:unit", priority = 1), rule("DFP", "REWARDED", "/1/unit", priority = 2), consent = consent)
            .also { mediation = it }
        // The first impression event names the network that served.
        return mediation.loadAndShow(mediation.rewarded("Rewarded")).first { it.startsWith("impression") }
    }
}

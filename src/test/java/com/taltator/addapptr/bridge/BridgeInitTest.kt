/*
 * Checks that the bridge's init applies each part of a JSON configuration to the SDK's shared
 * state: bundle id, consent, network options, and the child-directed flag set just after. The test
 * then destroys the bridge and inits again with an empty configuration. A placement must still be
 * creatable after that second init.
 */
package com.taltator.addapptr.bridge

import com.taltator.addapptr.SimpleConsent
import com.taltator.addapptr.internal.ConsentHelper
import com.taltator.addapptr.internal.http.AdRequestParams
import com.taltator.addapptr.internal.module.AdNetworkConfigurationsHelper
import com.taltator.addapptr.internal.module.ChildNetworkStopList

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BridgeInitTest {

    @Test
    fun initTakesTheConfigurationAndWorksAgainAfterDestroy() {
        val engine = Engine()
        // Passed raw rather than through Engine.configuration, so no InitialRules are given.
        engine.init(
            """{"AlternativeBundleId": "com.example.game", "ShouldCacheRules": false, "ConsentRequired": true,
                "Consent": {"Type": 2, "NonIABConsent": 0},
                "AdNetworkOptions": {"Ignore": false, "SuperAwesomeOptions": {"Ignore": false, "BannerOptions": {"Ignore": false, "ParentalGateEnabled": true,
                    "BumperPageEnabled": false, "BumperPageCustomAppName": "Game"}}}}"""
        )
        engine.bridge.aatkitSetIsChildDirected(true)

        assertEquals("com.example.game", AdRequestParams.appID)
        assertTrue(ConsentHelper.isConsentRequired)
        assertTrue(ConsentHelper.consent is SimpleConsent)
        assertEquals(true, AdNetworkConfigurationsHelper.adNetworkOptions?.superAwesomeOptions?.bannerOptions?.parentalGateEnabled)
        assertTrue(ChildNetworkStopList.isChildDirected)

        engine.bridge.aatkitOnDestroy()
        engine.idle()
        engine.init("{}")
        // Without qualifiers Robolectric runs at mdpi, density 1, so the banner reports 320x53,
        // where BridgeJobsTest's xhdpi gives 640x106.
        assertEquals("320x53", engine.bridge.aatkitCreatePlacement("Banner", 0))
    }
}

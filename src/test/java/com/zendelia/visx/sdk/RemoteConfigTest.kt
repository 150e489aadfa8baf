/*
 * Serves a remote config from the server, builds a manager so that the SDK fetches and stores it,
 * and then reads it back through RemoteConfigHandler or watches its effect on ad requests. The
 * stored copy is polled in the default shared preferences under json.shared.pref.key. A non-null
 * string there is taken to mean the fetch has finished.
 */
package com.zendelia.visx.sdk

import androidx.preference.PreferenceManager

import com.zendelia.visx.sdk.remote_config.RemoteConfigHandler
import com.zendelia.visx.sdk.remote_config.model.ParametersItem

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The remote config: fetched for the ad unit, stored, and read back by ad unit, feature and date;
 * its kill switch stops the next ad request.
 */
@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest {
    private val visx = Visx()

    @After
    fun stop() = visx.server.stop()

    /**
     * Builds one feature entry: a class, a single ad unit id, and one parameter object given as
     * raw JSON.
     */
    private fun feature(featureClass: String, unit: String, parameter: String) =
        """{"featureClass": "$featureClass", "adUnitIds": ["$unit"], "parameters": [$parameter]}"""

    private fun storedConfig() =
        PreferenceManager.getDefaultSharedPreferences(visx.activity).getString("json.shared.pref.key", null)

    @Test
    fun theConfigIsStoredAndReadForItsAdUnitFeatureAndDate() {
        // Of these four entries, only the first applies. The second is for ad unit 9999, the third
        // is dated in 2001 and so is out of date, and the fourth belongs to the delivery class.
        visx.server.setConfig("""{"features": [
            ${feature("placement", "1001", """{"name": "inline.messageAbove", "type": "String", "value": "Anzeige"}""")},
            ${feature("placement", "9999", """{"name": "inline.messageAbove", "type": "String", "value": "Other"}""")},
            ${feature("placement", "1001", """{"name": "inline.messageBelow", "type": "String", "value": "Old", "dated": true, "startDate": "2001-01-01", "endDate": "2001-12-31"}""")},
            ${feature("delivery", "1001", """{"name": "expTime", "type": "Number", "value": "60"}""")}]}""")
        visx.build("1001")
        visx.waitFor { storedConfig() != null }

        assertEquals(listOf(ParametersItem("inline.messageAbove", "String", "Anzeige")),
            RemoteConfigHandler.instance!!.getConfigurations("1001", "placement"))
    }

    @Test
    fun theKillSwitchStopsTheNextAdRequest() {
        visx.server.setConfig("""{"features": [${feature("delivery", "1001", """{"name": "disable", "type": "Boolean", "value": "true"}""")}]}""")
        visx.build("1001")
        // Waits for both the stored config and the first ad request, so the kill switch is in
        // place before the second build.
        visx.waitFor { storedConfig() != null && visx.server.adRequests().size == 1 }

        // The second manager still creates its ad view, so waiting for it shows when this build
        // has gone as far as it will without a request.
        val second = visx.build("1001") as VisxAdSDKManager
        visx.waitFor { second.adView != null }

        // Both managers report to the helper's single callback, so this count covers both builds.
        assertEquals(1, visx.events.count { it == "requestStarted" })
        assertEquals(1, visx.server.adRequests().size)
    }
}

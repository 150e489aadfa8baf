/*
 * Tests the AATKit facade under Robolectric through the `Mediation` harness, with two rewarded
 * rules: ADMOB at priority 1 and DFP at priority 2. They cover consent reconfiguration, disabled
 * networks, report delivery, the sections of the debug dialog, and the banner size chosen for
 * phone and tablet screens. `tearDown` undoes the process-wide changes a test may make (a live
 * mediation, a disabled ADMOB, the reports URL property), so they do not leak into the next test.
 */
package com.taltator.addapptr

import android.hardware.Sensor
import android.hardware.SensorManager
import android.widget.TextView

import com.taltator.addapptr.internal.ad.Mediation
import com.taltator.addapptr.internal.ad.Mediation.Companion.rule

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

import server.RulesServer

@RunWith(RobolectricTestRunner::class)
class AATKitTest {
    /**
     * Kept so `tearDown` can destroy whichever mediation the test built.
     */
    private var mediation: Mediation? = null

    @After
    fun tearDown() {
        mediation?.destroy()
        AATKit.setNetworkEnabled(AdNetwork.ADMOB, true)
        System.clearProperty("aatkit.reportsUrl")
    }

    @Test
    fun reconfiguringTheConsentChangesWhatMediationMayUse() {
        // Withheld consent with ADMOB in the stop set keeps ADMOB out, so DFP delivers.
        val withheld = SimpleConsent(NonIABConsent.WITHHELD).apply { noConsentNetworkStopSet = setOf(AdNetwork.ADMOB) }
        val mediation = Mediation(*RULES, consent = withheld, throughTheFacade = true).also { mediation = it }
        val placement = mediation.rewarded("Rewarded")
        assertTrue("impression DFP" in mediation.loadAndShow(placement))
        assertFalse(AATKit.isConsentOptIn())

        AATKit.reconfigure(AATKitRuntimeConfiguration().apply { consent = SimpleConsent(NonIABConsent.OBTAINED) })
        // Clearing the events makes the next assertion see only the second load.
        mediation.events.clear()
        // With consent obtained ADMOB is usable again and is chosen over DFP, as in the rule
        // order.
        assertTrue("impression ADMOB" in mediation.loadAndShow(placement))
        assertTrue(AATKit.isConsentOptIn())
    }

    @Test
    fun aDisabledNetworkIsSkipped() {
        AATKit.setNetworkEnabled(AdNetwork.ADMOB, false)
        val mediation = Mediation(*RULES).also { mediation = it }

        assertTrue("impression DFP" in mediation.loadAndShow(mediation.rewarded("Rewarded")))
    }

    @Test
    fun countedImpressionsAreReportedToTheServerAndTheDelegate() {
        val server = RulesServer()
        System.setProperty("aatkit.reportsUrl", server.reportsUrl())
        val delivered = mutableListOf<String>()
        val mediation = Mediation(*RULES, reportsDelegate = object : AATKitConfiguration.ReportsDelegate {
            override fun onReportsSent(reports: String) { delivered.add(reports) }
        }).also { mediation = it }

        mediation.loadAndShow(mediation.rewarded("Rewarded"))
        mediation.leaveAndComeBack()
        val deadline = System.currentTimeMillis() + 10000
        // Waits up to 10 s for two delivered reports, running the harness between checks.
        while (delivered.size < 2 && System.currentTimeMillis() < deadline) {
            mediation.idle()
            Thread.sleep(10)
        }
        server.stop()

        // The server received exactly the reports the delegate was told of, in the same order.
        assertEquals(server.reports(), delivered)
        // The last report counts one request, one response and one impression for ADMOB's unit.
        assertTrue(delivered.last().contains(""""name":"Rewarded","networks":[{"network":"ADMOB","adId":"app:unit","requests":1,"responses":1,"impressions":1}]"""))
    }

    @Test
    fun theDebugDialogShowsTheSectionsTheConfigurationAsksFor() {
        val mediation = Mediation(*RULES).also { mediation = it }
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        val sensorManager = shadowOf(mediation.activity.getSystemService(SensorManager::class.java))
        // The sensor is added before enabling, so registration finds a default accelerometer.
        sensorManager.addSensor(accelerometer)
        AATKit.configureDebugScreen(AATKitDebugScreenConfiguration(null, "Debug").apply { showConsent = false })
        AATKit.enableDebugScreen()

        // A reading of (30, 0, 0) is about 3.06 g, above the shake limit.
        sensorManager.sendSensorEventToListeners(
            SensorEventBuilder.newBuilder()
                .setSensor(accelerometer)
                .setValues(floatArrayOf(30f, 0f, 0f))
                .build()
        )
        // The dialog opens only after the info is gathered off the main thread, so the test waits
        // for it.
        mediation.idleUntil { ShadowDialog.getLatestDialog() != null }

        val text = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.debugDialogMessage).text.toString()
        assertTrue(text.contains("App ID: ${RuntimeEnvironment.getApplication().packageName}"))
        // `showConsent = false` leaves out the consent section.
        assertFalse(text.contains("Consent:"))
        assertTrue(text.contains("Available networks:"))
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun aPhoneGetsTheSmallBannerInPortrait() {
        val context = RuntimeEnvironment.getApplication()
        assertFalse(AATKit.isTablet(context))
        // A 360×640 dp screen counts as a phone, and gets the 320×53 banner in both orientations.
        assertEquals(BannerPlacementSize.Banner320x53, AATKit.maximumBannerSizePortrait(context))
        assertEquals(BannerPlacementSize.Banner320x53, AATKit.maximumBannerSizeLandscape(context))
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp")
    fun aTabletGetsTheLeaderboard() {
        val context = RuntimeEnvironment.getApplication()
        assertTrue(AATKit.isTablet(context))
        // An 800×1280 dp screen counts as a tablet, and gets the 768×90 leaderboard in portrait.
        assertEquals(BannerPlacementSize.Banner768x90, AATKit.maximumBannerSizePortrait(context))
    }

    private companion object {
        val RULES = arrayOf(rule("ADMOB", "REWARDED", "app:unit", priority = 1), rule("DFP", "REWARDED", "/1/unit", priority = 2))
    }
}

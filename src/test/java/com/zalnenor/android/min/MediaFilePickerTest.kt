/*
 * Checks MediaFilePicker.pickBestMediaFile. Each asset either fails one rule, and is reported with
 * that rule's FailureReason, or is ranked against the rest. The report gives the winning file as
 * adData, or null when every file fails. The response's maximum bitrate is 1500, and the tag's
 * config decides the host blacklist, VPAID and scaling.
 */
package com.zalnenor.android.min

import com.zalnenor.proto.`Models$Tag`
import com.zalnenor.proto.`Models$TagConfig`
import com.zalnenor.proto.`Tags$GetNativeTagResponse`

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/**
 * The choice of an ad's media file: the files each rule rejects and why, and the order of the rest.
 */
class MediaFilePickerTest {
    /**
     * Wraps the given files in a 1500 maximum-bitrate response and returns the picker's report.
     * The macro builder fills no consent and no second value.
     */
    private fun pick(tag: `Models$Tag`.TagBuilder, vararg files: Asset): AssetValidation.ValidationReport {
        val response = `Tags$GetNativeTagResponse`.newBuilder().setMaxBitrate(1500).setTag(tag).build()
        val picker = MediaFilePicker { MacroUrlBuilder.forNativeTag(it, { "Agent" }, { null }, { null }) }
        return picker.pickBestMediaFile(AdSession(1, response, VastAd().apply { mediaFiles += files }))
    }

    private fun tag(config: `Models$TagConfig`.TagConfigBuilder.() -> Unit = {}) = `Models$Tag`.newBuilder().setConfig(`Models$TagConfig`.newBuilder().apply(config))

    @Test
    fun videoComesFirstThenTheHigherBitrateThenTheLargerArea() {
        // The image ranks below the videos without failing. Between the two 1000 bitrate videos,
        // the larger area wins. The 1080p file loses on its 500 bitrate. The VIDEO/MP4 type is
        // accepted despite its case.
        val report = pick(tag(),
            Asset("http://m/image.png", "image/png", 640, 360, 0, false, true, null),
            Asset("http://m/small.mp4", "video/mp4", 320, 180, 1000, false, true, null),
            Asset("http://m/large.mp4", "VIDEO/MP4", 1280, 720, 1000, false, true, null),
            Asset("http://m/low.mp4", "video/mp4", 1920, 1080, 500, false, true, null))

        assertEquals("http://m/large.mp4", report.adData.url)
        assertEquals(emptyList<AssetValidation.Failure>(), report.failures)
    }

    @Test
    fun eachRuleRejectsItsFilesWithItsReason() {
        // Each file breaks exactly one rule: the blacklisted host, the width of 0, the FLV type,
        // VPAID while the tag disallows it, the bitrate of 3000 over 1500, and the URL with no
        // host.
        val report = pick(tag { addVastRequestBlacklist("blocked.example") },
            Asset("http://blocked.example/a.mp4", "video/mp4", 640, 360, 800, false, true, null),
            Asset("http://m/tiny.mp4", "video/mp4", 0, 360, 800, false, true, null),
            Asset("http://m/a.flv", "video/x-flv", 640, 360, 800, false, true, null),
            Asset("http://m/vpaid.js", "application/javascript", 640, 360, 0, false, true, "VPAID"),
            Asset("http://m/heavy.mp4", "video/mp4", 640, 360, 3000, false, true, null),
            Asset("https:///no-host.mp4", "video/mp4", 640, 360, 800, false, true, null))

        assertNull(report.adData)
        // Both lists are sorted, so the test does not depend on the order in which the rules ran.
        assertEquals(listOf(AssetValidation.FailureReason.INVALID_SIZE, AssetValidation.FailureReason.NOT_SUPPORTED, AssetValidation.FailureReason.VPAID_NOT_ALLOWED,
            AssetValidation.FailureReason.BLOCKED, AssetValidation.FailureReason.BITRATE, AssetValidation.FailureReason.URI_SYNTAX).sorted(),
            report.failures.map { it.reason }.sorted())
        assertEquals("bitrate above the maximum: 3000 > 1500", report.failures.single { it.reason == AssetValidation.FailureReason.BITRATE }.toString())

        // With VPAID allowed, the VPAID file passes. ScalableOff on the tag gives scalable false
        // in the result.
        val vpaid = pick(tag().setVpaidAllowed(true).setScalable(ScalableMode.ScalableOff), Asset("http://m/vpaid.js", "application/javascript", 640, 360, 0, true, true, "VPAID"))
        assertEquals(listOf("VPAID", false), listOf(vpaid.adData.apiFramework, vpaid.adData.scalable))
    }
}

package com.zalnenor.proto

import com.google.protobuf.CodedOutputStream
import com.zalnenor.android.min.AdType
import com.zalnenor.android.min.AudioMode
import com.zalnenor.android.min.DeviceFormat
import com.zalnenor.android.min.DeviceOrientation
import com.zalnenor.android.min.MacroValue
import com.zalnenor.android.min.PlacementContext
import com.zalnenor.android.min.SkippableMode
import com.zalnenor.android.min.UserGender
import com.zalnenor.android.min.VerificationService

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

import java.io.ByteArrayOutputStream

/**
 * The feed-ad SDK's messages through their wire bytes, with the enums' numbers.
 */
class ProtoRoundTripTest {
    @Test
    fun theTagAndSessionRequestsKeepTheirFieldsThroughTheirBytes() {
        val tagRequest = `Tags$GetNativeTagRequest`.newBuilder().apply {
            setPlacementId2("feed-top")
            setAdType2(AdType.AdTypeInterstitial)
            setDeviceOrientation2(DeviceOrientation.DeviceOrientationPortrait)
            setPlacementContext2(PlacementContext.PlacementContextMidRoll)
            setGeolocationLatitude2(52.5)
            putAllCustomParameters2(mapOf("genre" to "news"))
        }.build()
        val tagCopy = `Tags$GetNativeTagRequest`.parseFrom(tagRequest.toByteArray())
        assertEquals(tagRequest, tagCopy)
        assertEquals(PlacementContext.PlacementContextMidRoll, tagCopy.placementContext)
        assertEquals(3, tagCopy.placementContextValue)
        assertEquals(2, tagCopy.deviceOrientationValue)

        val sessionRequest = `Sessions$CreateNativeSessionRequest`.newBuilder()
            .setAppBundleId("com.example.app")
            .setDeviceFormat(DeviceFormat.DeviceFormatTablet)
            .addDeviceLanguage("de")
            .build()
        val sessionCopy = `Sessions$CreateNativeSessionRequest`.parseFrom(sessionRequest.toByteArray())
        assertEquals(sessionRequest, sessionCopy)
        assertEquals(DeviceFormat.DeviceFormatTablet, sessionCopy.deviceFormat)
        assertEquals(UserGender.UserGenderUnknown, sessionCopy.customUserGender)
        assertEquals(VerificationService.VerificationServiceOpenMeasurement, VerificationService.forNumber(2))
    }

    @Test
    fun theTrackingConfigAndErrorCauseReadWhatTheServerWrites() {
        val wire = ByteArrayOutputStream()
        CodedOutputStream.newInstance(wire).apply {
            writeBool(1, true)
            writeString(2, "https://content.example/article")
            writeEnum(4, PlacementContext.PlacementContextPreRoll.number)
            flush()
        }
        val config = `Models$TrackingConfig`.parseFrom(wire.toByteArray())
        assertEquals(true, config.autoplay)
        assertEquals("https://content.example/article", config.contentUrl)
        assertEquals(PlacementContext.PlacementContextPreRoll, config.placementContext)
        assertArrayEquals(wire.toByteArray(), config.toByteArray())

        val cause = `Models$ErrorCause`.newBuilder().setMessage("timeout").setRaw("at Player.play").build()
        assertEquals(cause, `Models$ErrorCause`.parseFrom(cause.toByteArray()))
    }

    @Test
    fun aTagWithItsConfigKeepsItsFieldsThroughItsBytesAndInsideAWebTagResponse() {
        val config = `Models$TagConfig`.newBuilder()
            .setAutoplay(true)
            .setAudioMode(AudioMode.AudioModeRetainMuted)
            .setSkippableMode(SkippableMode.SkippableModeConfigured)
            .setSkippableOffset("00:00:05")
            .setUnknownMacros(MacroValue.UNKNOWN)
            .putHeaderOverrides("X-Tag", "feed")
            .addVastTrackerBlacklist("tracker.example")
        val tag = `Models$Tag`.newBuilder()
            .setId("tag-1")
            .setAdType(AdType.AdTypeStandalone)
            .setVastUrl("https://vast.example/tag.xml")
            .addVerificationServices(VerificationService.VerificationServiceOpenMeasurement)
            .setConfig(config)
            .build()

        val copy = `Models$Tag`.parseFrom(tag.toByteArray())
        assertEquals(tag, copy)
        assertEquals(SkippableMode.SkippableModeConfigured, copy.config.skippableMode)
        assertEquals(mapOf("X-Tag" to "feed"), copy.config.headerOverridesMap)
        assertEquals(MacroValue.UNKNOWN, MacroValue.from(copy.config.unknownMacros))
        assertEquals(listOf(VerificationService.VerificationServiceOpenMeasurement), copy.verificationServicesList)

        val wire = ByteArrayOutputStream()
        CodedOutputStream.newInstance(wire).apply {
            writeMessage(1, tag)
            writeString(2, "request-7")
            writeInt32(9, 1500)
            flush()
        }
        val response = `Tags$GetWebTagResponse`.parseFrom(wire.toByteArray())
        assertEquals(tag, response.tag)
        assertEquals("request-7", response.tagRequestId)
        assertEquals(1500, response.maxBitrate)
        assertArrayEquals(wire.toByteArray(), response.toByteArray())
    }
}

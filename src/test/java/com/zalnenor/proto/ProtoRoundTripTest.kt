/*
 * Encodes the SDK's protobuf messages to bytes and parses them back, checking that fields, maps,
 * repeated fields, nested messages and enum numbers survive the trip. Some tests write the bytes
 * by hand with CodedOutputStream and given field numbers, then require the parsed message to
 * serialize back to the very same bytes. The SDK's enums (AdType, PlacementContext,
 * VerificationService and others) are used as the messages' enum fields, so their numbers are
 * pinned down here too.
 */
package com.zalnenor.proto

import com.google.protobuf.ByteString
import com.google.protobuf.CodedOutputStream
import com.zalnenor.android.min.AdType
import com.zalnenor.android.min.AudioMode
import com.zalnenor.android.min.DeviceFormat
import com.zalnenor.android.min.DeviceOrientation
import com.zalnenor.android.min.ErrorReason
import com.zalnenor.android.min.ErrorUtils
import com.zalnenor.android.min.EventType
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
        // The setters ending in 2 are the ones this message exposes for these fields.
        val tagRequest = `Tags$GetNativeTagRequest`.newBuilder().apply {
            setPlacementId2("feed-top")
            setAdType2(AdType.AdTypeInterstitial)
            setDeviceOrientation2(DeviceOrientation.DeviceOrientationPortrait)
            setPlacementContext2(PlacementContext.PlacementContextMidRoll)
            setGeolocationLatitude2(52.5)
            putAllCustomParameters(mapOf("genre" to "news"))
        }.build()
        val tagCopy = `Tags$GetNativeTagRequest`.parseFrom(tagRequest.toByteArray())
        // Message equality covers every field, the custom parameters map included.
        assertEquals(tagRequest, tagCopy)
        assertEquals(PlacementContext.PlacementContextMidRoll, tagCopy.placementContext)
        // The numbers on the wire: PlacementContextMidRoll is 3 and DeviceOrientationPortrait is
        // 2.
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
        // A field left unset reads back as its zero enum constant, UserGenderUnknown.
        assertEquals(UserGender.UserGenderUnknown, sessionCopy.customUserGender)
        // OpenMeasurement is number 2 in VerificationService.
        assertEquals(VerificationService.VerificationServiceOpenMeasurement, VerificationService.forNumber(2))
    }

    @Test
    fun theTrackingConfigAndErrorCauseReadWhatTheServerWrites() {
        val wire = ByteArrayOutputStream()
        // Writes fields 1, 2 and 4 in ascending order and skips 3, so the message's own output can
        // match these bytes exactly.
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
        // Byte equality means parsing neither drops nor adds fields: false, empty and zero values
        // are not written back.
        assertArrayEquals(wire.toByteArray(), config.toByteArray())

        val cause = `Models$ErrorCause`.newBuilder().setMessage("timeout").setRaw("at Player.play").build()
        assertEquals(cause, `Models$ErrorCause`.parseFrom(cause.toByteArray()))
    }

    @Test
    fun aTagWithItsConfigKeepsItsFieldsThroughItsBytesAndInsideAWebTagResponse() {
        // The builder is passed to setConfig unbuilt.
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
        // MacroValue.from maps the stored unknownMacros value back to the same constant.
        assertEquals(MacroValue.UNKNOWN, MacroValue.from(copy.config.unknownMacros))
        assertEquals(listOf(VerificationService.VerificationServiceOpenMeasurement), copy.verificationServicesList)

        val wire = ByteArrayOutputStream()
        CodedOutputStream.newInstance(wire).apply {
            // In a GetWebTagResponse the tag is field 1, the request id field 2 and maxBitrate
            // field 9.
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

    @Test
    fun anEventWithItsHeadersAndCausesKeepsItsFieldsThroughTheEventRequest() {
        val causes = ArrayList<`Models$ErrorCause`>()
        // Walks the cause chain: the outer exception has a null message and the inner one
        // "decoder", which gives two causes.
        ErrorUtils.addCauseChain(causes, IllegalStateException(null, RuntimeException("decoder")))
        val event = `Models$NativeEvent`.newBuilder()
            .setType(ErrorUtils.vastName(EventType.error))
            .setErrorReason(ErrorReason.ErrorReasonMediaPlaybackFailed)
            .addAllErrorCauses(causes)
            .putAllHttpHeaders(mapOf("Set-Cookie" to `Models$HttpHeadersValue`.newBuilder().addAllValues(listOf("a=1", "b=2")).build()))
            .putParams("placement", "feed-top")
            .setBody(ByteString.copyFromUtf8("<VAST/>"))
            .setDuration(15_000L)
            .build()
        val request = `Events$CreateNativeEventRequest`.newBuilder().setEvent(event).build()

        val copy = `Events$CreateNativeEventRequest`.parseFrom(request.toByteArray()).event
        assertEquals(event, copy)
        assertEquals("vast_error", copy.type)
        // The null message of the outer exception is stored as "".
        assertEquals(listOf("", "decoder"), copy.errorCausesList.map { it.message })
        assertEquals(listOf("a=1", "b=2"), copy.httpHeadersMap.getValue("Set-Cookie").valuesList)
        // Not every name gets a prefix: click maps to plain "click".
        assertEquals("click", ErrorUtils.vastName(EventType.click))
    }

    @Test
    fun theTagResponseAndTheSessionResponseReadTheirNestedMessages() {
        val tag = `Models$Tag`.newBuilder().setId("tag-2").build()
        val response = `Tags$GetNativeTagResponse`.newBuilder()
            .setTag(tag)
            .addGroupPlacementIds("feed-top")
            .addGroupPlacementIds("feed-bottom")
            .setVpaidBridgeUrl("https://bridge.example/vpaid.html")
            .setMaxWrapperDepth(5)
            .build()
        val tagCopy = `Tags$GetNativeTagResponse`.parseFrom(response.toByteArray())
        assertEquals(response, tagCopy)
        // The repeated placement ids keep the order in which they were added.
        assertEquals(listOf("feed-top", "feed-bottom"), tagCopy.groupPlacementIdsList)

        val session = `Models$NativeSession`.newBuilder().setId("session-1").setAppId("app-9").setExpiresAt(1_800_000_000_000L).build()
        val wire = ByteArrayOutputStream()
        CodedOutputStream.newInstance(wire).apply {
            // The session is field 1 of CreateNativeSessionResponse.
            writeMessage(1, session)
            flush()
        }
        assertEquals(session, `Sessions$CreateNativeSessionResponse`.parseFrom(wire.toByteArray()).session)
    }
}

/*
 * Feeds literal VAST XML through VastParser and checks the ParsedVast it returns or the
 * VastException it throws. parse() sends the bytes through the object built by LoaderPool's
 * factory before the parser reads them, and every test goes through it. inline() wraps a Linear
 * body, plus an optional block before Creatives, in a fixed document that already holds errors,
 * impressions and a UniversalAdId, so each test supplies only the part it checks. The assertions
 * pin down which elements are trimmed, dropped, defaulted or kept verbatim.
 */
package com.zalnenor.android.min

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Test

/**
 * VAST documents read by VastParser: inline and wrapper ads, error documents, verifications and
 * icons.
 */
class VastParserTest {
    /**
     * Every test parses through this single path, so a change in how the loader output is consumed
     * shows up in all of them.
     */
    private fun parse(xml: String) = VastParser().parse(LoaderPool().factory.create().apply(xml.byteInputStream()))

    /**
     * The !! makes a missing tracker type fail with a NullPointerException instead of returning an
     * empty list.
     */
    private fun urls(result: ParsedVast, type: EventType) = result.trackers[type]!!.map { it.url }

    /**
     * Holds two Error URLs (document level and ad level), one padded Impression plus an empty one,
     * and a 5-second skipoffset, all shared by the inline tests; rest goes just before Creatives.
     */
    private fun inline(version: String, linear: String, rest: String = "") = """
        <VAST version="$version"><Error>http://t/vast-error</Error><Ad><InLine>
          <Error>http://t/ad-error</Error><Impression> http://t/imp </Impression><Impression/>
          $rest
          <Creatives><Creative><UniversalAdId idRegistry="ad-id.org">CNPA0484000H</UniversalAdId>
            <Linear skipoffset="00:00:05">$linear</Linear></Creative></Creatives>
        </InLine></Ad></VAST>"""

    @Test
    fun anInlineAdGivesItsMediaTrackersAndTimes() {
        val result = parse(inline("3.0", """
            <Duration>00:00:30.500</Duration>
            <TrackingEvents><Tracking event="firstQuartile">http://t/q1</Tracking>
              <Tracking event="progress" offset="00:00:10">http://t/p</Tracking><Tracking event="unknownEvent">http://t/x</Tracking></TrackingEvents>
            <VideoClicks><ClickThrough>http://shop/</ClickThrough><ClickTracking>http://t/click</ClickTracking></VideoClicks>
            <AdParameters> {"a":1} </AdParameters>
            <MediaFiles><MediaFile type="video/mp4" width="640" height="x" bitrate="800" maintainAspectRatio="no">http://cdn/a.mp4</MediaFile><MediaFile type="video/mp4"> </MediaFile></MediaFiles>"""))

        // The second MediaFile holds only whitespace and is dropped, so exactly one remains.
        val media = result.mediaFiles.single()
        // The non-numeric height "x" reads as 0, maintainAspectRatio="no" reads as false, and the
        // missing scalable attribute defaults to false.
        assertEquals(listOf("http://cdn/a.mp4", "video/mp4", 640, 0, 800, false, false), listOf(media.url, media.mimeType, media.width, media.height, media.bitrate, media.scalable, media.maintainAspectRatio))
        // 30 s × 1000 + 500 ms = 30500 ms.
        assertEquals(30500L, result.duration)
        // The skip offset is kept as the raw time string, not converted to milliseconds.
        assertEquals("00:00:05", result.skipOffset)
        // AdParameters keeps its surrounding spaces, whereas URLs are trimmed.
        assertEquals(" {\"a\":1} ", result.adParameters)
        assertEquals(listOf("http://shop/"), result.clickThroughs)
        assertEquals(listOf("http://t/imp"), urls(result, EventType.impression))
        // Document-level errors come before ad-level ones.
        assertEquals(listOf("http://t/vast-error", "http://t/ad-error"), urls(result, EventType.error))
        assertEquals(listOf("http://t/click"), urls(result, EventType.click))
        assertEquals("00:00:10", result.trackers[EventType.progress]!!.single().offset)
        // The unknown event name leads to no key, and the progress tracker keeps its offset
        // attribute.
        assertEquals(setOf(EventType.impression, EventType.error, EventType.click, EventType.firstQuartile, EventType.progress), result.trackers.keys)
        // The idRegistry attribute becomes the id's type.
        assertEquals("ad-id.org CNPA0484000H", result.universalAdIds.single().let { "${it.type} ${it.value}" })
    }

    @Test
    fun aWrapperGivesItsTagUriAndWhetherItMayBeFollowed() {
        val result = parse("""<VAST version="2.0"><Ad><Wrapper followAdditionalWrappers="false"><Impression>http://t/w-imp</Impression>
            <VASTAdTagURI> http://ads/inline.xml </VASTAdTagURI></Wrapper></Ad></VAST>""")

        // The tag URI is trimmed.
        assertEquals("http://ads/inline.xml", result.adTagUri)
        assertFalse(result.followAdditionalWrappers)
        assertEquals(listOf("http://t/w-imp"), urls(result, EventType.impression))
    }

    @Test
    fun brokenDocumentsFailWithTheirCodeAndErrorTrackers() {
        // Returns the thrown VastException; if parse succeeds, the !! on null throws, so a
        // document that parses makes the test fail.
        fun failure(xml: String) = try {
            parse(xml); null
        } catch (e: VastException) {
            e
        }!!

        // A document with no Ad gives code 303 and still carries the document-level error URLs.
        failure("""<VAST version="3.0"><Error>http://t/no-ad</Error></VAST>""").let {
            assertEquals(listOf(MissingAdException::class.java, 303, listOf("http://t/no-ad")), listOf(it.javaClass, it.code, it.errorUrls))
        }
        // Both version 1.0 and a missing version attribute give code 102.
        assertEquals(102, failure("""<VAST version="1.0"><Ad><InLine/></Ad></VAST>""").code)
        assertEquals(102, failure("""<VAST><Ad><InLine/></Ad></VAST>""").code)
        // An Ad holding neither InLine nor Wrapper.
        assertEquals(NoVastTagException::class.java, failure("""<VAST version="2.0"><Ad><Other/></Ad></VAST>""").javaClass)
        // An empty MediaFiles gives code 101 with the error URLs of both levels.
        failure(inline("3.0", "<MediaFiles/>")).let {
            assertEquals(listOf(VastValidationException::class.java, 101, listOf("http://t/vast-error", "http://t/ad-error")), listOf(it.javaClass, it.code, it.errorUrls))
        }
        // A blank VASTAdTagURI gives a wrapper exception that carries the wrapper's own error URL.
        failure("""<VAST version="2.0"><Ad><Wrapper><Error>http://t/w-err</Error><VASTAdTagURI> </VASTAdTagURI></Wrapper></Ad></VAST>""").let {
            assertEquals(listOf(VastWrapperException::class.java, listOf("http://t/w-err")), listOf(it.javaClass, it.errorUrls))
        }
    }

    /**
     * Three verifications: one without a vendor, one whose only resource is blank, and a full one
     * with an extra resource lacking apiFramework and two tracking events.
     */
    private val verification = """
        <Verification><JavaScriptResource apiFramework="omid">http://v/no-vendor.js</JavaScriptResource></Verification>
        <Verification vendor="empty.com"><JavaScriptResource apiFramework="omid"> </JavaScriptResource></Verification>
        <Verification vendor="vendor.com">
          <JavaScriptResource apiFramework="omid" browserOptional="false">http://v/omid.js</JavaScriptResource>
          <JavaScriptResource>http://v/no-framework.js</JavaScriptResource>
          <TrackingEvents><Tracking event="verificationNotExecuted">http://v/not-executed</Tracking><Tracking event="impression">http://v/imp</Tracking></TrackingEvents>
          <VerificationParameters> id=1 </VerificationParameters>
        </Verification>"""

    private fun assertVendorVerification(result: ParsedVast) {
        // The verification without a vendor and the one with a blank resource are both dropped.
        val v = result.verifications.single()
        assertEquals("vendor.com", v.key)
        // The resource without apiFramework is dropped, and browserOptional="false" is kept as
        // false.
        assertEquals(listOf(Verification.JavaScriptResource("http://v/omid.js", "omid", false)), v.resources)
        // Only the verificationNotExecuted tracker is kept; the impression tracker inside the
        // verification is not.
        assertEquals(listOf("http://v/not-executed"), v.trackers.map { it.url })
        // VerificationParameters is trimmed, unlike AdParameters.
        assertEquals("id=1", v.parameters)
    }

    @Test
    fun verificationsAreReadFromAdVerificationsFrom41AndFromTheExtensionBefore() {
        val linear = "<Duration>00:00:10</Duration>"
        assertVendorVerification(parse(inline("4.1", linear, "<AdVerifications>$verification</AdVerifications>")))
        assertVendorVerification(parse(inline("3.0", linear, """<Extensions><Extension type="AdVerifications"><AdVerifications>$verification</AdVerifications></Extension></Extensions>""")))
        // Under version 4.0 a top-level AdVerifications is ignored, so the direct element is read
        // only from 4.1 on.
        assertEquals(0, parse(inline("4.0", linear, "<AdVerifications>$verification</AdVerifications>")).verifications.size)
    }

    @Test
    fun iconsKeepTheirResourcePositionTimingAndTrackers() {
        val result = parse(inline("3.0", """<Duration>00:00:10</Duration><Icons>
            <Icon program="AdChoices" width="20" height="20" xPosition="right" yPosition="12" pxratio="2" duration="00:00:03" offset="bad">
              <StaticResource creativeType="image/png">http://i/icon.png</StaticResource><IconViewTracking>http://t/icon-view</IconViewTracking>
              <IconClicks><IconClickThrough>http://i/why</IconClickThrough><IconClickTracking>http://t/icon-click</IconClickTracking>
                <IconClickFallbackImages><IconClickFallbackImage width="10" height="10"><StaticResource creativeType="image/gif">http://i/f.gif</StaticResource></IconClickFallbackImage></IconClickFallbackImages></IconClicks>
            </Icon>
            <Icon width="20" height="20"><StaticResource creativeType="image/png">http://i/no-program.png</StaticResource></Icon>
            <Icon program="NoSize"><StaticResource creativeType="image/png">http://i/no-size.png</StaticResource></Icon>
            <Icon program="NoClicks" width="5" height="5"><StaticResource creativeType="image/png">http://i/plain.png</StaticResource></Icon></Icons>"""))

        // The icon without program and the one without width and height are dropped; the order of
        // the rest is kept.
        assertEquals(listOf("AdChoices", "NoClicks"), result.icons.map { it.program })
        val (icon, plain) = result.icons
        // xPosition "right" reads as -2000, duration "00:00:03" as 3000 ms, and the unparseable
        // offset "bad" as 0.
        assertEquals(listOf("AdChoices", "http://i/icon.png", "image/png", -2000, 12, 2, 3000L, 0L), listOf(icon.program, icon.resource.url, icon.resource.creativeType, icon.xPosition, icon.yPosition, icon.pixelRatio, icon.duration, icon.offset))
        // The fallback image is taken from the StaticResource inside IconClickFallbackImage.
        assertEquals(listOf(listOf("http://t/icon-view"), listOf("http://i/why"), listOf("http://t/icon-click"), listOf("http://i/f.gif")), listOf(icon.viewTrackings, icon.clickThroughs, icon.clickTrackings, icon.fallbackImages.map { it.url }))
        // With no xPosition the icon gets -5000, and with no duration it gets -1.
        assertEquals("-5000 -1", "${plain.xPosition} ${plain.duration}")
        assertNull(plain.apiFramework)
    }
}

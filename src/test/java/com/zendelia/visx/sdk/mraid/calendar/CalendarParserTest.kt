/*
 * Checks that CalendarParser.parseEventDate reads dates given to the minute with a UTC offset, and
 * gives the same instant whatever the default time zone is. Each case runs under a chosen default
 * zone, which inZone sets and then restores.
 */
package com.zendelia.visx.sdk.mraid.calendar

import java.time.Instant
import java.util.TimeZone

import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * Event dates of a creative's calendar entry, with their offsets from UTC.
 */
class CalendarParserTest {
    @Test
    fun anOffsetDateIsReadToTheMinuteInUtc() {
        inZone("UTC") {
            // 10:35 at +02:00 is 08:35 UTC, and 10:35 at -03:00 is 13:35 UTC.
            assertEquals(Instant.parse("2024-05-01T08:35:00Z"), CalendarParser.parseEventDate("2024-05-01T10:35+02:00").toInstant())
            assertEquals(Instant.parse("2024-05-01T13:35:00Z"), CalendarParser.parseEventDate("2024-05-01T10:35-03:00").toInstant())
        }
    }

    @Test
    fun aHalfHourOffsetIsReadInASummerTimeZone() {
        inZone("Europe/Berlin") {
            // 10:00 at +05:30 is 04:30 UTC, even though the default Berlin zone is itself at
            // +02:00 in July.
            assertEquals(Instant.parse("2024-07-01T04:30:00Z"), CalendarParser.parseEventDate("2024-07-01T10:00+05:30").toInstant())
        }
    }

    private fun inZone(id: String, block: () -> Unit) {
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone(id))
        try {
            block()
        } finally {
            TimeZone.setDefault(zone)
        }
    }
}

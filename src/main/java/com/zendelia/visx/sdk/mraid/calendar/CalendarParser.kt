/*
 * Converts MRAID calendar strings into values the Android calendar intent expects: timestamps with
 * a trailing UTC offset become Date objects, and a recurrence JSON object becomes an RRULE string.
 * toRRule loads the JSON into the shared jsonObject field and starts a fresh recurrence builder.
 * It then calls appendFrequency, appendDayRules and appendExpiryAndMonths in that order, each
 * appending semicolon-separated parts to that builder. Both fields live on the singleton, so the
 * append methods depend on toRRule having set them first. Missing keys are skipped, and only a bad
 * expiry date escapes as a ParseException.
 */
package com.zendelia.visx.sdk.mraid.calendar

import android.annotation.SuppressLint
import com.zendelia.visx.sdk.logger.VISXLog
import com.zendelia.visx.sdk.util.Util
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

@SuppressLint("SimpleDateFormat")
object CalendarParser {

    /**
     * Set by toRRule and read by the append methods, so reading it before the first toRRule throws
     * UninitializedPropertyAccessException.
     */
    lateinit var jsonObject: JSONObject

    /**
     * Expects a date and time followed by a six-character offset. For a string ending
     * T10:30-05:00, date holds everything through 10:30, and unsignedTime is 05:00, read as 300
     * minutes.
     */
    @Throws(ParseException::class)
    fun parseEventDate(input: String): Date {
        var eventDate: Date?
        val separator = input.length - 6
        val date: String = input.substring(0, separator)
        val time: String = input.substring(separator)
        val unsignedTime = time.substring(1)
        var formatterWithSeconds = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        var formatterWithoutSeconds = SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.getDefault())
        var formatterWithSecondsAndSpace = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        var formatterWithoutSecondsAndSpace = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        val formatters : Array<DateFormat> = arrayOf(formatterWithSeconds, formatterWithoutSeconds, formatterWithSecondsAndSpace, formatterWithoutSecondsAndSpace)
        val totalHoursFormatter = SimpleDateFormat("HH:mm", Locale.getDefault())
        var i = 0
        eventDate = null
        // Formats are tried in order: T-separated with and without seconds, then space-separated
        // with and without. The first that parses wins, and only the last failure is rethrown as
        // ParseException.
        while (i < formatters.size) {
            try {
                eventDate = formatters[i].parse(date)
                break
            } catch (innerException: ParseException) {
                if (i == formatters.size -1){
                    throw innerException
                }
            }
            i++
        }
        // The offset is parsed as a clock time in the default zone, so reading HOUR_OF_DAY and
        // MINUTE in that same zone gives its hours and minutes back unchanged.
        val totalHours = totalHoursFormatter.parse(unsignedTime)
        val dateCalendar = Calendar.getInstance()
        // After the loop eventDate is never null, because a total failure throws, so the Date()
        // fallback only satisfies the nullable type.
        dateCalendar.time = eventDate ?: Date()
        val timeCalendar = Calendar.getInstance()
        timeCalendar.time = totalHours ?: Date()
        // A '+' offset subtracts its hours and minutes and any other sign adds them, shifting local
        // time toward UTC.
        val localOffset = dateCalendar.timeZone.getOffset(dateCalendar.timeInMillis)
        val offsetMinutes = timeCalendar[Calendar.HOUR_OF_DAY] * 60 + timeCalendar[Calendar.MINUTE]
        val minutes = if (input[separator] == '+') -1 * offsetMinutes else offsetMinutes
        dateCalendar.add(Calendar.MINUTE, minutes)
        // Adds back the device zone's offset at the parsed time, daylight saving included; with
        // offset +02:00 in a +01:00 zone, 10:00 becomes 08:00 then 09:00.
        return Date(dateCalendar.timeInMillis + localOffset)
    }

    /**
     * Writes FREQ= with the frequency upper-cased, so "weekly" gives FREQ=WEEKLY. It runs first,
     * so it adds no leading separator, and a missing key only logs and leaves the rule without
     * FREQ.
     */
    fun appendFrequency() {
        try {
            val freq = jsonObject.getString("frequency")
            recurrence.append("FREQ=").append(freq.uppercase(Locale.getDefault()))
        } catch (exception: JSONException) {
            VISXLog.log(exception.message ?: "setFrequency JSONException message null")
        }
    }

    /**
     * Appends INTERVAL, BYMONTHDAY, BYDAY and BYYEARDAY in that order. Each part is preceded by
     * ';' only when the builder already holds text, so absent keys leave no stray separators.
     */
    fun appendDayRules() {

        // interval
        try {
            val interval = jsonObject.getInt("interval")
            if (recurrence.toString() != "") {
                recurrence.append(";")
            }
            recurrence.append("INTERVAL=").append(interval.toString())
        } catch (exception: JSONException) {
            VISXLog.log(exception.message ?: "setInterval JSONException message null")
        }

        // days in month
        var list: String = buildIntList(jsonObject, "daysInMonth", "BYMONTHDAY")
        if (list != ""){
            if (recurrence.toString() != ""){
                recurrence.append(";")
            }
            recurrence.append(list)
        }

        // days in week - NOTE each weekday is represented by a two letter code and concatenated with ","
        try {
            // getJSONArray throws before any separator is written, so a missing daysInWeek adds
            // nothing. Indexes count from Sunday at 0, so [1,3] gives BYDAY=MO,WE.
            val array: JSONArray = jsonObject.getJSONArray("daysInWeek")
            if (recurrence.toString() != ""){
                recurrence.append(";")
            }
            recurrence.append("BYDAY=")
            for (i in 0 until array.length()) {
                if (i > 0) {
                    recurrence.append(",")
                }
                val value = array.getInt(i)
                val day = if (value in 0..(WEEKDAY_CODES.size - 1)){
                    WEEKDAY_CODES[value]
                } else {
                    null
                }
                recurrence.append(day)
            }
        } catch (exception: JSONException) {
        }

        // days in year
        list = buildIntList(jsonObject, "daysInYear", "BYYEARDAY")
        if (list != ""){
            if (recurrence.toString() != ""){
                recurrence.append(";")
            }
            recurrence.append(list)
        }
    }

    /**
     * For {"frequency":"weekly","interval":2,"daysInWeek":[1,3],"monthsInYear":[6]} the result is
     * FREQ=WEEKLY;INTERVAL=2;BYDAY=MO,WE;BYMONTH=6. A JSONException escaping the steps returns
     * null, and a ParseException from the expiry date propagates to the caller.
     */
    @Throws(ParseException::class)
    fun toRRule(jsonRecurrence: String): String? {
        var rRule: String?
        try {
            jsonObject = Util.stringToJsonObject(jsonRecurrence)
            // A fresh builder per call keeps parts of an earlier recurrence out of this rule.
            recurrence = StringBuilder()
            appendFrequency()
            appendDayRules()
            appendExpiryAndMonths()
            rRule = recurrence.toString()
        } catch (exception: JSONException){
            rRule = null
            exception.printStackTrace()
        }
        return rRule
    }

    /**
     * Holds the rule being built by the current toRRule call, and each append method extends it.
     */
    private lateinit var recurrence: StringBuilder

    @Throws(ParseException::class)
    fun appendExpiryAndMonths() {

        // expiry date
        try {
            // UNTIL= is appended before the date parses, but a ParseException abandons the whole
            // rule, so that partial text is never returned.
            val expiryDate = jsonObject.getString("expires")
            if (recurrence.toString() != ""){
                recurrence.append(";")
            }
            recurrence.append("UNTIL=")
            val date = parseEventDate(expiryDate)
            // The expiry goes through parseEventDate and is printed in the device zone as
            // yyyyMMdd'T'HHmmss, with no zone designator.
            recurrence.append(SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.getDefault()).format(date))
        } catch (exception: JSONException) {
        }

        // months in year
        val list: String = buildIntList(jsonObject, "monthsInYear", "BYMONTH")
        if (list != ""){
            if (recurrence.toString() != ""){
                recurrence.append(";")
            }
            recurrence.append(list)
        }
    }

    /**
     * Returns "" when the array is absent, because getJSONArray throws before the rule name is
     * written. Otherwise daysInMonth [1,15] with BYMONTHDAY gives BYMONTHDAY=1,15. A non-integer
     * element stops the list there, keeping the rule name and the entries before it.
     */
    fun buildIntList(jsonObject: JSONObject, arrayName: String?, ruleName: String): String {
        val myRule = StringBuilder()
        try {
            val array: JSONArray = jsonObject.getJSONArray(arrayName)
            myRule.append(ruleName).append("=")
            for (i in 0 until array.length()) {
                if (i > 0) {
                    myRule.append(",")
                }
                myRule.append(array.getInt(i).toString())
            }
        } catch (exception: JSONException) {
        }
        return myRule.toString()
    }

    /**
     * Two-letter weekday codes for BYDAY, indexed from Sunday at 0 to Saturday at 6.
     */
    private val WEEKDAY_CODES: Array<String> = arrayOf("SU", "MO", "TU", "WE", "TH", "FR", "SA")
}

/*
 * Turns an ad's MRAID create-calendar-event request into an Android insert intent for the calendar
 * app and launches it as soon as the handler is constructed. Non-empty text fields are copied onto
 * the intent. Dates and the recurrence JSON are converted through CalendarParser, and status and
 * transparency strings are mapped to CalendarContract constants. Any failure (no calendar app
 * resolves, the start is empty, or a date fails to parse) logs remotely and returns before the
 * activity starts. Parse failures also fire an error event on the manager's ad view.
 */
package com.zendelia.visx.sdk.mraid.calendar

import android.content.ComponentName
import android.content.Intent
import android.provider.CalendarContract
import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.logger.LogType
import com.zendelia.visx.sdk.logger.VISXLog
import com.zendelia.visx.sdk.logger.VisxLogLevel
import java.text.ParseException
import java.util.Date

/**
 * Each constructor argument is a raw string from the ad, and each optional one is skipped when
 * empty.
 */
class CalendarHandler(
    val manager : VisxAdSDKManager,
    eventID: String,
    private val description: String,
    private val location: String,
    private val summary: String,
    private val start: String,
    private val end: String,
    private val status: String,
    private val transparency: String,
    private val recurrence: String,
    private val reminder: String
) {

    /**
     * Construction alone creates the event because init builds and launches the intent, so a
     * further call to createCalendarEvent would launch a second insert screen.
     */
    init {
        createCalendarEvent()
    }

    fun createCalendarEvent() {
        // ACTION_INSERT on the Events content URI opens the calendar app's new-event screen,
        // prefilled from the extras added below.
        val intent = Intent(Intent.ACTION_INSERT)
        intent.data = CalendarContract.Events.CONTENT_URI

        // check to see if the calendar application is present and can be resolved
        val componentName: ComponentName? = intent.resolveActivity(manager.context.packageManager!!)
        // Without a resolving activity, startActivity would throw ActivityNotFoundException, so
        // the method stops here.
        if (componentName == null) {
            VISXLog.log(LogType.REMOTE_LOGGING, LOG_TAG, "MraidCreateCalenderFailed Calendar Application NOT found on device!", VisxLogLevel.INFO, "initCalendarEvent", manager)
            return
        }

        // optional parameters
        if (location.isNotEmpty()) intent.putExtra(CalendarContract.Events.EVENT_LOCATION, location)
        if (summary.isNotEmpty()) intent.putExtra(CalendarContract.Events.TITLE, summary)
        if (description.isNotEmpty()) intent.putExtra(CalendarContract.Events.DESCRIPTION, description)

        // required
        if (start.isNotEmpty()) {
            // The start is the only field whose absence aborts. parseEventDate turns a string
            // ending in an offset such as +02:00 into a Date, whose epoch milliseconds go into
            // EXTRA_EVENT_BEGIN_TIME.
            try {
                val startDate: Date = CalendarParser.parseEventDate(start)
                intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startDate.time)
            } catch (exception: ParseException) {
                // An unparseable start cancels the whole event rather than launching without a
                // begin time.
                manager.adView?.fireErrorEvent(
                    "Date format for start time is invalid.", "createCalendarEvent")
                VISXLog.log(LogType.REMOTE_LOGGING, LOG_TAG, "MraidCreateCalenderFailed Date format for start time is invalid.", VisxLogLevel.INFO, "initCalendarEvent", manager)
                return
            }
        } else {
            VISXLog.log(LogType.REMOTE_LOGGING, LOG_TAG, "MraidCreateCalenderFailed Start time null or empty", VisxLogLevel.INFO, "initCalendarEvent", manager)
            return
        }

        // optional
        if (end.isNotEmpty()) {
            // Although the end is optional, one that is present but fails to parse still aborts
            // the event.
            try {
                val endDate: Date = CalendarParser.parseEventDate(end)
                intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endDate.time)
            } catch (exception: ParseException) {
                manager.adView?.fireErrorEvent("Date format for end time is invalid.", "createCalendarEvent")
                VISXLog.log(LogType.REMOTE_LOGGING, LOG_TAG, "MraidCreateCalenderFailed Date format for end time is invalid.", VisxLogLevel.INFO, "initCalendarEvent", manager)
                return
            }
        }
        // The MRAID status strings tentative, confirmed and cancelled map to provider constants,
        // while "pending" and any other value leave STATUS unset.
        if (status.isNotEmpty()) {
            if (status != "pending") {
                if (status == "tentative") {
                    intent.putExtra(CalendarContract.Events.STATUS, CalendarContract.Events.STATUS_TENTATIVE)
                } else if (status == "confirmed") {
                    intent.putExtra(CalendarContract.Events.STATUS, CalendarContract.Events.STATUS_CONFIRMED)
                } else if (status == "cancelled") {
                    intent.putExtra(CalendarContract.Events.STATUS, CalendarContract.Events.STATUS_CANCELED)
                }
            }
        }
        if (transparency.isNotEmpty()) {
            if (transparency == "transparent") {
                // Only "transparent" is acted on: the event leaves the time free.
                intent.putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_FREE)
            }
        }
        // The recurrence string is JSON, and toRRule returns an RRULE such as
        // FREQ=WEEKLY;INTERVAL=2, or null when a JSONException escapes its steps. Only a
        // ParseException from the expiry date reaches this catch.
        if (recurrence.isNotEmpty()) {
            try {
                intent.putExtra(CalendarContract.Events.RRULE, CalendarParser.toRRule(recurrence))
            } catch (exception: ParseException) {
                manager.adView?.fireErrorEvent(
                    "Date format for recurrence expiration date is invalid.", "createCalendarEvent")
                VISXLog.log(LogType.REMOTE_LOGGING, LOG_TAG, "MraidCreateCalenderFailed Date format for recurrence expiration date is invalid.", VisxLogLevel.INFO, "initCalendarEvent", manager)
                return
            }
        }

        // reminder is not applied to the event
        manager.context.startActivity(intent)
    }

    companion object {
        /**
         * Tag passed with each remote log entry this class writes.
         */
        private val LOG_TAG = CalendarHandler::class.java.simpleName
    }
    

}

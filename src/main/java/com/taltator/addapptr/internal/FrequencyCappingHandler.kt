/*
 * Counts ad displays and ad-space events for one placement and decides whether its impression caps
 * currently block ad loading: per session, hour, day, week, month and minimum seconds between
 * impressions. Display and ad-space timestamps are appended in time order to two lists, while
 * separate session counters are bumped by their own calls. checkTypeOfFrequencyCapReached compares
 * these against limits set by applyPlacementConfig, and calculateTimeTillReloadAfterFrequencyCap
 * turns the cap found into a wait in milliseconds. Both lists are written to shared preferences in
 * onPause and read back in init under keys built from placementName, so history survives a restart
 * only if onPause ran.
 */
package com.taltator.addapptr.internal

import android.text.format.DateUtils
import android.util.Log

import com.taltator.addapptr.internal.config.PlacementConfig
import com.taltator.addapptr.internal.module.Logger
import com.taltator.addapptr.internal.module.SharedPreferencesHelper
import com.taltator.addapptr.internal.module.debugscreen.PlacementDebugInfo

import java.util.Calendar
import java.util.Date
import java.util.Locale

import org.json.JSONArray
import org.json.JSONException

/**
 * Each handler is bound to one placementName, which also selects the stored history it loads and
 * saves.
 */
class FrequencyCappingHandler(val placementName: String) {

    /**
     * Epoch-millisecond times of shown ads, oldest first because entries are only ever appended
     * with the current time; the backward scans below rely on this order and stop at the first
     * older entry.
     */
    private val displays: MutableList<Long>
    /**
     * Same ordering rule as displays, but for events recorded by onNewAdspace; these are checked
     * only through isAdspaceFrequencyCapReached, against the same limits as impressions.
     */
    private val adspaces: MutableList<Long>
    /**
     * Set on every onPause and never cleared, so onResume always measures from the latest pause.
     */
    private var timeWhenPaused: Date? = null

    enum class FrequencyCapType {
        NONE, SESSION, HOURLY, DAILY, WEEKLY, MONTHLY, TIME_BETWEEN_IMPRESSIONS
    }

    /**
     * A limit of 0 disables that cap in checkTypeOfFrequencyCapReached; all limits stay 0 until
     * applyPlacementConfig runs.
     */
    private var maxImpressionsPerSession: Int = 0
    private var maxImpressionsPerHour: Int = 0
    private var maxImpressionsPerDay: Int = 0
    private var maxImpressionsPerWeek: Int = 0
    private var maxImpressionsPerMonth: Int = 0
    private var minTimeBetweenImpressions: Int = 0 // in seconds

    /**
     * Session counters live only in memory: they are not persisted, and onResume zeroes them after
     * a long pause.
     */
    private var impressionsDuringSession = 0
    private var adspacesDuringSession = 0

    // returns true when any frequency cap is reached for ad spaces.
    val isAdspaceFrequencyCapReached: Boolean
        get() = checkTypeOfFrequencyCapReached(adspacesDuringSession, adspaces) != FrequencyCapType.NONE

    /**
     * Counts toward the session cap only; handleAdShown calls it together with onNewDisplay so the
     * counter and the list stay in step.
     */
    fun onNewImpressionDuringSession() {
        ++impressionsDuringSession
    }

    /**
     * Ad-space counting needs both this and onNewAdspace; neither one calls the other.
     */
    fun onNewAdspaceDuringSession() {
        ++adspacesDuringSession
    }

    private fun onNewDisplay() {
        val date = Date()
        displays.add(date.time)
    }

    fun onNewAdspace() {
        val date = Date()
        adspaces.add(date.time)
    }

    /**
     * Records one shown ad in both the session counter and the timestamped displays list.
     */
    fun handleAdShown() {
        onNewImpressionDuringSession()
        onNewDisplay()
    }

    /**
     * Only the session counters are reset; the timestamped lists keep their entries, so hourly and
     * longer caps still apply. Example: paused at 10:00 and resumed at 11:30, the counters are
     * zeroed; resumed at 10:40, they are kept. With no earlier pause, nothing happens.
     */
    fun onResume() {
        // Reset counters on resume if it has been more than an hour since pausing.
        val now = Date()
        timeWhenPaused?.let {
            if (now.time - it.time > ONE_HOUR) {
                impressionsDuringSession = 0
                adspacesDuringSession = 0
            }
        }
    }

    /**
     * Writes the full lists as JSON arrays of longs on every pause; the next handler created for
     * this placementName loads them in init.
     */
    fun onPause() {
        timeWhenPaused = Date()

        val jsonArrayDisplays = JSONArray(displays)
        val jsonArrayAdspaces = JSONArray(adspaces)

        SharedPreferencesHelper.write(SHARED_PREFERENCES_PREFIX_DISPLAYS + placementName, jsonArrayDisplays.toString())
        SharedPreferencesHelper.write(SHARED_PREFERENCES_PREFIX_ADSPACES + placementName, jsonArrayAdspaces.toString())
    }

    /**
     * Checks whether frequency cap is reached and ads can be loaded.
     */
    fun canLoadAdsForCache(): Boolean {
        // Returns true either when no impression cap applies or when
        // doesFrequencyCapEndBeforeMinute reports that the active cap ends within a minute.
        if (!isImpressionFrequencyCapReached) {
            if(Logger.isLoggable(Log.VERBOSE)) {
                Logger.log(Log.VERBOSE, Logger.formatMessage(this, "Frequency cap not reached"))
            }
            return true
        }
        val shouldAllowLoad = doesFrequencyCapEndBeforeMinute()
        if(Logger.isLoggable(Log.VERBOSE)) {
            Logger.log(
                Log.VERBOSE,
                if (shouldAllowLoad) {
                    Logger.formatMessage(this, "Frequency cap reached but remaining time is less than a minute, will proceed loading ads")
                } else
                    Logger.formatMessage(this, "Frequency cap reached, will not load ads"))
        }
        return shouldAllowLoad
    }

    /**
     * Checks whether frequency cap is soon to be removed (less than a minute from now).
     */
    private fun doesFrequencyCapEndBeforeMinute() : Boolean {
        // Re-evaluates the cap rather than reusing the caller's result. A session cap has no
        // time-based end, so it never allows early loading.
        val capType = checkTypeOfFrequencyCapReached(impressionsDuringSession, displays)
        if (capType == FrequencyCapType.SESSION) return false
        // The 500 ms margin added by the calculation is taken off again before comparing. Example:
        // an hourly cap ending in 40 s gives 40 500 − 500 = 40 000 < 60 000, so true. For NONE the
        // calculation returns 0, giving −500 and also true.
        return calculateTimeTillReloadAfterFrequencyCap(capType) - RELOAD_DELAY_EXTRA_MARGIN < 60000
    }

    /**
     * Calculates duration after which frequency cap will be removed. If none is exercised, null is returned.
     */
    fun frequencyCapEndsAfter(): Long? {
        // SESSION and NONE fall into the calculation's else branch, which returns 0, so they map
        // to null like any non-positive wait.
        val capType = checkTypeOfFrequencyCapReached(impressionsDuringSession, displays)
        return calculateTimeTillReloadAfterFrequencyCap(capType).let {
            if(it > 0)
                it
            else
                null
        }
    }

    val isImpressionFrequencyCapReached: Boolean
        get() {
            // Logs at verbose level on every read, including each call from canLoadAdsForCache.
            val cap = typeOfImpressionCapReached
            val result = cap != FrequencyCapType.NONE
            if(Logger.isLoggable(Log.VERBOSE)) {
                Logger.log(Log.VERBOSE, Logger.formatMessage(this, "isFrequencyCapReached called for placement $placementName, result: $result."))
            }
            return result
        }

    val typeOfImpressionCapReached: FrequencyCapType
        get() = checkTypeOfFrequencyCapReached(impressionsDuringSession, displays)

    /**
     * Checks run in a fixed order and the first hit wins: session, then hourly, daily, weekly,
     * monthly and gap caps. That choice decides which wait is computed later. Example: with a
     * session limit of 5 and 5 counted, this returns SESSION even if the hourly cap is also
     * reached.
     */
    private fun checkTypeOfFrequencyCapReached(numDuringSession: Int, list: List<Long>): FrequencyCapType {
        if (maxImpressionsPerSession != 0 && numDuringSession >= maxImpressionsPerSession) {
            return FrequencyCapType.SESSION
        }

        // Counts entries no more than one hour older than now.
        if (maxImpressionsPerHour != 0 && countTimestampsYoungerThan(ONE_HOUR, list) >= maxImpressionsPerHour) {
            return FrequencyCapType.HOURLY
        }

        // Counts only the run of newest entries that fall on today's local date.
        if (maxImpressionsPerDay != 0 && countTimestampsFromToday(list) >= maxImpressionsPerDay) {
            return FrequencyCapType.DAILY
        }

        if(maxImpressionsPerWeek != 0 && countTimestampsFromWeek(list) >= maxImpressionsPerWeek)
        {
            return FrequencyCapType.WEEKLY
        }

        if(maxImpressionsPerMonth != 0 && countTimestampsFromMonth(list) >= maxImpressionsPerMonth)
        {
            return FrequencyCapType.MONTHLY
        }

        // Reached when any display happened within the last minTimeBetweenImpressions seconds.
        // Example: a value of 30 sets the cutoff at now − 30 000 ms, so one display 10 s ago gives
        // 1 > 0.
        if (minTimeBetweenImpressions != 0 && countTimestampsYoungerThan(
                minTimeBetweenImpressions * 1000L,
                list
            ) > 0
        ) {
            // time between impressions is specified in seconds
            return FrequencyCapType.TIME_BETWEEN_IMPRESSIONS
        }

        return FrequencyCapType.NONE
    }

    /**
     * Limits are replaced wholesale, while recorded history and session counters are kept, so a
     * new config is judged against past events at once.
     */
    fun applyPlacementConfig(placementConfig: PlacementConfig?) {
        if (placementConfig != null) {
            maxImpressionsPerSession = placementConfig.maxImpressionsPerSession
            maxImpressionsPerDay = placementConfig.maxImpressionsPerDay
            maxImpressionsPerHour = placementConfig.maxImpressionsPerHour
            maxImpressionsPerWeek = placementConfig.maxImpressionsPerWeek
            maxImpressionsPerMonth = placementConfig.maxImpressionPerMonth
            minTimeBetweenImpressions = placementConfig.minTimeBetweenImpressions
        } else { // no placement config - remove all caps
            maxImpressionsPerSession = 0
            maxImpressionsPerDay = 0
            maxImpressionsPerHour = 0
            minTimeBetweenImpressions = 0
            maxImpressionsPerWeek = 0
            maxImpressionsPerMonth = 0
        }
    }

    /**
     * Walks from newest to oldest and returns at the first entry not from today, so the count is
     * right only while the list stays in time order. An empty list gives 0.
     */
    private fun countTimestampsFromToday(list: List<Long>): Int {
        list.size.let { i->
            var count = 0
            for(index in (i - 1) downTo 0) {
                if(DateUtils.isToday(list[index])) count++ else return count
            }
            return count
        }
    }

    private fun countTimestampsYoungerThan(milliseconds: Long, list: List<Long>): Int {
        val now = Date()
        // The cutoff is inclusive: an entry exactly `milliseconds` old still counts.
        val oneHourAgo = now.time - milliseconds
        return countTimestampsAfter(oneHourAgo, list)
    }

    /**
     * Backward scan that counts entries at or after the cutoff and stops at the first older one.
     */
    private fun countTimestampsAfter(timestampInMilliseconds: Long, list: List<Long>): Int {
        list.size.let { i->
            var count = 0
            for(index in (i - 1) downTo 0) {
                if(list[index] >= timestampInMilliseconds) count++ else return count
            }
            return count
        }
    }

    /**
     * Public, with an injectable now, so the month boundary can be computed for any date; the
     * calendar uses the device's default time zone.
     */
    fun countTimestampsFromMonth(list: List<Long>, now: Date = Date()): Int
    {
        val calendar = Calendar.getInstance(Locale.FRANCE)
        calendar.time = now

        // Setting day 1 and zeroing hour, minute and second moves the calendar to the start of the
        // current month, and only entries from then on count.
        calendar[Calendar.DATE] = 1
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0

        return countTimestampsAfter(calendar.time.time, list)
    }

    fun countTimestampsFromWeek(list: List<Long>, now: Date = Date()): Int
    {
        val calendar = Calendar.getInstance(Locale.FRANCE)
        calendar.time = now

        // The value 2 is Calendar.MONDAY. Locale.FRANCE weeks start on Monday, so this moves to
        // Monday 00:00 of the current week; on a Sunday it goes back six days.
        calendar[Calendar.DAY_OF_WEEK] = 2
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0

        return countTimestampsAfter(calendar.time.time, list)
    }

    /**
     * Returns the milliseconds until the given cap lifts, including the 500 ms margin. Hourly and
     * gap caps depend on recorded displays; daily, weekly and monthly caps end at a fixed calendar
     * boundary. Any other type logs an error and returns 0.
     */
    fun calculateTimeTillReloadAfterFrequencyCap(type: FrequencyCapType, now: Date = Date()): Long {
        val timeSpent: Long
        val timeExactReset: Long
        when(type) {
            FrequencyCapType.HOURLY -> {
                // timeSpent is the start of the window, and countDifference finds when the oldest
                // display inside it leaves. Example: now 10:00 with displays at 9:30 and 9:45
                // gives a window start of 9:00 and a result of 30 min + 500 ms.
                timeSpent = now.time - ONE_HOUR
                return countDifference(timeSpent, displays)
            }
            FrequencyCapType.TIME_BETWEEN_IMPRESSIONS -> {
                timeSpent = now.time - minTimeBetweenImpressions * 1000L
                return countDifference(timeSpent, displays)
            }
            FrequencyCapType.DAILY -> {
                // Targets the next local midnight. Example: now 22:15 gives tomorrow 00:00, so the
                // wait is 1 h 45 min + 500 ms.
                val calendar = Calendar.getInstance(Locale.FRANCE)
                calendar.time = now
                calendar.add(Calendar.DAY_OF_YEAR, 1)
                calendar[Calendar.HOUR_OF_DAY] = 0
                calendar[Calendar.MINUTE] = 0
                calendar[Calendar.SECOND] = 0
                timeExactReset = calendar.time.time

                return timeExactReset - now.time + RELOAD_DELAY_EXTRA_MARGIN
            }
            FrequencyCapType.WEEKLY -> {
                val calendar = Calendar.getInstance(Locale.FRANCE)
                calendar.time = now
                calendar[Calendar.DAY_OF_WEEK] = 2
                calendar[Calendar.HOUR_OF_DAY] = 0
                calendar[Calendar.MINUTE] = 0
                calendar[Calendar.SECOND] = 0
                // The week is added after snapping to Monday, so the result is next Monday 00:00
                // even when now is a Sunday.
                calendar.add(Calendar.WEEK_OF_YEAR, 1)
                timeExactReset = calendar.time.time

                return timeExactReset - now.time + RELOAD_DELAY_EXTRA_MARGIN
            }
            FrequencyCapType.MONTHLY -> {
                val calendar = Calendar.getInstance(Locale.FRANCE)
                calendar.time = now
                // The month is added before day 1 is set. Example: 31 January becomes the last day
                // of February, then 1 February 00:00.
                calendar.add(Calendar.MONTH, 1)
                calendar[Calendar.DATE] = 1
                calendar[Calendar.HOUR_OF_DAY] = 0
                calendar[Calendar.MINUTE] = 0
                calendar[Calendar.SECOND] = 0
                timeExactReset = calendar.time.time

                return timeExactReset - now.time + RELOAD_DELAY_EXTRA_MARGIN
            }
            else -> {
                if(Logger.isLoggable(Log.ERROR)) {
                    Logger.log(Log.ERROR, Logger.formatMessage(this, "Cannot calculate time for reload after reaching frequency cap, unhandled cap type: $type"))
                }
                return 0
            }
        }
    }

    /**
     * Scanning backward, each in-window entry overwrites the result, so the value left belongs to
     * the oldest entry at or after timeSpent: its distance from timeSpent plus the margin. With no
     * entry in the window it returns 0.
     */
    private fun countDifference(timeSpent: Long, list: List<Long>): Long {
        list.size.let { i->
            var count = 0L
            for(index in (i - 1) downTo 0) {
                if(list[index] >= timeSpent) count = list[index] - timeSpent + RELOAD_DELAY_EXTRA_MARGIN
                else return count
            }
            return count
        }
    }

    // In case the kit was killed while it has been paused, load info from SharedPrefs to simulate previous instances that were alive when paused before
    private fun initListFromSharedPreferences(list: MutableList<Long>, sharedPrefsKey: String) {
        // Reading old info from SharedPreferences
        val prefName = sharedPrefsKey + placementName
        // Stays null when nothing is stored or the stored text is not a JSON array; the list is
        // then left empty.
        var jsonArray: JSONArray? = null
        SharedPreferencesHelper.read(prefName, null)?.let {
            try {
                jsonArray = JSONArray(it)
            } catch (e: JSONException) {
                if(Logger.isLoggable(Log.ERROR)) {
                    Logger.log(Log.ERROR, Logger.formatMessage(this, "Error reading JSON array: " + e.message))
                }
            }
        }

        if(jsonArray != null) {
            // filter out records older than ONE_MONTH on load
            val monthAgo = Date().time - ONE_MONTH
            for (i in 0 until jsonArray!!.length()) {
                jsonArray!!.apply {
                    // Null elements are skipped, and optLong yields 0 for a non-numeric element,
                    // which then fails the cutoff. Array order is kept, so the time order written
                    // by onPause carries over.
                    if(!isNull(i)) {
                        optLong(i).apply {
                            if(this > monthAgo)
                                list.add(this)
                        }
                    }
                }
            }
        }
    }

    /**
     * Reports only the configured limits, not the recorded counts.
     */
    val debugInfo: PlacementDebugInfo.FrequencyCappingDebugInfo
        get() = PlacementDebugInfo.FrequencyCappingDebugInfo(
            maxImpressionsPerSession,
            maxImpressionsPerHour,
            maxImpressionsPerDay,
            maxImpressionsPerWeek,
            maxImpressionsPerMonth,
            minTimeBetweenImpressions
        )

    /**
     * Runs after all the property initializers above it, so the limits are still 0 here; the
     * loaded history is judged only once applyPlacementConfig is called.
     */
    init {
        displays = ArrayList()
        adspaces = ArrayList()

        // Populate adspaces and displays from SharedPreferences
        initListFromSharedPreferences(displays, SHARED_PREFERENCES_PREFIX_DISPLAYS)
        initListFromSharedPreferences(adspaces, SHARED_PREFERENCES_PREFIX_ADSPACES)
    }

    /**
     * The prefixes form the persisted keys, so changing them drops access to already stored
     * history.
     */
    companion object {
        private const val SHARED_PREFERENCES_PREFIX_DISPLAYS = "aatkit_placement_"
        private const val SHARED_PREFERENCES_PREFIX_ADSPACES = "aatkit_adspaces_placement_"

        private const val ONE_HOUR = 1000L * 60 * 60
        private const val ONE_MONTH = 19353600000L

        // Extra 500ms margin for getting rid of precision errors
        private const val RELOAD_DELAY_EXTRA_MARGIN = 500
    }
}

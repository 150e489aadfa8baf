package com.zendelia.visx.sdk.remote_config.validator

import com.zendelia.visx.sdk.remote_config.model.ParametersItem

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import org.json.JSONException

/**
 * Reads the values of remote config parameters, and holds the remote kill switch.
 */
object ConfigValidatorUtil {
    /** Set by the remote config; no ad is requested while it is set. */
    @Volatile
    var sdkDisabled = false

    /**
     * Only "true" or "1" count. "TRUE", "yes" and null are false.
     */
    fun toBoolean(value: String?): Boolean = value == "true" || value == "1"

    /**
     * Runs [disable] when [item] is the Boolean [key] of the given [type] and is true.
     */
    fun validateNullableDisabler(item: ParametersItem, type: String, key: String, disable: () -> Unit) {
        if (item.name == key && item.type == type && toBoolean(item.value)) {
            disable()
        }
    }

    fun disableSdk() {
        sdkDisabled = true
    }

    /**
     * The error that a true Boolean `disable` parameter in its date window raises for
     * [featureClass]; null when the feature stays on.
     */
    fun validateConfig(
        name: String, valueType: String, value: String?, dated: Boolean,
        startDate: String, endDate: String, featureClass: String
    ): Throwable? =
        if (name == "disable" && valueType == "Boolean" && toBoolean(value) && inDateWindow(dated, startDate, endDate)) {
            JSONException("The remote config disables $featureClass")
        } else {
            null
        }

    /**
     * Whether today (UTC) lies from [startDate] to [endDate] (yyyy-MM-dd); an undated parameter
     * always applies, and an unreadable date never does.
     */
    fun inDateWindow(dated: Boolean, startDate: String, endDate: String): Boolean {
        if (!dated) return true
        // SimpleDateFormat is not thread-safe, so each call makes its own.
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        val today = format.format(Date())
        return try {
            // Parsed only to reject unreadable dates. The results are not used.
            format.parse(startDate)
            format.parse(endDate)
            // Zero-padded yyyy-MM-dd text sorts in date order, and both end days count.
            today >= startDate && today <= endDate
        } catch (e: java.text.ParseException) {
            false
        }
    }
}

package com.zendelia.visx.sdk.remote_config.model

/**
 * One parameter of the remote config. [type] is "Number", "String" or "Boolean", and [value] is
 * its text. A [dated] parameter applies only from [startDate] to [endDate] (yyyy-MM-dd, UTC).
 */
data class ParametersItem(
    val name: String,
    val type: String,
    val value: String?,
    val dated: Boolean = false,
    val startDate: String = "",
    val endDate: String = ""
)

/*
 * Defines the severity levels for SDK logging. The severities rise in steps of 100 from DEFAULT at
 * 0 up to EMERGENCY at 800, and a companion object indexes the levels by name and by severity.
 */
package com.zendelia.visx.sdk.logger

/**
 * Declaration order follows severity, so ordinal comparison and severity comparison agree.
 */
enum class VisxLogLevel(val levelName:String, val severity: Int) {

    DEFAULT("DEFAULT", 0),
    DEBUG("DEBUG", 100),
    INFO("INFO", 200),
    NOTICE("NOTICE", 300),
    WARNING("WARNING", 400),
    ERROR("ERROR", 500),
    CRITICAL("CRITICAL", 600),
    ALERT("ALERT", 700),
    EMERGENCY("EMERGENCY", 800);

    companion object {
        private val byName = hashMapOf<String, VisxLogLevel>()
        private val byValue = hashMapOf<Int, VisxLogLevel>()
        init {
            values().forEach {
                byName[it.levelName] = it
                byValue[it.severity] = it
            }
        }

    }


}

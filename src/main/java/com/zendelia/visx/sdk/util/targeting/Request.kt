package com.zendelia.visx.sdk.util.targeting

/**
 * Names of the ad request's parameters that the SDK sets beside the targeting values; mediation
 * adapters get the same names.
 */
object Request {
    /**
     * These strings are the names on the wire. Changing a value changes both the request and what
     * adapters receive.
     */
    const val AD_UNIT_ID = "auid"
    const val KEY_PACKAGE_NAME = "bundle"
    const val KEY_SDK_NAME = "sdk"
    const val KEY_SDK_VERSION = "sdk_version"
    const val versionKey = "app_version"
}

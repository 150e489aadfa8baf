package com.zendelia.visx.sdk.mraid.properties

/**
 * Values of the SDK's extensions to MRAID.
 */
class EnhancedMraidProperties {
    /** The alert shown before a click leaves the app. */
    class AlertData(val title: String, val text: String, val ok: String, val cancel: String)
}

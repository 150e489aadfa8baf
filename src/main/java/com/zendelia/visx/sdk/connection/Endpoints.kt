package com.zendelia.visx.sdk.connection

/**
 * The servers the SDK talks to. Each is a setting (a Java system property) so that a run or a test
 * can point the SDK at a server of its own: `visx.adServerUrl`, `visx.configUrl` and
 * `visx.loggingUrl`. The web view's base origin is no server: requests to it are answered by the
 * SDK itself (mraid.js from the assets).
 */
object Endpoints {
    /**
     * Each property is read once, when the object is first used. A var can still be reassigned
     * afterwards.
     */
    var adServer: String = System.getProperty("visx.adServerUrl") ?: "https://mobile-sdk-android.adserver.example/ad"
    var remoteConfig: String = System.getProperty("visx.configUrl") ?: "https://config.adserver.example/site_session"
    var logging: String = System.getProperty("visx.loggingUrl") ?: "https://logging.example/remote-logging"
    /**
     * A constant, not a setting: requests to this origin are answered inside the SDK.
     */
    const val WEB_VIEW_BASE = "https://mobile-sdk-android.adserver.example"

    /**
     * Computed on each access, so it follows a later change to logging, with "/remote-error"
     * appended.
     */
    val remoteError: String
        get() = "$logging/remote-error"
    val remoteLogs: String
        get() = "$logging/remote-logs"
}

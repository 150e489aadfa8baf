package com.zendelia.visx.sdk.util

/**
 * Where the creative's size came from: the ad server as given or scaled, the ad container, or the
 * publisher's size.
 */
enum class CreativeSizeModifier {
    /**
     * API_RAW keeps the ad server's size, and API_SCALED resizes it.
     */
    API_RAW,
    API_SCALED,
    CONTAINER,
    PUBLISHER
}

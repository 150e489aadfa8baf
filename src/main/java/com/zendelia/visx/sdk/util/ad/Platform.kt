package com.zendelia.visx.sdk.util.ad

/**
 * What hosts the SDK; this library runs in Android views.
 */
enum class Platform {
    /**
     * The only value, since this library hosts ads in Android views alone.
     */
    ANDROID_VIEW
}

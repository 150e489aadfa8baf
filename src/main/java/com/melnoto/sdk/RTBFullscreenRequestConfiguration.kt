package com.melnoto.sdk

/**
 * @param placementId - placement ID that is real and valid
 * @param bundleId - app ID that is real and valid
 *
 * These values are used by this SDK to load fullscreen ad.
 *
 * IMPORTANT: You need to ensure that both parameters are correct for successful fullscreen ad load.
 */
class RTBFullscreenRequestConfiguration: RTBAbstractRequestConfiguration {
    val forceCloseButtonForMraid: Boolean

    constructor(placementId: Int, bundleId: String, forceCloseButtonForMraid: Boolean = false):
            super(placementId, bundleId) {
            // Defaults to false, leaving close-button handling to the creative unless the caller
            // asks to force the native button.
            this.forceCloseButtonForMraid = forceCloseButtonForMraid
    }
}

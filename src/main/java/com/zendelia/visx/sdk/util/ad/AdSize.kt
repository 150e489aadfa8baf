package com.zendelia.visx.sdk.util.ad

import android.util.Size

/**
 * The publisher's size for an ad, in dp, and its placement type.
 */
class AdSize(val size: Size, val placementType: PlacementType) {
    companion object {
        /**
         * A static field, so Java reads it without Companion.
         */
        @JvmField
        val INTERSTITIAL_320x480 = AdSize(Size(320, 480), PlacementType.INTERSTITIAL)
    }
}

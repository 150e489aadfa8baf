package com.zendelia.visx.sdk.adview.effect

/**
 * Marks an understitial that a cross-platform wrapper drives through
 * VisxAdSDKManager.setViewValues.
 */
class ManualUnderstitialHandlerCrossPlatform {
    companion object {
        /**
         * TAG holds the class's simple name.
         */
        const val TAG = "ManualUnderstitialHandlerCrossPlatform"
    }
}

package com.zendelia.visx.sdk.adview.container

import com.zendelia.visx.sdk.VisxAdSDKManager

/**
 * Tells the manager when its ad container's layout changed, so an understitial ad keeps its
 * position.
 */
class VisxAdViewContainerCallbackImpl(private val manager: VisxAdSDKManager) {
    /**
     * Called from VisxAdViewContainer.onLayout only when the container's bounds changed.
     */
    fun onLayoutChanged() {
        manager.updateUnderstitialPosition()
    }
}

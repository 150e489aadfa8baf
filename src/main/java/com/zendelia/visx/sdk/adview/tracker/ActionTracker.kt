package com.zendelia.visx.sdk.adview.tracker

import com.zendelia.visx.sdk.VisxAdManager

/**
 * The events the SDK reports for an ad: the publisher's [VisxCallbacks] and the sticky ad's.
 */
interface ActionTracker : VisxCallbacks {
    /**
     * Empty defaults let an object that delegates VisxCallbacks implement this interface without
     * writing these methods.
     */
    fun stickyAdOpened(visxAdManager: VisxAdManager) {}
    fun stickyAdWillBeClosed(visxAdManager: VisxAdManager) {}
    fun stickyAdClosed(visxAdManager: VisxAdManager) {}
}

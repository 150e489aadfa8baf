package com.melnoto.sdk.internal.adrequests

/**
 * Exposes no network call, so the inherited delegate is never notified.
 */
class RTBNativeAdRequestManager : RTBAdRequestManager() {

    /**
     * Native ad requests are currently a no-op.
     */
    fun requestNative() = Unit

}

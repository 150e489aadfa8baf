package com.melnoto.sdk.signal

import com.melnoto.sdk.RTBFullscreenAd
import com.melnoto.sdk.RTBFullscreenRequestConfiguration
import com.melnoto.sdk.consent.ConsentHelper2
import com.melnoto.sdk.request.FullscreenRequestAction

/**
 * Starts the fullscreen bid request with the collected signals. The request runs at once
 * when [ConsentHelper2] is ready, otherwise it is queued as a pending action.
 */
class SignalCollectedCallback(
    private val ad: RTBFullscreenAd,
    private val configuration: RTBFullscreenRequestConfiguration
) : (Map<String, String>, List<String>) -> Unit {

    /**
     * The errors list is not passed on; only the signals reach the request.
     */
    override fun invoke(signals: Map<String, String>, errors: List<String>) {
        val bidManager = ad.bidManager
        val action = FullscreenRequestAction(configuration, signals, bidManager)
        // The readiness check and the enqueue run under one lock on ConsentHelper2, so they act as
        // one step for any code that locks the same object.
        synchronized(ConsentHelper2) {
            if (ConsentHelper2.advertisingIdReady) {
                action()
            } else {
                ConsentHelper2.pendingActions.add(action)
            }
        }
    }
}

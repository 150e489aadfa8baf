/*
 * Runs once the DSP signals are collected and starts the banner bid request for the configuration
 * and size captured by BannerLoader.load. The result reaches BannerRequestListener, which the
 * loader set as the listener of its signalCollector in init.
 */
package com.melnoto.sdk.banner

import android.util.Log
import com.melnoto.sdk.RTBBannerRequestConfiguration
import com.melnoto.sdk.RTBBannerSize
import com.melnoto.sdk.consent.ConsentHelper2
import com.melnoto.sdk.core.Logger3
import com.melnoto.sdk.request.BannerRequestAction

/**
 * Called with the collected signals. Builds a [BannerRequestAction] from them and runs it
 * at once when [ConsentHelper2] is ready, otherwise queues it as a pending action.
 */
class SignalLoadTask(
    private val owner: BannerLoader,
    private val configuration: RTBBannerRequestConfiguration,
    private val size: RTBBannerSize
) : (Map<String, String>, List<String>) -> Unit {

    override fun invoke(signals: Map<String, String>, errors: List<String>) {
        val logger = owner.logger
        if (Logger3.isLoggable(Log.DEBUG)) {
            Logger3.logLong(
                Log.DEBUG,
                Logger3.withPrefix(
                    logger,
                    "will load with placementId: ${configuration.placementId}, " +
                        "for appId: ${configuration.bundleId}"
                )
            )
        }
        // The loader's VideoAdRequest is handed in, so the request's outcome goes to that same
        // listener.
        val signalCollector = owner.signalCollector
        val action = BannerRequestAction(configuration, size, signals, signalCollector)
        // The ready check and the enqueue are done under the ConsentHelper2 monitor, so code that
        // sets the flag and drains pendingActions under that monitor cannot run between them and
        // leave the action queued forever.
        synchronized(ConsentHelper2) {
            if (ConsentHelper2.advertisingIdReady) {
                action()
            } else {
                ConsentHelper2.pendingActions.add(action)
            }
        }
    }
}

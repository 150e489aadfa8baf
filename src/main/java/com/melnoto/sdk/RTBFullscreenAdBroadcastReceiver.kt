/*
 * Handles the two broadcasts sent while the fullscreen MRAID activity runs. On finish, it
 * unregisters the stored receiver from the activity that registered it, clears the ad's activity
 * and receiver references, and reports the resume to the delegate. On a click, it posts the click
 * report to the ad's main-thread handler.
 */
package com.melnoto.sdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * The RTBFullscreenAdBroadcastReceiver captures the click and activity finish broadcasts of the fullscreen MRAID ad
 * and forwards those events to the RTBFullscreenAd delegate.
 */
internal class RTBFullscreenAdBroadcastReceiver(private val fullscreenAd: RTBFullscreenAd): BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Once the finish branch has cleared the ad's receiver reference, any later broadcast is
        // ignored.
        if (fullscreenAd.broadcastReceiver != null && intent.action != null) {
            when (intent.action) {
                "MRAID_FULLSCREEN_ACTIVITY_FINISH" -> {
                    fullscreenAd.activity?.let { activity ->
                        fullscreenAd.broadcastReceiver?.let {
                            try {
                                // Unregistering a receiver that is no longer registered throws
                                // IllegalArgumentException, so that case is only logged.
                                activity.unregisterReceiver(it)
                            } catch (e: IllegalArgumentException) {
                                fullscreenAd.logger.debug("Broadcast receiver already unregistered!")
                            }
                        }
                    }
                    fullscreenAd.activity = null
                    fullscreenAd.broadcastReceiver = null

                    fullscreenAd.delegate?.fullscreenAdDidResumeAfterAd(
                        fullscreenAd,
                        fullscreenAd.adNetworkName
                    )
                }

                "MRAID_AD_CLICKED" -> {
                    fullscreenAd.mainHandler.post { notifyRecordClick(fullscreenAd) }
                }
            }
        }
    }

    private fun notifyRecordClick(fullscreenAd: RTBFullscreenAd) {
        fullscreenAd.delegate?.fullscreenAdDidRecordClick(
            fullscreenAd,
            fullscreenAd.adNetworkName
        )
    }
}

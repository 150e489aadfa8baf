package com.zendelia.visx.sdk.mediation

import android.view.View

import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.adview.tracker.ActionTracker
import com.zendelia.visx.sdk.adview.tracker.InternalActionTrackerImpl
import com.zendelia.visx.sdk.mediation.backfilling.BackfillingMediationHandler

/**
 * What a mediation adapter reports. A failure moves on to the next adapter of the backfill answer;
 * the other events go to the trackers.
 */
class VISXMediationEventListener(
    private val internalActionTracker: InternalActionTrackerImpl,
    private val actionTracker: ActionTracker,
    private val manager: VisxAdSDKManager
) {
    /** An inline adapter hands its [adView]; an interstitial one none. */
    fun onAdLoaded(adView: View?) {
        // Set even for an interstitial adapter, which passes no view.
        manager.mediationAdView = true
        // The container changes only on the UI thread. Its old content is removed first, so only
        // the adapter's view remains.
        if (adView != null) manager.runOnUiThread {
            manager.adViewContainer?.removeAllViews()
            manager.adViewContainer?.addView(adView)
        }
        actionTracker.onAdLoadingFinished(manager, "Mediation ad loaded")
    }

    fun onAdFailedToLoad(message: String) {
        actionTracker.onAdLoadingFailed(manager, message, 303, false)
        // The index is shared by every listener. It advances before initMediation is called again.
        BackfillingMediationHandler.currentIndex++
        manager.backfillingHandler?.initMediation(manager.context)
    }

    fun onAdClicked() {
        actionTracker.onAdClicked()
        internalActionTracker.onAdClicked()
    }

    fun onAdClosed() {
        actionTracker.onAdClosed()
        internalActionTracker.onAdClosed()
    }
}

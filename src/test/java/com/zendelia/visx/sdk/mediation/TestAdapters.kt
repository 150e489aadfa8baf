package com.zendelia.visx.sdk.mediation

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View

import com.zendelia.visx.sdk.mediation.adapter.VisxMediationAdapter

/** An adapter whose network has no ad: it fails a moment after the load, as a network would. */
class NoFillAdapter : VisxMediationAdapter {
    override fun loadAd(parameters: HashMap<String, String?>?, context: Context?, listener: VISXMediationEventListener) {
        // Posting to the main looper makes the failure arrive after loadAd has returned, as an
        // asynchronous network would.
        Handler(Looper.getMainLooper()).post { listener.onAdFailedToLoad("no fill") }
    }

    override fun show() {}
    override fun destroy() {}
}

/** An adapter that loads a view a moment after the load; it keeps the parameters it was given. */
class ViewAdapter : VisxMediationAdapter {
    override fun loadAd(parameters: HashMap<String, String?>?, context: Context?, listener: VISXMediationEventListener) {
        // Kept so a test can check the parameters that reached the adapter.
        lastParameters = parameters
        Handler(Looper.getMainLooper()).post { listener.onAdLoaded(View(context)) }
    }

    override fun show() {}
    override fun destroy() {}

    companion object {
        /**
         * Shared by every ViewAdapter and never cleared here, so it holds the latest load's
         * parameters.
         */
        var lastParameters: HashMap<String, String?>? = null
    }
}

package com.zendelia.visx.sdk.mediation.adapter

import android.content.Context

import com.zendelia.visx.sdk.mediation.VISXMediationEventListener

/**
 * An ad network adapter the SDK loads by the class name a backfill answer gives. It ships with the
 * app, not with the SDK.
 */
interface VisxMediationAdapter {
    /**
     * Results come back through the listener. A reported failure moves on to the next adapter.
     */
    fun loadAd(parameters: HashMap<String, String?>?, context: Context?, listener: VISXMediationEventListener)
    fun show()
    fun destroy()
}

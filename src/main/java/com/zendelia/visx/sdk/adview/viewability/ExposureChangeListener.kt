package com.zendelia.visx.sdk.adview.viewability

/**
 * Listeners are kept in ExposureChangeObservable.listeners.
 */
interface ExposureChangeListener {
    /** [exposure] is the visible share of the ad view in percent. */
    fun onExposureChanged(exposure: Double)
}

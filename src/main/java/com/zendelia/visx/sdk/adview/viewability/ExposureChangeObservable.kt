package com.zendelia.visx.sdk.adview.viewability

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The last exposure of an ad view and the listeners told of its changes.
 */
class ExposureChangeObservable {
    var exposurePercentage = 0.0
    /**
     * Copy-on-write, so listeners can be added or removed while the list is being iterated.
     */
    val listeners: MutableList<ExposureChangeListener> = CopyOnWriteArrayList()
}

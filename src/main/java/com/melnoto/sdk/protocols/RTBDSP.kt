package com.melnoto.sdk.protocols

import com.melnoto.sdk.RTBDSPDelegate

/**
 * A demand source that adds its signals to the bid request.
 */
interface RTBDSP {
    var signalsDelegate: RTBDSPDelegate?
    fun loadSignals()
}

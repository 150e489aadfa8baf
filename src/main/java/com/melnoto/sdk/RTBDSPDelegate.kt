package com.melnoto.sdk

import com.melnoto.sdk.protocols.RTBDSP

/**
 * Gets the signals a DSP collected for the bid request.
 */
interface RTBDSPDelegate {
    /**
     * Signals arrive as string pairs; a failure carries only a message.
     */
    fun didCollectSignals(dsp: RTBDSP, signals: Map<String, String>)
    fun didFailToCollectSignals(dsp: RTBDSP, error: String)
}

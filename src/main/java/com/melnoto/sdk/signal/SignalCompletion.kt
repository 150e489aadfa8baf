package com.melnoto.sdk.signal

import com.melnoto.sdk.RTBDSPSignalCollector
import com.melnoto.sdk.core.SignalResult

/**
 * Hands the collected signals and errors to [callback] when signal collection ends.
 * On timeout an error is recorded first and the collector is marked as timed out.
 */
class SignalCompletion(
    private val callback: (Map<String, String>, List<String>) -> Unit,
    private val collector: RTBDSPSignalCollector
) : (SignalResult) -> Unit {

    /**
     * Any other SignalResult is ignored, so the callback runs only on Done or Timeout.
     */
    override fun invoke(result: SignalResult) {
        when (result) {
            SignalResult.SUCCESS -> callback(collector.signals, collector.errors)
            SignalResult.TIME_OUT -> {
                // The error is added before the callback runs, so the list the callback receives
                // already includes it.
                collector.errors.add("Remaining tasks timed out.")
                callback(collector.signals, collector.errors)
                // The flag is set only after the callback has returned.
                collector.timedOut = true
            }
            else -> Unit
        }
    }
}

/*
 * Gathers signal maps from a list of DSPs, merging every reported map into one shared map and
 * every failure message into a list, then finishes through a SignalSession. collectSignal resets
 * state, counts each DSP into the session's pending counter, starts a timer with TimeoutTask, and
 * only then asks the DSPs to load. Each DSP reports back through didCollectSignals or
 * didFailToCollectSignals, which decrement pending under the session lock; the callback that
 * brings it to zero cancels the timer and calls the session's completion.
 */
package com.melnoto.sdk

import com.melnoto.sdk.signal.SignalCompletion
import com.melnoto.sdk.core.LogTagProvider as LogTag
import com.melnoto.sdk.core.Logger
import com.melnoto.sdk.core.SignalResult
import com.melnoto.sdk.core.SignalSession
import com.melnoto.sdk.core.TimeoutTask
import com.melnoto.sdk.protocols.RTBDSP
import java.util.Timer

class RTBDSPSignalCollector : RTBDSPDelegate {

    internal val signals = HashMap<String, String>()
    internal val errors = ArrayList<String>()
    /**
     * Multiplied by 1000 when scheduling, giving a 5000 ms timer.
     */
    private val timeoutSeconds: Long = 5
    /**
     * Replaced on each non-empty collection; the callbacks use whichever session is current when
     * they run.
     */
    private var session: SignalSession? = null
    internal var timedOut = false

    private val logTag: LogTag = LogTag { "RTBDSPSignalCollector" }

    fun collectSignal(dsps: List<RTBDSP>?,
                      completion: (signals: Map<String, String>, errors: List<String>) -> Unit) {

        // The flag, signals and errors are cleared for each new collection, so nothing from an
        // earlier call marks this one or is sent again.
        timedOut = false
        signals.clear()
        errors.clear()

        // Null or empty input completes at once with empty results and creates no session or
        // timer.
        if (dsps.isNullOrEmpty()) {
            completion(emptyMap(), emptyList())
            return
        }

        session = SignalSession(SignalCompletion(completion, this), timeoutSeconds)

        for (dsp in dsps) {
            // Routes this DSP's results back to didCollectSignals or didFailToCollectSignals.
            dsp.signalsDelegate = this

            val currentSession = session
            if (currentSession != null) {
                synchronized(currentSession) {
                    // Every DSP is counted before any loadSignals, so a DSP that answers
                    // synchronously cannot bring pending to zero while other DSPs are still waiting
                    // to be counted.
                    currentSession.pending++
                    // The timeout timer starts with the first pending DSP
                    if (currentSession.timer == null) {
                        currentSession.timer = Timer()
                        currentSession.timer?.schedule(TimeoutTask(currentSession), currentSession.timeoutSeconds * 1000)
                    }
                }
            }
        }
        // Three DSPs give pending 3 before any loads; the third callback, success or failure,
        // takes it to 0.
        dsps.forEach { it.loadSignals() }
    }

    override fun didCollectSignals(dsp: RTBDSP, signals: Map<String, String>) {
        // timedOut chooses which of the two log messages is written.
        if (timedOut) {
            if (Logger.isLoggable(3)) {
                Logger.log(3, Logger.formatMessage(logTag, "did collect signals from $dsp but after timeout, will be ignored"))
            }
        } else {
            if (Logger.isLoggable(3)) {
                Logger.log(3, Logger.formatMessage(logTag, "did collect signals from $dsp"))
            }
        }

        val currentSession = session
        if (currentSession != null) {
            synchronized(currentSession) {
                this.signals.putAll(signals)
                // Pre-decrement, so the callback that moves pending from 1 to 0 is the one that
                // completes.
                if (--currentSession.pending <= 0) {
                    currentSession.timer?.cancel()
                    currentSession.timer = null
                    currentSession.completion(SignalResult.SUCCESS)
                }
            }
        }
    }

    override fun didFailToCollectSignals(dsp: RTBDSP, error: String) {
        if (Logger.isLoggable(3)) {
            Logger.log(3, Logger.formatMessage(logTag, "did fail to collect signals from $dsp"))
        }

        val currentSession = session
        if (currentSession != null) {
            synchronized(currentSession) {
                errors.add(error)
                // Failures count toward completion the same way as successes and also report
                // SignalResult.SUCCESS.
                if (--currentSession.pending <= 0) {
                    currentSession.timer?.cancel()
                    currentSession.timer = null
                    currentSession.completion(SignalResult.SUCCESS)
                }
            }
        }
    }
}

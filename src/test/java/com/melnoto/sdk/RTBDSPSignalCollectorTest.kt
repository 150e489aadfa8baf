/*
 * Tests the signal collector with fake DSPs. A collection where one DSP never answers completes
 * once, with the quick DSP's signals and a timeout error, and a late answer adds no second
 * completion. Back-to-back collections do not share signals. Fifty DSPs answering at the same
 * moment from their own threads lose none of their signals. Completions land in a blocking queue,
 * so each test waits for them with a bounded poll.
 */
package com.melnoto.sdk

import com.melnoto.sdk.protocols.RTBDSP

import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

import kotlin.concurrent.thread

class RTBDSPSignalCollectorTest {
    private val collector = RTBDSPSignalCollector()
    /**
     * Each completion is stored as copies of the signals and errors taken at the time of the
     * callback.
     */
    private val completions = LinkedBlockingQueue<Pair<Map<String, String>, List<String>>>()

    @Test
    fun aTimedOutCollectionCompletesOnce() {
        val quick = Dsp(mapOf("quick" to "1"))
        val late = Dsp(mapOf("late" to "2"), answers = false)

        collector.collectSignal(listOf(quick, late)) { signals, errors -> completions.add(signals.toMap() to errors.toList()) }

        assertEquals(mapOf("quick" to "1") to listOf("Remaining tasks timed out."), completions.poll(10, TimeUnit.SECONDS))
        late.answer()
        // No completion within 500 ms shows that the late answer did not complete the collection
        // again.
        assertNull(completions.poll(500, TimeUnit.MILLISECONDS))
    }

    @Test
    fun eachCollectionStartsWithoutTheSignalsOfTheLast() {
        collector.collectSignal(listOf(Dsp(mapOf("first" to "1")))) { signals, _ -> completions.add(signals.toMap() to emptyList()) }
        collector.collectSignal(listOf(Dsp(mapOf("second" to "2")))) { signals, _ -> completions.add(signals.toMap() to emptyList()) }

        assertEquals(mapOf("first" to "1"), completions.poll(1, TimeUnit.SECONDS)!!.first)
        assertEquals(mapOf("second" to "2"), completions.poll(1, TimeUnit.SECONDS)!!.first)
    }

    @Test
    fun dspsAnsweringAtOnceFromTheirOwnThreadsAllKeepTheirSignals() {
        val go = CountDownLatch(1)
        // Keys carry the DSP number, so all 50 × 1000 keys are distinct and 50000 signals are
        // expected.
        val dsps = (1..50).map { dsp -> Dsp((1..1000).associate { "dsp$dsp-$it" to "$it" }, answers = false) }
        collector.collectSignal(dsps) { signals, _ -> completions.add(signals.toMap() to emptyList()) }

        // Every thread blocks on the latch, so the answers start together and overlap.
        dsps.forEach { thread { go.await(); it.answer() } }
        go.countDown()

        assertEquals(50000, completions.poll(10, TimeUnit.SECONDS)!!.first.size)
    }

    /**
     * Answers at once from `loadSignals` unless `answers` is false, in which case the test calls
     * `answer` itself; `answer` does nothing while no delegate is set.
     */
    private class Dsp(private val signals: Map<String, String>, private val answers: Boolean = true) : RTBDSP {
        override var signalsDelegate: RTBDSPDelegate? = null

        override fun loadSignals() {
            if (answers) answer()
        }

        fun answer() {
            signalsDelegate?.didCollectSignals(this, signals)
        }
    }
}

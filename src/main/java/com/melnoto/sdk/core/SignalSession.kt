package com.melnoto.sdk.core

import java.util.Timer

/**
 * One round of signal collection: the DSPs still pending, the timeout timer, and the completion,
 * which runs once, with the first result, whether that is the last answer or the timeout.
 */
class SignalSession(completion: (SignalResult) -> Unit, val timeoutSeconds: Long) {
    var pending = 0
    var timer: Timer? = null
    private var completed = false

    @JvmField
    val action: (SignalResult) -> Unit = { result ->
        val first = synchronized(this) {
            // The flag is read and set under the lock, so of results that arrive together exactly
            // one runs the completion, which runs outside the lock.
            !completed.also { completed = true }
        }
        if (first) completion(result)
    }

    /**
     * Calls after the first result are ignored.
     */
    fun completion(result: SignalResult) = action(result)
}

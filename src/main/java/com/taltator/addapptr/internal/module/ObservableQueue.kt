package com.taltator.addapptr.internal.module

import java.util.LinkedList

/**
 * A first-in first-out queue that tells its listener whenever its size changes.
 */
class ObservableQueue<T>(private val listener: Listener) : Iterable<T> {

    interface Listener {
        fun onListSizeChanged(oldSize: Int, newSize: Int)
    }

    private val queue = LinkedList<T>()

    fun add(element: T) = changeSize { queue.add(element) }

    fun poll(): T? = changeSize { queue.poll() }

    fun remove(element: T) = changeSize { queue.remove(element) }

    fun clear() = changeSize { queue.clear() }

    fun size(): Int = queue.size

    fun isNotEmpty(): Boolean = queue.isNotEmpty()

    /**
     * Iterates over a copy, so the queue may change while it is walked.
     */
    override fun iterator(): Iterator<T> = queue.toList().iterator()

    /**
     * The listener is called after the change, on the same thread, and only when the size differs.
     * Removing an absent element or clearing an empty queue calls nothing.
     */
    private inline fun <R> changeSize(change: () -> R): R {
        val oldSize = queue.size
        val result = change()
        if (oldSize != queue.size) {
            listener.onListSizeChanged(oldSize, queue.size)
        }
        return result
    }
}

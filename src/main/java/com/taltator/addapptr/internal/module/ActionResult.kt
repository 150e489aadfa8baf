package com.taltator.addapptr.internal.module

/**
 * The outcome of a step that can fail with a message.
 */
sealed class ActionResult<out T> {
    class Success<out T>(val value: T) : ActionResult<T>()
    /**
     * Because it extends ActionResult<Nothing> and T is out, an Error fits any ActionResult<T>.
     */
    class Error(val message: String) : ActionResult<Nothing>()
}

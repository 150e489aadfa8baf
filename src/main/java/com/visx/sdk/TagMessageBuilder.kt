package com.visx.sdk

/**
 * Starts a log message with the tag under its key, followed by [prefix]; the caller appends the
 * rest.
 */
object TagMessageBuilder {
    fun builder(tag: String, key: String, prefix: String): StringBuilder =
        StringBuilder("[").append(key).append('=').append(tag).append("] ").append(prefix)
}

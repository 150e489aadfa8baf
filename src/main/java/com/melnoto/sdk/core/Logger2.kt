package com.melnoto.sdk.core

/**
 * A source of log messages, named by its tag.
 */
interface Logger2 {
    val tag: String
}

/**
 * The tag is read on each access, so it reflects the lambda's current result.
 */
fun Logger2(tag: () -> String): Logger2 = object : Logger2 {
    override val tag: String
        get() = tag()
}

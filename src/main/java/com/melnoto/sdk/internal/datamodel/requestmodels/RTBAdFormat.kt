/*
 * Ad formats, each carrying a single-letter code string value.
 */
package com.melnoto.sdk.internal.datamodel.requestmodels

import java.io.Serializable

internal enum class RTBAdFormat(val value: String) : Serializable {
    VIDEO("v"),
    BANNER("b"),
    NATIVE("n")
}

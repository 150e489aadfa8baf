/*
 * JavaScript support flag, carrying integer code 0 or 1.
 */
package com.melnoto.sdk.internal.datamodel.requestmodels

import java.io.Serializable

internal enum class RTBJsSupport(val value: Int) : Serializable {
    NOT_SUPPORTED(0),
    SUPPORTED(1)
}

/*
 * Serializable contract for types that supply a string key value.
 */
package com.melnoto.sdk.internal.datamodel

import java.io.Serializable

internal interface CodingKey : Serializable {
    fun key(): String
}

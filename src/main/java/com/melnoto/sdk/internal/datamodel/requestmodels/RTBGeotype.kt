/*
 * Geolocation source types, each carrying an integer code from 1 to 3.
 */
package com.melnoto.sdk.internal.datamodel.requestmodels

import java.io.Serializable

internal enum class RTBGeotype(val value: Int) : Serializable {
    GPS(1),
    IP_ADDRESS(2),
    USER_PROVIDED(3)
}

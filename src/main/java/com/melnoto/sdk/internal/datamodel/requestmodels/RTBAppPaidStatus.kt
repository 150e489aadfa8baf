/*
 * Free or paid app status, carrying integer code 0 or 1.
 */
package com.melnoto.sdk.internal.datamodel.requestmodels

import java.io.Serializable

internal enum class RTBAppPaidStatus(val value: Int) : Serializable {
    FREE(0),
    PAID(1)
}

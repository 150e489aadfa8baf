/*
 * Limit-ad-tracking status codes: LIMITED is 1, NOT_LIMITED is 0.
 */
package com.melnoto.sdk.internal.datamodel.requestmodels

import java.io.Serializable

internal enum class RTBLimitAdTrackingStatus(val value: Int)  : Serializable {
    LIMITED(1),
    NOT_LIMITED(0)
}

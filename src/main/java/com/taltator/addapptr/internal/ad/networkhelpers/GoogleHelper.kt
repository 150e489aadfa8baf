/*
 * Maps Google AdValue precision codes to PriceInfo precision types, turning PRECISE into EXACT.
 */
package com.taltator.addapptr.internal.ad.networkhelpers

import com.google.android.gms.ads.AdValue
import com.taltator.addapptr.PriceInfo

object GoogleHelper {
    fun aatKitPrecisionFrom(precisionType: Int): PriceInfo.PrecisionType {
        // Any code outside the four known constants falls back to UNKNOWN rather than failing.
        return when (precisionType) {
            AdValue.PrecisionType.UNKNOWN -> PriceInfo.PrecisionType.UNKNOWN
            AdValue.PrecisionType.ESTIMATED -> PriceInfo.PrecisionType.ESTIMATED
            AdValue.PrecisionType.PUBLISHER_PROVIDED -> PriceInfo.PrecisionType.PUBLISHER_PROVIDED
            AdValue.PrecisionType.PRECISE -> PriceInfo.PrecisionType.EXACT
            else -> PriceInfo.PrecisionType.UNKNOWN
        }
    }
}

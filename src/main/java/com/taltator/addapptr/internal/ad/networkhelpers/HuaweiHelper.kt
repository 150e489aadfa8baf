/*
 * Rebuilds Huawei Ads' global RequestOptions on each call from the current consent state and
 * child-directed flag, starting from the options HwAds already holds.
 */
package com.taltator.addapptr.internal.ad.networkhelpers

import com.huawei.hms.ads.HwAds
import com.huawei.hms.ads.RequestOptions
import com.taltator.addapptr.AdNetwork
import com.taltator.addapptr.NonIABConsent
import com.taltator.addapptr.internal.ConsentHelper
import com.taltator.addapptr.internal.ConsentImplementation
import com.taltator.addapptr.internal.module.ChildNetworkStopList

object HuaweiHelper {
    /**
     * Synchronized so concurrent calls cannot interleave this read-modify-write of the shared
     * options.
     */
    @Synchronized
    fun setRequestOptions(network: AdNetwork) {
        // When consent is required with a version-2 string, that string is passed on and
        // personalised ads are allowed. When consent is required and withheld for this network,
        // nonPersonalizedAd becomes 1; otherwise it is 0.
        val builder: RequestOptions.Builder =
            if (ConsentHelper.isConsentRequired &&
                ConsentHelper.consentStringVersion == ConsentImplementation.ConsentStringVersion.CONSENT_VERSION_2
            ) {
                HwAds.getRequestOptions().toBuilder()
                    .setConsent(ConsentHelper.getConsentString())
                    .setNonPersonalizedAd(0)
            } else if (ConsentHelper.isConsentRequired && ConsentHelper.getConsentForNetwork(network) == NonIABConsent.WITHHELD) {
                HwAds.getRequestOptions().toBuilder()
                    .setNonPersonalizedAd(1)
            } else {
                HwAds.getRequestOptions().toBuilder()
                    .setNonPersonalizedAd(0)
            }
        // Child protection is tagged 1 when child-directed and 0 otherwise, whichever consent
        // branch ran.
        builder.setTagForChildProtection(if (ChildNetworkStopList.isChildDirected) 1 else 0)
        HwAds.setRequestOptions(builder.build())
    }
}

package com.taltator.addapptr.internal.ad.networkhelpers

import android.os.Bundle
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.taltator.addapptr.AdNetwork
import com.taltator.addapptr.NonIABConsent
import com.taltator.addapptr.internal.ConsentHelper
import com.taltator.addapptr.internal.ConsentImplementation
import com.taltator.addapptr.internal.module.GlobalTargetingInformation
import com.taltator.addapptr.internal.module.TargetingInformation

/**
 * Key and request building for Google Ad Manager.
 */
internal object DFPHelper {

    /**
     * The Ad Manager ad unit to load. No child network account is configured in this SDK, so the
     * ad unit path is the key as given.
     */
    fun addChildAccountIdToKey(adId: String): String = adId

    /**
     * The request as AdMob builds it, with the app's publisher-provided id: the request agent, non-personalised ads when the non-IAB
     * consent for DFP is withheld, every targeting keyword, and the content URLs (several before
     * one).
     */
    fun getAdRequest(targetingInformation: TargetingInformation?): AdManagerAdRequest {
        val builder = AdManagerAdRequest.Builder()
        builder.setRequestAgent("gravite")
        GlobalTargetingInformation.publisherProvidedId?.let { builder.setPublisherProvidedId(it) }
        // The non-IAB choice for DFP only matters here when the consent string is not TCF v2. With
        // a v2 string this block is skipped, whatever that choice is.
        if (ConsentHelper.isConsentRequired
            && ConsentHelper.consentStringVersion != ConsentImplementation.ConsentStringVersion.CONSENT_VERSION_2
            && ConsentHelper.getConsentForNetwork(AdNetwork.DFP) === NonIABConsent.WITHHELD
        ) {
            // "npa" set to "1" asks Google for non-personalised ads, and "rdp" set to 1 asks for
            // restricted data processing.
            val extras = Bundle()
            extras.putString("npa", "1")
            extras.putInt("rdp", 1)
            builder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
        }
        if (targetingInformation != null) {
            // Only the values become keywords and the keys are dropped. For example, {"sport":
            // ["ball", "run"], "age": ["30"]} gives the keywords ball, run and 30.
            targetingInformation.keywordTargetingMap?.values.orEmpty().flatten().forEach { builder.addKeyword(it) }
            val multiContentTargetingUrls = targetingInformation.multiContentTargetingUrls
            // The list of neighbouring URLs wins. The single content URL is used only when no list
            // is set.
            if (multiContentTargetingUrls != null) {
                builder.setNeighboringContentUrls(multiContentTargetingUrls)
            } else {
                targetingInformation.contentTargetingUrl?.let { builder.setContentUrl(it) }
            }
        }
        return builder.build()
    }
}

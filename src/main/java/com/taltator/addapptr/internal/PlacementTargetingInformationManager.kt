/*
 * Builds the TargetingInformation for one ad by combining targeting set for this placement with
 * the process-wide values in GlobalTargetingInformation. extractTargetingInfo first asks the open
 * getSpecificTargetingInformation hook for the placement's own data, which subclasses may vary per
 * network. If global targeting is off, that result is returned unchanged. Otherwise the keywords
 * come from the placement, then from global, and are then merged with server-supplied keywords,
 * all gated by the AdController network whitelist. Content URLs fall back from specific to global
 * in the same way.
 */
package com.taltator.addapptr.internal

import com.taltator.addapptr.AdNetwork
import com.taltator.addapptr.internal.ad.Ad
import com.taltator.addapptr.internal.module.GlobalTargetingInformation
import com.taltator.addapptr.internal.module.TargetingInformation

open class PlacementTargetingInformationManager(
    private val placementTargetingInformation: TargetingInformation?
) {

    /**
     * The default ignores the network and returns the constructor value. extractTargetingInfo
     * always goes through this hook, so an override changes both of its paths.
     */
    open fun getSpecificTargetingInformation(network: AdNetwork): TargetingInformation? = placementTargetingInformation

    fun extractTargetingInfo(ad: Ad, useGlobalTargeting: Boolean): TargetingInformation? {
        val specific = getSpecificTargetingInformation(ad.config.network)

        if (useGlobalTargeting) {
            // Do not use keyword targeting if network is beyond whitelist (if there is any)
            val targetingMap = if (AdController.networkWhitelistForTargeting.isEmpty() ||
                    AdController.networkWhitelistForTargeting.contains(ad.config.network)) {
                // A specific map that is empty, not just null, falls through to the global map, so
                // an empty placement map cannot suppress global keywords.
                val keywordTargetingMap =
                    when {
                        !specific?.keywordTargetingMap.isNullOrEmpty() -> specific?.keywordTargetingMap
                        !GlobalTargetingInformation.keywordTargetingMap.isNullOrEmpty() -> GlobalTargetingInformation.keywordTargetingMap
                        else -> null
                    }

                val keywordTargetingFromServer = GlobalTargetingInformation.keywordTargetingFromServer
                // Server keywords are added to the chosen local map rather than replacing it. When
                // no local map exists, the server map is used directly.
                if (!keywordTargetingFromServer.isNullOrEmpty()) {
                    if (keywordTargetingMap.isNullOrEmpty()) {
                        keywordTargetingFromServer
                    } else {
                        // For example, local {a:[x]} and server {a:[y], b:[z]} give {a:[x,y],
                        // b:[z]}. Keys keep local order first, then server-only keys. Values are
                        // concatenated, so duplicates are kept.
                        val combinedTargetingMap = linkedMapOf<String, List<String>>()
                        keywordTargetingMap.keys.union(keywordTargetingFromServer.keys).forEach { key ->
                            val valuesFromKeywordTargetingMap = keywordTargetingMap[key] ?: listOf<String>()
                            val valuesFromKeywordTargetingFromServer = keywordTargetingFromServer[key] ?: listOf<String>()
                            combinedTargetingMap[key] = valuesFromKeywordTargetingMap + valuesFromKeywordTargetingFromServer
                        }
                        combinedTargetingMap
                    }
                } else {
                    keywordTargetingMap
                }
            } else {
                // A network outside a non-empty whitelist gets no keywords at all, neither local
                // nor server. The content URLs below still apply to it.
                null
            }

            // Unlike keywords, only null falls back to global here; an empty specific value is
            // kept.
            val contentUrl =
                specific?.contentTargetingUrl ?: GlobalTargetingInformation.contentTargetingUrl
            val contentUrls =
                specific?.multiContentTargetingUrls ?: GlobalTargetingInformation.multiContentTargetingUrls

            // Null is returned instead of an empty TargetingInformation when nothing at all is
            // set.
            return if (targetingMap == null &&
                contentUrl == null &&
                contentUrls == null) {
                null
            } else {
                TargetingInformation(targetingMap, contentUrl, contentUrls)
            }
        }
        // Without global targeting, the specific info is returned unchanged, with no whitelist
        // check and no server keywords.
        return specific
    }
}

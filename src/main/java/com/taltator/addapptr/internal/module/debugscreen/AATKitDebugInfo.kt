/*
 * Holds one snapshot of the running SDK's state for the debug screen and turns it into readable
 * text, one labelled line per field.
 */
package com.taltator.addapptr.internal.module.debugscreen

import com.taltator.addapptr.AdNetwork

/**
 * What the debug screen shows of the running SDK, read at one moment.
 */
class AATKitDebugInfo(
    val testBundleId: String?,
    val testId: Int?,
    val consentInfo: String?,
    val placementDebugInfo: List<PlacementDebugInfo>,
    val availableAdNetworks: Collection<AdNetwork>,
    val disabledAdNetworks: Collection<AdNetwork>,
    val removedAdNetworks: Collection<AdNetwork>,
    val unsupportedAdNetworks: Collection<AdNetwork>,
    val extraSDKs: Collection<String>,
    val advertisingId: String?,
    val deviceType: String
) {
    /**
     * Joins one labelled line per field with newlines. Each placement shows its name, type, loaded
     * network and loading flag, with an empty loaded network shown as "none". Collections are
     * comma-joined, so an empty one leaves nothing after its label. A null advertising ID reads
     * "Unavailable", while other null fields print "null".
     */
    override fun toString(): String = listOf(
        "Test bundle: $testBundleId",
        "Test ID: $testId",
        "Consent: $consentInfo",
        "Placements: " + placementDebugInfo.joinToString {
            "${it.placementName} (${it.placementType}, loaded: ${it.loadedAdNetworkName.ifEmpty { "none" }}, loading: ${it.isLoadingNewAd})"
        },
        "Available networks: " + availableAdNetworks.joinToString(),
        "Disabled networks: " + disabledAdNetworks.joinToString(),
        "Networks with removed SDKs: " + removedAdNetworks.joinToString(),
        "Unsupported networks: " + unsupportedAdNetworks.joinToString(),
        "SDKs: " + extraSDKs.joinToString(),
        "Advertising ID: ${advertisingId ?: "Unavailable"}",
        "Device type: $deviceType"
    ).joinToString("\n")
}

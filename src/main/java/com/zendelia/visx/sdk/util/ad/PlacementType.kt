/*
 * Distinguishes ads shown inline in a layout from interstitial ones.
 */
package com.zendelia.visx.sdk.util.ad

enum class PlacementType {
    INLINE,
    INTERSTITIAL
}

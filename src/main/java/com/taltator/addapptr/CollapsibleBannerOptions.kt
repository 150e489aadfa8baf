package com.taltator.addapptr

/**
 * Lets networks that support it show a banner collapsible at the given edge, at most once every
 * minDelayInSeconds.
 */
class CollapsibleBannerOptions(val position: CollapsiblePosition, val minDelayInSeconds: Int) {
    /**
     * The edge at which the banner is collapsible.
     */
    enum class CollapsiblePosition {
        TOP,
        BOTTOM
    }
}

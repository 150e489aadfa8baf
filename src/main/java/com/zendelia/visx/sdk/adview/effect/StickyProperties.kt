package com.zendelia.visx.sdk.adview.effect

/**
 * How a sticky ad behaves: [offset] is the exposure in percent at or below which an inline ad
 * turns sticky, [position] is "top", "bottom" or "auto", and [stickyMode] is "auto" (the SDK
 * decides from the exposure) or "manual" (the creative decides). [width] and [height] start as the
 * creative's size.
 */
class StickyProperties(var width: Int, var height: Int) {
    /**
     * With 0, the ad turns sticky only at 0 percent exposure.
     */
    var offset = 0
    var position = "auto"
    var stickyMode = "auto"
}

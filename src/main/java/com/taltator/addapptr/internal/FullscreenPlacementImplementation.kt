/*
 * The plain fullscreen placement, whose one listener fills the three listener roles of its base.
 */
package com.taltator.addapptr.internal

import com.taltator.addapptr.AdType
import com.taltator.addapptr.FullscreenPlacement
import com.taltator.addapptr.FullscreenPlacementListener

internal class FullscreenPlacementImplementation(name: String) :
    FullscreenPlacementBase(name, AdType.FULLSCREEN), FullscreenPlacement {

    /**
     * Reading back casts the display listener, so it is null unless a FullscreenPlacementListener
     * was set.
     */
    override var listener: FullscreenPlacementListener?
        get() = displayListener as? FullscreenPlacementListener
        set(listener) {
            displayListener = listener
            haveAdListener = listener
            noAdListener = listener
        }

    override val placementType = "FullscreenPlacement"
}

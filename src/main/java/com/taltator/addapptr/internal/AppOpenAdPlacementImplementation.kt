package com.taltator.addapptr.internal

import com.taltator.addapptr.AdType
import com.taltator.addapptr.AppOpenAdPlacement
import com.taltator.addapptr.AppOpenPlacementListener

/**
 * A fullscreen ad shown when the app opens; it takes fullscreen ad configs.
 */
internal class AppOpenAdPlacementImplementation(name: String) :
    FullscreenPlacementBase(name, AdType.FULLSCREEN), AppOpenAdPlacement {

    /**
     * The one listener serves for display, have-ad and no-ad; the getter returns it only when it
     * is an app-open listener.
     */
    override var listener: AppOpenPlacementListener?
        get() = displayListener as? AppOpenPlacementListener
        set(listener) {
            displayListener = listener
            haveAdListener = listener
            noAdListener = listener
        }

    override val placementType = "AppOpenAdPlacement"
}

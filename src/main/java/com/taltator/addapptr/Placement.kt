package com.taltator.addapptr

/**
 * A named place in the app where ads are shown.
 */
interface Placement {
    /**
     * Listeners get the placement back, so callbacks can tell placements apart by this name.
     */
    val name: String
}

package com.taltator.addapptr

/**
 * The kind of ad a placement shows and an ad config is meant for.
 */
enum class AdType {
    BANNER,
    FULLSCREEN,
    /**
     * Kept apart from FULLSCREEN, since rewarded placements have a listener of their own.
     */
    REWARDED,
    NATIVE
}

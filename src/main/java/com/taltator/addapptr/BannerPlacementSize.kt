package com.taltator.addapptr

/**
 * The sizes a sticky banner placement can be created with.
 */
enum class BannerPlacementSize(private val placementSize: BannerSize) {
    /**
     * Only these four sizes can make a sticky placement; MultipleSizes and the other sizes can't.
     */
    Banner320x53(BannerSize.Banner320x53),
    Banner320x50(BannerSize.Banner320x50),
    Banner300x250(BannerSize.Banner300x250),
    Banner768x90(BannerSize.Banner768x90);

    fun getPlacementSize(): BannerSize = placementSize
}

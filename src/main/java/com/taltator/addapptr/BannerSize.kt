package com.taltator.addapptr

/**
 * Banner sizes in dp. MultipleSizes stands for placements that take banners of any size.
 */
enum class BannerSize(val width: Int, val height: Int) {
    Banner320x53(320, 53),
    Banner320x50(320, 50),
    Banner320x100(320, 100),
    Banner300x250(300, 250),
    Banner468x60(468, 60),
    Banner768x90(768, 90),
    /**
     * 0 x 0 is no real size: it marks placements that take banners of any size.
     */
    MultipleSizes(0, 0)
}

package com.taltator.addapptr

/**
 * @property inlineBannerMaxHeight Maximum height of inline adaptive banners, in dp.
 */
class DFPOptions(val inlineBannerMaxHeight: Int?)

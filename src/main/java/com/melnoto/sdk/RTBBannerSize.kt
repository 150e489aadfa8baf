package com.melnoto.sdk

/**
 * The banner sizes the SDK requests, in dp.
 */
enum class RTBBannerSize(val width: Int, val height: Int) {
    /**
     * Width comes before height: banner300x250 is 300 wide and 250 high.
     */
    banner320x50(320, 50),
    banner300x250(300, 250),
    banner728x90(728, 90)
}

/*
 * Groups SuperAwesome settings per ad format. Banner, interstitial and rewarded video options all
 * inherit the parental gate and bumper page fields from NetworkOptions. The two fullscreen formats
 * also share close button and orientation settings through InterstitialNetworkOption. Every field
 * starts as null.
 */
package com.taltator.addapptr

import android.graphics.drawable.Drawable

/**
 * Options per ad format; a null option leaves the network's default.
 */
class SuperAwesomeOptions(
    val bannerOptions: BannerOptions?,
    val interstitialAdOptions: InterstitialAdOptions?,
    val rewardedVideoOptionsOptions: RewardedVideoOptions?
) {
    enum class CloseButtonState {
        ENABLED,
        ENABLED_NO_DELAY,
        DISABLED
    }

    enum class Orientation {
        ANY,
        PORTRAIT,
        LANDSCAPE
    }

    abstract class NetworkOptions {
        var parentalGateEnabled: Boolean? = null
        var bumperPageEnabled: Boolean? = null
        var bumperPageCustomAppName: String? = null
        var bumperPageLogo: Drawable? = null
    }

    /**
     * Both fullscreen option classes implement this, so code can read the close button state and
     * orientation without knowing which of the two it holds.
     */
    interface InterstitialNetworkOption {
        var closeButtonState: CloseButtonState?
        var orientation: Orientation?
    }

    class BannerOptions : NetworkOptions() {
        var isBackgroundTransparent: Boolean? = null
    }

    class InterstitialAdOptions : NetworkOptions(), InterstitialNetworkOption {
        override var closeButtonState: CloseButtonState? = null
        override var orientation: Orientation? = null
    }

    class RewardedVideoOptions : NetworkOptions(), InterstitialNetworkOption {
        override var closeButtonState: CloseButtonState? = null
        override var orientation: Orientation? = null
        var closeButtonAtEnd: Boolean? = null
        var smallClickEnabled: Boolean? = null
        var closeButtonWarningEnabled: Boolean? = null
    }
}

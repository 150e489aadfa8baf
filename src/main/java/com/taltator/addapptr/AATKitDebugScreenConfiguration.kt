package com.taltator.addapptr

import android.graphics.drawable.Drawable

/**
 * What the debug screen shows: its logo and title, and which sections. Every section is shown
 * unless switched off.
 */
class AATKitDebugScreenConfiguration(var appLogoDrawable: Drawable?, var title: String?) {
    /**
     * How the logo is aligned; Left unless set.
     */
    enum class AATKitShakeScreenLogoAlignment {
        Left,
        Center,
        Right
    }

    /**
     * A drawable resource id, as an alternative to appLogoDrawable.
     */
    var appLogoFromResources: Int? = null
    var logoAlignment = AATKitShakeScreenLogoAlignment.Left
    var showBundleId = true
    var showTestMode = true
    var showConsent = true
    var showLoadedAndLoadingAds = true
    var showAvailableNetworks = true
    var showDisabledNetworks = true
    var showRemovedNetworkSDKs = true
    var showUnsupportedNetworks = true
    var showExtraSDKs = true
    var showAdvertisingId = true
    var showDeviceType = true
}

/*
 * Answers two independent questions. The first is whether the app has switched a network off, held
 * in an in-memory set where every network starts enabled. The second is whether a network's SDK is
 * linked in, found by looking up a known class of that SDK by name.
 */
package com.taltator.addapptr.internal

import com.taltator.addapptr.AdNetwork

/**
 * Which networks the app has switched off, and which network SDKs are linked in.
 */
internal object SupportedNetworks {
    /**
     * A class of each network's SDK; a network without one here has no SDK in this build.
     */
    private val sdkClasses = mapOf(
        AdNetwork.ADMOB to "com.google.android.gms.ads.MobileAds",
        AdNetwork.RTB2 to "com.google.android.gms.ads.MobileAds",
        AdNetwork.DFP to "com.google.android.gms.ads.MobileAds",
        AdNetwork.DFPDIRECT to "com.google.android.gms.ads.MobileAds",
        AdNetwork.AMAZONHB to "com.amazon.device.ads.AdRegistration",
        AdNetwork.APPLOVIN to "com.applovin.sdk.AppLovinSdk",
        AdNetwork.APPLOVINMAX to "com.applovin.sdk.AppLovinSdk",
        AdNetwork.APPNEXUS to "com.appnexus.opensdk.SDKSettings",
        AdNetwork.BLUESTACK to "com.mngads.MNGAdsFactory",
        AdNetwork.CRITEOSDK to "com.criteo.publisher.Criteo",
        AdNetwork.FEEDAD to "com.zalnenor.android.FeedAd",
        AdNetwork.GRAVITERTB to "com.melnoto.sdk.RTBSDKManager",
        AdNetwork.ADMOBBIDDING to "com.melnoto.sdk.RTBSDKManager",
        AdNetwork.HUAWEI to "com.huawei.hms.ads.HwAds",
        AdNetwork.INMOBI to "com.inmobi.sdk.InMobiSdk",
        AdNetwork.IRONSOURCENEW to "com.ironsource.mediationsdk.utils.IronSourceUtils",
        AdNetwork.KIDOZ to "com.kidoz.sdk.api.Kidoz",
        AdNetwork.MINTEGRAL to "com.mbridge.msdk.MBridgeSDK",
        AdNetwork.OGURY to "com.ogury.sdk.Ogury",
        AdNetwork.SMAATO to "com.smaato.sdk.core.SmaatoSdk",
        AdNetwork.SMARTAD to "com.smartadserver.android.library.headerbidding.SASBiddingManager",
        AdNetwork.SMARTADSERVERDIRECT to "com.smartadserver.android.library.headerbidding.SASBiddingManager",
        AdNetwork.SUPERAWESOME to "tv.superawesome.sdk.publisher.SAVideoAd",
        AdNetwork.TEADS to "tv.teads.sdk.TeadsSDK",
        AdNetwork.VUNGLE2 to "com.vungle.ads.VungleAds",
        AdNetwork.YOC to "com.zendelia.visx.sdk.VisxAdSDKManager"
    )

    private val disabledNetworks = mutableSetOf<AdNetwork>()

    /**
     * A network is enabled unless setNetworkEnabled(network, false) has been called for it.
     */
    fun isNetworkEnabled(network: AdNetwork): Boolean = network !in disabledNetworks

    fun setNetworkEnabled(network: AdNetwork, enabled: Boolean) {
        // Both branches are set operations, so repeated calls change nothing.
        if (enabled) disabledNetworks.remove(network) else disabledNetworks.add(network)
    }

    /**
     * A network not in the map gives false without a lookup; networks that share a class are
     * always present or absent together.
     */
    fun hasSDKForNetwork(network: AdNetwork): Boolean = sdkClasses[network]?.let {
        try {
            // false for initialize: the class is found without running its static initializers,
            // through this SDK's own class loader.
            Class.forName(it, false, SupportedNetworks::class.java.classLoader)
            true
        } catch (e: ClassNotFoundException) {
            false
        }
    } ?: false
}

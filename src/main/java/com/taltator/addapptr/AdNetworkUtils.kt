/*
 * Looks up the version string of the third-party SDK behind an ad network, or returns null when it
 * cannot be had. The single method first asks SupportedNetworks whether the network has an SDK. It
 * then either calls that SDK's own version accessor or returns a fixed string kept here. Any
 * Throwable raised while querying is logged through Logger and turned into null, so callers never
 * get an exception from this lookup.
 */
package com.taltator.addapptr

import com.amazon.device.ads.AdRegistration
import com.applovin.sdk.AppLovinSdk
import com.appnexus.opensdk.SDKSettings
import com.criteo.publisher.Criteo
import com.google.android.gms.ads.MobileAds
import com.huawei.hms.ads.HwAds
import com.inmobi.sdk.InMobiSdk
import com.taltator.addapptr.internal.SupportedNetworks
import com.taltator.addapptr.internal.module.Logger
import com.ironsource.mediationsdk.utils.IronSourceUtils
import com.ogury.sdk.Ogury
import com.melnoto.sdk.RTBSDKManager
import com.smaato.sdk.core.SmaatoSdk
import java.util.Locale
import tv.teads.sdk.TeadsSDK

internal object AdNetworkUtils {
    fun getSDKVersionName(adNetwork: AdNetwork): String? {
        // This check runs first, so no SDK class is touched for a network that SupportedNetworks
        // reports as having no SDK.
        if (!SupportedNetworks.hasSDKForNetwork(adNetwork)) {
            return null
        }
        return try {
            // The when is an expression with no else branch, so it must list every AdNetwork value
            // for the code to compile.
            when (adNetwork) {
                AdNetwork.ADMOB,
                AdNetwork.RTB2,
                AdNetwork.DFP,
                AdNetwork.DFPDIRECT ->
                    MobileAds.getVersion().run {
                            // Locale.US keeps the digits ASCII; for example, major 22, minor 6 and
                            // micro 0 give "22.6.0".
                            String.format(
                                Locale.US,
                                "%d.%d.%d",
                                majorVersion,
                                minorVersion,
                                microVersion
                            )
                        }
                AdNetwork.AMAZONHB -> {
                    // the SDK version is the third '-'-separated part of the version string
                    val arr = AdRegistration.getVersion().split('-')
                    // For example, "a-b-1.2.3" splits into three parts and gives "1.2.3", while a
                    // string with fewer than three parts gives null instead of an index error.
                    if (arr.size >= 3) arr[2] else null
                }
                AdNetwork.APPLOVIN,
                AdNetwork.APPLOVINMAX ->
                    AppLovinSdk.VERSION
                AdNetwork.APPNEXUS ->
                    SDKSettings.getSDKVersion()
                // Literal strings like this are returned exactly as written and are not read from
                // the SDK at runtime.
                AdNetwork.BLUESTACK ->
                    "4.1.4"
                AdNetwork.CRITEOSDK ->
                    Criteo.getVersion()
                AdNetwork.EMPTY -> null
                AdNetwork.FACEBOOK -> "6.17.0"
                AdNetwork.FEEDAD -> "1.6.0"
                AdNetwork.HUAWEI ->
                    HwAds.getSDKVersion()
                AdNetwork.INMOBI ->
                    InMobiSdk.getVersion()
                AdNetwork.IRONSOURCENEW ->
                    IronSourceUtils.getSDKVersion()
                AdNetwork.MINTEGRAL -> "16.7.71"
                AdNetwork.KIDOZ -> "9.1.2"
                AdNetwork.OGURY ->
                    Ogury.getSdkVersion()
                AdNetwork.PUBNATIVE -> "3.0.2"
                AdNetwork.SMAATO ->
                    SmaatoSdk.getVersion()
                AdNetwork.SMARTAD,
                AdNetwork.SMARTADSERVERDIRECT ->
                    "7.24.0"
                AdNetwork.TAPPX ->
                    "4.1.3"
                AdNetwork.TEADS ->
                    TeadsSDK.getSdkVersion()
                AdNetwork.UNITY ->
                    "4.12.0"
                AdNetwork.YOC ->
                    "4.1.2"
                AdNetwork.VUNGLE2 ->
                    "7.3.2"
                AdNetwork.GRAVITERTB,
                AdNetwork.ADMOBBIDDING ->
                    RTBSDKManager.getSdkVersion()
                AdNetwork.SUPERAWESOME -> "9.3.2"
            }
        } catch (t: Throwable) {
            Logger.error(
                this,
                "Error checking network SDK version for $adNetwork",
                t
            )
            // After logging, null is returned, the same result as for a network without an SDK.
            null
        }
    }
}

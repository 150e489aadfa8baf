package com.taltator.addapptr.internal.ad

import com.taltator.addapptr.AdNetwork
import com.taltator.addapptr.AdType

/**
 * Makes the network adapter for a network and ad type. Adapters are found by class name, so a
 * network whose adapter is not in the build is simply not served.
 */
internal object AdFactory {
    private const val PACKAGE = "com.taltator.addapptr.internal.ad"

    private val adapters: Map<AdType, Map<AdNetwork, String>> = mapOf(
        AdType.BANNER to mapOf(
            AdNetwork.BLUESTACK to "banners.BluestackBanner",
            AdNetwork.GRAVITERTB to "banners.GraviteRTBBanner",
            AdNetwork.KIDOZ to "banners.KidozBanner",
            AdNetwork.MINTEGRAL to "banners.MintegralBanner",
            AdNetwork.SUPERAWESOME to "banners.SuperAwesomeBanner"
        ),
        AdType.FULLSCREEN to mapOf(
            AdNetwork.GRAVITERTB to "fullscreens.GraviteRTBFullscreen",
            AdNetwork.KIDOZ to "fullscreens.KidozFullscreen",
            AdNetwork.MINTEGRAL to "fullscreens.MintegralFullscreen",
            AdNetwork.SUPERAWESOME to "fullscreens.SuperAwesomeFullscreen"
        ),
        AdType.REWARDED to mapOf(
            AdNetwork.ADMOB to "rewardedvideos.AdMobRewardedVideo",
            AdNetwork.DFP to "rewardedvideos.DFPRewardedVideo",
            AdNetwork.DFPDIRECT to "rewardedvideos.DFPRewardedVideo",
            AdNetwork.APPLOVINMAX to "rewardedvideos.AppLovinMaxRewardedVideo",
            AdNetwork.BLUESTACK to "rewardedvideos.BluestackRewardedVideo",
            AdNetwork.INMOBI to "rewardedvideos.InMobiRewardedVideo",
            AdNetwork.KIDOZ to "rewardedvideos.KidozRewardedVideo",
            AdNetwork.MINTEGRAL to "rewardedvideos.MintegralRewardedVideo",
            AdNetwork.OGURY to "rewardedvideos.OguryRewardedVideo",
            AdNetwork.SMARTAD to "rewardedvideos.SmartAdServerRewardedVideo",
            AdNetwork.SMARTADSERVERDIRECT to "rewardedvideos.SmartAdServerRewardedVideo",
            AdNetwork.SUPERAWESOME to "rewardedvideos.SuperAwesomeRewardedVideo",
            AdNetwork.VUNGLE2 to "rewardedvideos.VungleRewardedVideo"
        )
    )

    fun canCreate(network: AdNetwork, adType: AdType): Boolean = adapterClass(network, adType) != null

    fun create(network: AdNetwork, adType: AdType): Ad? =
        adapterClass(network, adType)?.getDeclaredConstructor()?.newInstance() as Ad?

    private fun adapterClass(network: AdNetwork, adType: AdType): Class<*>? {
        val name = adapters[adType]?.get(network) ?: return null
        return try {
            Class.forName("$PACKAGE.$name")
        } catch (e: ClassNotFoundException) {
            null
        } catch (e: LinkageError) {
            null
        }
    }
}

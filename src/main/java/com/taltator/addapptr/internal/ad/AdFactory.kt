/*
 * Makes network adapters from a table keyed by ad type and then by network. canCreate only checks
 * the table, and create builds a new adapter per call or returns null. Some networks share one
 * adapter class.
 */
package com.taltator.addapptr.internal.ad

import com.taltator.addapptr.AdNetwork
import com.taltator.addapptr.AdType
import com.taltator.addapptr.internal.ad.banners.BluestackBanner
import com.taltator.addapptr.internal.ad.banners.GraviteRTBBanner
import com.taltator.addapptr.internal.ad.banners.KidozBanner
import com.taltator.addapptr.internal.ad.banners.MintegralBanner
import com.taltator.addapptr.internal.ad.banners.SuperAwesomeBanner
import com.taltator.addapptr.internal.ad.fullscreens.GraviteRTBFullscreen
import com.taltator.addapptr.internal.ad.fullscreens.KidozFullscreen
import com.taltator.addapptr.internal.ad.fullscreens.MintegralFullscreen
import com.taltator.addapptr.internal.ad.fullscreens.SuperAwesomeFullscreen
import com.taltator.addapptr.internal.ad.rewardedvideos.AdMobRewardedVideo
import com.taltator.addapptr.internal.ad.rewardedvideos.AppLovinMaxRewardedVideo
import com.taltator.addapptr.internal.ad.rewardedvideos.BluestackRewardedVideo
import com.taltator.addapptr.internal.ad.rewardedvideos.DFPRewardedVideo
import com.taltator.addapptr.internal.ad.rewardedvideos.InMobiRewardedVideo
import com.taltator.addapptr.internal.ad.rewardedvideos.KidozRewardedVideo
import com.taltator.addapptr.internal.ad.rewardedvideos.MintegralRewardedVideo
import com.taltator.addapptr.internal.ad.rewardedvideos.OguryRewardedVideo
import com.taltator.addapptr.internal.ad.rewardedvideos.SmartAdServerRewardedVideo
import com.taltator.addapptr.internal.ad.rewardedvideos.SuperAwesomeRewardedVideo
import com.taltator.addapptr.internal.ad.rewardedvideos.VungleRewardedVideo

/**
 * Makes the network adapter for a network and ad type.
 */
internal object AdFactory {
    /**
     * Holds constructor references, so each lookup that is invoked makes a fresh Ad. Only BANNER,
     * FULLSCREEN and REWARDED have entries; any other ad type finds nothing.
     */
    private val adapters: Map<AdType, Map<AdNetwork, () -> Ad>> = mapOf(
        AdType.BANNER to mapOf(
            AdNetwork.BLUESTACK to ::BluestackBanner,
            AdNetwork.GRAVITERTB to ::GraviteRTBBanner,
            AdNetwork.KIDOZ to ::KidozBanner,
            AdNetwork.MINTEGRAL to ::MintegralBanner,
            AdNetwork.SUPERAWESOME to ::SuperAwesomeBanner
        ),
        AdType.FULLSCREEN to mapOf(
            AdNetwork.GRAVITERTB to ::GraviteRTBFullscreen,
            AdNetwork.KIDOZ to ::KidozFullscreen,
            AdNetwork.MINTEGRAL to ::MintegralFullscreen,
            AdNetwork.SUPERAWESOME to ::SuperAwesomeFullscreen
        ),
        AdType.REWARDED to mapOf(
            AdNetwork.ADMOB to ::AdMobRewardedVideo,
            AdNetwork.DFP to ::DFPRewardedVideo,
            AdNetwork.DFPDIRECT to ::DFPRewardedVideo,
            AdNetwork.APPLOVINMAX to ::AppLovinMaxRewardedVideo,
            AdNetwork.BLUESTACK to ::BluestackRewardedVideo,
            AdNetwork.INMOBI to ::InMobiRewardedVideo,
            AdNetwork.KIDOZ to ::KidozRewardedVideo,
            AdNetwork.MINTEGRAL to ::MintegralRewardedVideo,
            AdNetwork.OGURY to ::OguryRewardedVideo,
            AdNetwork.SMARTAD to ::SmartAdServerRewardedVideo,
            AdNetwork.SMARTADSERVERDIRECT to ::SmartAdServerRewardedVideo,
            AdNetwork.SUPERAWESOME to ::SuperAwesomeRewardedVideo,
            AdNetwork.VUNGLE2 to ::VungleRewardedVideo
        )
    )

    /**
     * "== true" turns a missing ad type, whose lookup gives null, into false.
     */
    fun canCreate(network: AdNetwork, adType: AdType): Boolean = adapters[adType]?.containsKey(network) == true

    /**
     * Null when the type or the network has no entry, e.g. a network listed only under REWARDED
     * asked for as BANNER; otherwise a new, unloaded adapter that the caller must load.
     */
    fun create(network: AdNetwork, adType: AdType): Ad? = adapters[adType]?.get(network)?.invoke()
}

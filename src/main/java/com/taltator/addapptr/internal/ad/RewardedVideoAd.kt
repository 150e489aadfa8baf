/*
 * Marks rewarded fullscreen ads; it adds nothing to FullscreenAd.
 */
package com.taltator.addapptr.internal.ad

abstract class RewardedVideoAd : FullscreenAd()

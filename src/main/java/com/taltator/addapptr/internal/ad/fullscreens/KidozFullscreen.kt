/*
 * Initializes the SDK through KidozHelper, then loads an InterstitialAd whose callback stores the
 * delivered ad in kidozInterstitial and reports load, failure and display to the listener.
 * showInternal works only on that stored ad, so nothing can be shown until the load callback has
 * run.
 */
package com.taltator.addapptr.internal.ad.fullscreens

import android.app.Activity
import com.taltator.addapptr.internal.ad.FullscreenAd
import com.taltator.addapptr.internal.ad.networkhelpers.KidozHelper
import com.taltator.addapptr.internal.module.ActionResult
import com.kidoz.sdk.api.ads.fullscreen.interstitial.InterstitialAd
import com.kidoz.sdk.api.ads.fullscreen.interstitial.InterstitialAdCallback
import com.kidoz.sdk.api.general.KidozError

internal class KidozFullscreen : FullscreenAd() {

    private var kidozInterstitial: InterstitialAd? = null

    override fun showInternal(): Boolean {
        return kidozInterstitial?.let {
            // Compared with true because isLoaded is nullable; the returns leave showInternal
            // directly, so the ?: false applies only when no ad is stored.
            if (it.isLoaded == true) {
                kidozInterstitial?.show()
                return true
            }
            return false
        } ?: false
    }

    override fun loadInternal(
        activity: Activity,
        adId: String,
        waterfallId: String
    ): Boolean =
        when (val res = KidozHelper.initialize(activity, adId)) {
            is ActionResult.Error -> {
                notifyListenerThatAdFailedToLoad(res.message)
                false
            }
            is ActionResult.Success -> {
                // The ad object is not returned here; it arrives later in onAdLoaded.
                InterstitialAd.load(
                    activity,
                    createInterstitialAdCallback()
                )
                true
            }
        }

    override fun unloadInternal() {
        kidozInterstitial = null
    }

    private fun createInterstitialAdCallback(): InterstitialAdCallback =
        object : InterstitialAdCallback {
            override fun onAdLoaded(ad: InterstitialAd?) {
                kidozInterstitial = ad
                notifyListenerThatAdWasLoaded()
            }

            override fun onAdFailedToLoad(error: KidozError?) {
                // Falls back to a fixed message when the error or its message is null.
                notifyListenerThatAdFailedToLoad(error?.message ?: "Kidoz load failed")
            }

            override fun onAdShown(p0: InterstitialAd?) {
                notifyListenerPauseForAd()
                notifyListenerThatAdIsShown()
            }

            // Close, show failure and impression events reach no listener.
            override fun onAdClosed(p0: InterstitialAd?) {}
            override fun onAdFailedToShow(error: KidozError?) {}
            override fun onAdImpression() {}
        }
}

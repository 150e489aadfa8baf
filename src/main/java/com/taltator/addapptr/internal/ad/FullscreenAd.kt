package com.taltator.addapptr.internal.ad

import android.app.Activity

import com.taltator.addapptr.AATKitReward
import com.taltator.addapptr.internal.config.AdConfig

abstract class FullscreenAd : Ad() {

    var isMuteVideoAds = false
        internal set

    private var shownReported = false

    protected abstract fun loadInternal(activity: Activity, adId: String, waterfallId: String): Boolean

    protected abstract fun showInternal(): Boolean

    /**
     * Whether clicks and rewards stop reaching the placement once the ad is dismissed.
     */
    protected open fun shouldClearInteractionListener(): Boolean = true

    internal fun load(activity: Activity, config: AdConfig, waterfallId: String, listener: Listener) {
        // Same order as banners, so a result reported during loadInternal is not dropped.
        prepareLoad(activity, config, listener)
        finishLoadStart(loadInternal(activity, config.adId, waterfallId))
    }

    internal fun show(): Boolean {
        // An ad that is loading, failed or unloaded returns false without asking the network.
        if (!isLoaded) return false
        // Reset for every show, so each show counts one impression.
        shownReported = false
        return showInternal()
    }

    /**
     * Counts the impression, once for each show.
     */
    protected fun notifyListenerThatAdIsShown() {
        synchronized(this) {
            if (shownReported) return
            shownReported = true
        }
        post { listener?.onAdShown(this) }
    }

    /**
     * For networks that tell of the dismissal themselves: the end of the pause, unless resume
     * already reported it.
     */
    protected fun fallbackNotifyListenerThatAdWasDismissed() {
        notifyResumeAfterAd()
    }

    protected fun notifyListenerThatUserEarnedIncentive(reward: AATKitReward?) {
        post { interactionListener?.onUserEarnedIncentive(this, reward) }
    }

    override fun onResumedAfterAd() {
        // Runs behind notifications posted before, so a reward reported before the resume still
        // arrives.
        if (shouldClearInteractionListener()) {
            interactionListener = null
        }
    }
}

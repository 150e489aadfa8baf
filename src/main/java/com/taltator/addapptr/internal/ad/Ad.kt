package com.taltator.addapptr.internal.ad

import android.app.Activity
import android.os.Handler
import android.os.Looper

import com.taltator.addapptr.AATKitNetworkImpression
import com.taltator.addapptr.AATKitReward
import com.taltator.addapptr.PriceInfo
import com.taltator.addapptr.internal.SupplyChainData
import com.taltator.addapptr.internal.config.AdConfig
import com.taltator.addapptr.internal.module.TargetingInformation

/**
 * One ad of one network, made from one ad config. The network adapters extend its kinds and report
 * through the notify methods, from any thread; the placement hears of it on the main thread, once
 * per load result, and not at all after unload.
 */
abstract class Ad {

    class Price(val priceCPM: Double, val currency: PriceInfo.Currency)

    fun interface ExpirationListener {
        fun onAdExpired()
    }

    /**
     * The placement's side of an ad.
     */
    internal interface Listener {
        fun onAdLoaded(ad: Ad)
        fun onAdFailedToLoad(ad: Ad, reason: String?)
        fun onAdFailedToShow(ad: Ad, reason: String?)
        fun onPauseForAd(ad: Ad)
        fun onResumeAfterAd(ad: Ad)
        fun onAdShown(ad: Ad)
        fun onAdClicked(ad: Ad)
        fun onNetworkImpression(ad: Ad, impression: AATKitNetworkImpression)
        fun onUserEarnedIncentive(ad: Ad, reward: AATKitReward?)
    }

    /**
     * NEW until prepareLoad; LOADING ends in LOADED or FAILED; UNLOADED is final.
     */
    private enum class State { NEW, LOADING, LOADED, FAILED, UNLOADED }

    lateinit var activity: Activity
        internal set
    lateinit var config: AdConfig
        internal set
    var targetingInformation: TargetingInformation? = null
        internal set
    var supplyChainData: SupplyChainData? = null
        internal set

    /**
     * Every notification is posted to the main looper, whatever thread the adapter reports on.
     */
    protected val handler = Handler(Looper.getMainLooper())

    /**
     * Hears of the load, of display and of the impression.
     */
    internal var listener: Listener? = null

    /**
     * Hears of clicks, rewards and network impressions of the ad being shown.
     */
    internal var interactionListener: Listener? = null

    private var state = State.NEW
    private var pausedForAd = false
    /**
     * Reports a failed load like any other unless a load result removes it first.
     */
    private val loadTimeout = Runnable { notifyListenerThatAdFailedToLoad("Load timed out") }

    internal open fun getPrice(): Price? = null
    internal open fun getBidderName(): String? = null
    internal open fun getConfigForReporting(): AdConfig? = config

    open fun pause() {}

    /**
     * The app's activity is back; an ad the app was paused for is over.
     */
    open fun resume(activity: Activity) {
        this.activity = activity
        notifyResumeAfterAd()
    }

    val isLoaded: Boolean
        get() = state == State.LOADED

    /**
     * Sets what every load needs; the kind's load then calls its loadInternal through
     * [finishLoadStart].
     */
    internal fun prepareLoad(activity: Activity, config: AdConfig, listener: Listener) {
        this.activity = activity
        this.config = config
        this.listener = listener
        // Both start as the placement; a fullscreen kind may drop the interaction listener after
        // dismissal.
        interactionListener = listener
        state = State.LOADING
        // Started before loadInternal runs, so an adapter that never answers fails after 30
        // seconds.
        handler.postDelayed(loadTimeout, LOAD_TIMEOUT_MILLIS)
    }

    /**
     * loadInternal returning false is a failed load, whether or not the adapter reported it.
     */
    internal fun finishLoadStart(started: Boolean) {
        // A network that reported its own failure before returning false is not reported twice:
        // the state guard drops the second report.
        if (!started) {
            notifyListenerThatAdFailedToLoad("The network could not start loading")
        }
    }

    internal fun unload() {
        // Only the first unload runs unloadInternal; later calls return here.
        synchronized(this) {
            if (state == State.UNLOADED) return
            state = State.UNLOADED
        }
        handler.removeCallbacks(loadTimeout)
        // Cleared after the state change; post checks the state too, so notifications already
        // queued are dropped.
        listener = null
        interactionListener = null
        unloadInternal()
    }

    protected abstract fun unloadInternal()

    protected fun notifyListenerThatAdWasLoaded() {
        synchronized(this) {
            // A success after a failure, timeout or unload, or a second success, is ignored.
            if (state != State.LOADING) return
            state = State.LOADED
        }
        handler.removeCallbacks(loadTimeout)
        post { listener?.onAdLoaded(this) }
    }

    /**
     * While loading, the load has failed; once loaded, showing it has.
     */
    protected fun notifyListenerThatAdFailedToLoad(reason: String?) {
        // E.g. a timeout after a load failed finds FAILED and reports nothing.
        val wasLoaded = synchronized(this) {
            when (state) {
                State.LOADING -> {
                    state = State.FAILED
                    false
                }
                // Stays LOADED: a failure after the load is a failure to show.
                State.LOADED -> true
                else -> return
            }
        }
        if (wasLoaded) {
            post { listener?.onAdFailedToShow(this, reason) }
        } else {
            handler.removeCallbacks(loadTimeout)
            post { listener?.onAdFailedToLoad(this, reason) }
        }
    }

    protected fun notifyListenerThatAdWasClicked() {
        // Sent to the interaction listener, so clicks stop once a fullscreen kind clears it.
        post { interactionListener?.onAdClicked(this) }
    }

    protected fun notifyListenerPauseForAd() {
        synchronized(this) {
            // One pause report until the matching resume; none after unload.
            if (pausedForAd || state == State.UNLOADED) return
            pausedForAd = true
        }
        post { listener?.onPauseForAd(this) }
    }

    protected fun notifyListenerNetworkImpression(impression: AATKitNetworkImpression) {
        post { interactionListener?.onNetworkImpression(this, impression) }
    }

    /**
     * Reports the end of a pause for this ad, once for each pause.
     */
    internal fun notifyResumeAfterAd() {
        synchronized(this) {
            // With no reported pause there is nothing to end, so repeated resumes report once.
            if (!pausedForAd) return
            pausedForAd = false
        }
        post {
            listener?.onResumeAfterAd(this)
            onResumedAfterAd()
        }
    }

    /**
     * Runs after the placement heard of the end of the pause, behind notifications posted before.
     */
    internal open fun onResumedAfterAd() {}

    internal fun post(notification: () -> Unit) {
        handler.post {
            // The state is checked when the notification runs, not when posted, so an unload in
            // between drops it.
            if (state != State.UNLOADED) notification()
        }
    }

    private companion object {
        const val LOAD_TIMEOUT_MILLIS = 30000L
    }
}

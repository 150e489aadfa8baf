package com.taltator.addapptr

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout

import com.taltator.addapptr.internal.ad.Ad
import com.taltator.addapptr.internal.ad.BannerAd

/**
 * Holds one loaded banner. Its impression counts when it first shows in a window. A banner still
 * waiting to be used expires after an hour; its expiration listener is then told.
 */
class BannerPlacementLayout internal constructor(
    context: Context,
    internal val ad: BannerAd,
    private val onFirstShown: () -> Unit
) : FrameLayout(context) {
    var expirationListener: Ad.ExpirationListener? = null
    private var shown = false

    /**
     * Main looper, so the expiration listener is called on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val expiration = Runnable { expirationListener?.onAdExpired() }

    init {
        // The hour (3,600,000 ms) runs from construction, not from showing; only destroy cancels
        // it.
        handler.postDelayed(expiration, EXPIRATION_MILLIS)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Reattaching, for example after a move to another parent, does not count a second
        // impression.
        if (!shown) {
            shown = true
            onFirstShown()
        }
    }

    /**
     * Takes the banner out of its parent and unloads its ad.
     */
    fun destroy() {
        // Cancelled first so the expiration listener is never called for a destroyed banner.
        handler.removeCallbacks(expiration)
        expirationListener = null
        (parent as? ViewGroup)?.removeView(this)
        removeAllViews()
        ad.unload()
    }

    private companion object {
        const val EXPIRATION_MILLIS = 60L * 60 * 1000
    }
}

package com.zendelia.visx.sdk.adview.container

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.zendelia.visx.sdk.adview.effect.UnderstitialHandler

/**
 * Holds the ad's web view (id 50) and its close region. An interstitial moves it into its
 * activity, which closes through [modalViewCallback].
 */
class VisxAdViewContainer(context: Context) : RelativeLayout(context) {
    private var callback: VisxAdViewContainerCallbackImpl? = null
    var understitialHandler: UnderstitialHandler? = null
    var modalViewCallback: ModalViewCallback? = null

    interface ModalViewCallback {
        fun onClosed()
    }

    /** Adds [view] unless it is null or already has a parent. */
    fun addCustomView(view: View?) {
        // addView throws IllegalStateException for a child that already has a parent, so such a
        // view is skipped instead.
        if (view != null && view.parent == null) {
            addView(view)
        }
    }

    fun setCallback(callback: VisxAdViewContainerCallbackImpl) {
        this.callback = callback
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Only when the bounds changed, so the understitial is placed again on a move or resize,
        // not on every layout pass.
        if (changed) callback?.onLayoutChanged()
    }

    /** Leaves the interstitial's activity. */
    fun onDestroy() {
        (parent as? ViewGroup)?.removeView(this)
        // Cleared so the container no longer holds the closed activity's callback.
        modalViewCallback = null
    }

    /** The interstitial's activity found no ad in this container: it was shown already. */
    fun interstitialConsumed() {
        Log.d("VISX_SDK --->", "Interstitial container has no ad view; the interstitial was shown already")
    }
}

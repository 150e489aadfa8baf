package com.zendelia.visx.sdk.adview.effect

import android.animation.Animator
import android.view.View
import android.view.ViewGroup

/**
 * Shows the companion when its slide-in starts.
 */
open class AnimateHorizontalListener(protected val handler: CompanionHandler) : Animator.AnimatorListener {
    /**
     * Made visible at the start rather than the end, so the slide-in can be seen. Either view may
     * be null.
     */
    override fun onAnimationStart(animation: Animator) {
        handler.contentContainer?.visibility = View.VISIBLE
        handler.webView?.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}

/** Shows the companion when it starts to rise from the bottom. */
class AnimateViewRisingUpListener(handler: CompanionHandler) : AnimateHorizontalListener(handler)

/**
 * Removes the companion's overlay once it has slid out.
 */
class HideWithAnimationListener(private val handler: CompanionHandler) : Animator.AnimatorListener {
    /**
     * Animator.cancel() also calls onAnimationEnd, so a cancelled slide-out removes the overlay
     * too. An overlay with no parent is left alone.
     */
    override fun onAnimationEnd(animation: Animator) {
        handler.outerContainer?.let { (it.parent as? ViewGroup)?.removeView(it) }
    }

    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}

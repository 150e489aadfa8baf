package com.melnoto.sdk.banner

import com.melnoto.sdk.mraid.MraidListener

/**
 * Listener of the embedded [com.melnoto.sdk.mraid.MraidInlineView]. A render failure is
 * reported to the loader's delegate on the main thread; the other callbacks do nothing.
 */
class RenderFailureListener(private val owner: BannerLoader) : MraidListener {

    companion object {
        fun notifyRenderFailed(owner: BannerLoader) {
            owner.delegate?.abstractBannerDidFailToRender("Failed to render the ad", owner.networkName)
        }
    }

    override fun onAdLoaded() = Unit

    override fun onAdShown() = Unit

    override fun onAdDismissed() = Unit

    override fun onAdClicked() = Unit

    override fun onRenderFailed() {
        // The render failure reaches the delegate through the main looper, like the other banner
        // events.
        owner.mainHandler.post { notifyRenderFailed(owner) }
    }

    override fun onAdFinished() = Unit
}

package com.taltator.addapptr.internal.ad

import android.app.Activity
import android.view.View

import com.taltator.addapptr.BannerSize
import com.taltator.addapptr.CollapsibleBannerOptions
import com.taltator.addapptr.internal.config.AdConfig

abstract class BannerAd : Ad() {

    /**
     * The layout size a network's banner asks for; with stretch it fills the space it is given.
     */
    class CustomSize(val width: Int, val height: Int, val stretch: Boolean)

    /**
     * The network's banner view, null until loaded.
     */
    abstract fun getBannerView(): View?

    internal open fun getCustomSize(): CustomSize? = null

    /**
     * Whether the network started loading; the result itself comes through the notify methods.
     */
    protected abstract fun loadInternal(
        activity: Activity,
        adId: String,
        size: BannerSize,
        collapsibleBannerPosition: CollapsibleBannerOptions.CollapsiblePosition?,
        waterfallId: String
    ): Boolean

    internal fun load(
        activity: Activity,
        config: AdConfig,
        size: BannerSize,
        collapsibleBannerPosition: CollapsibleBannerOptions.CollapsiblePosition?,
        waterfallId: String,
        listener: Listener
    ) {
        // prepareLoad must come first: a result reported during loadInternal is dropped unless the
        // state is already LOADING.
        prepareLoad(activity, config, listener)
        finishLoadStart(loadInternal(activity, config.adId, size, collapsibleBannerPosition, waterfallId))
    }
}

/*
 * Shows loaded banners in a frame of the banner size, and that frame is the placement's view.
 * presentBanner swaps the shown banner for the new one and then tells the have-ad listener. The
 * chosen gravity is kept for later banners, and destroy clears the banner so that hasAd turns
 * false.
 */
package com.taltator.addapptr.internal

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.taltator.addapptr.BannerPlacementLayout
import com.taltator.addapptr.BannerSize
import com.taltator.addapptr.FixedSizeFrameLayout
import com.taltator.addapptr.HaveAdListener
import com.taltator.addapptr.StickyBannerPlacement
import com.taltator.addapptr.StickyBannerPlacementListener
import com.taltator.addapptr.internal.ad.Ad
import com.taltator.addapptr.internal.module.debugscreen.PlacementDebugInfo

/**
 * A banner of a fixed size, shown in the placement's own view; each new banner replaces the last.
 */
internal class StickyBannerPlacementImplementation(name: String, size: BannerSize, context: Context) :
    ClassicBannerPlacementAbstract(name, size, context), StickyBannerPlacement {

    override var listener: StickyBannerPlacementListener?
        get() = displayListener as? StickyBannerPlacementListener
        set(listener) {
            // Setting the listener also fills the private haveAdListener that presentBanner calls.
            displayListener = listener
            haveAdListener = listener
            noAdListener = listener
        }

    private var haveAdListener: HaveAdListener? = null
    private val bannerFrame = FixedSizeFrameLayout(context, size.width, size.height, false)
    private var shownBanner: BannerPlacementLayout? = null
    /**
     * Applies to each banner added later, and setContentGravity also moves the one shown now.
     */
    private var gravity = Gravity.CENTER

    override val placementView: View
        get() = bannerFrame

    /**
     * The frame is emptied and the old layout destroyed before the new one is stored, so only one
     * banner is held; the listener hears last, once the banner is in place.
     */
    override fun presentBanner(layout: BannerPlacementLayout) {
        bannerFrame.removeAllViews()
        shownBanner?.destroy()
        shownBanner = layout
        bannerFrame.addView(
            layout,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity)
        )
        haveAdListener?.onHaveAd(this)
    }

    override fun setContentGravity(gravity: Int) {
        this.gravity = gravity
        (shownBanner?.layoutParams as? FrameLayout.LayoutParams)?.let {
            it.gravity = gravity
            shownBanner?.layoutParams = it
        }
    }

    /**
     * True from the first presented banner until destroy.
     */
    override fun hasAd(): Boolean = shownBanner != null

    override fun heldAds(): List<Ad> = listOfNotNull(shownBanner?.ad)

    override fun destroy() {
        // super first cancels the provider and unloads the shown ad; clearing the field afterwards
        // makes hasAd and heldAds empty.
        super.destroy()
        shownBanner?.destroy()
        shownBanner = null
    }

    override val debugInfo: PlacementDebugInfo
        get() = PlacementDebugInfo(
            name, "StickyBannerPlacement", null, 0L, initialDelay, remainingTimeBeforeStartLoading,
            loadedAdNames, provider.isLoading, adsAttachedToLayout = heldAds()
        )
}

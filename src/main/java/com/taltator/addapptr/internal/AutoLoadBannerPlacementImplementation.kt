/*
 * Shows auto-loaded banners inside one fixed-size frame that the app places through placementView.
 * Banners arrive through presentAd, which destroys the previously shown banner and attaches the
 * new one with the stored content gravity. A default image fills the frame only while it has no
 * child. The listener setter copies one object into the display, have-ad and no-ad listener slots,
 * and successful loads notify only the have-ad slot.
 */
package com.taltator.addapptr.internal

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.get
import com.taltator.addapptr.AutoLoadBannerPlacement
import com.taltator.addapptr.AutoLoadBannerPlacementListener
import com.taltator.addapptr.BannerPlacementLayout
import com.taltator.addapptr.BannerSize
import com.taltator.addapptr.FixedSizeFrameLayout
import com.taltator.addapptr.HaveAdListener
import com.taltator.addapptr.Placement
import com.taltator.addapptr.internal.module.Logger
import com.taltator.addapptr.internal.module.debugscreen.PlacementDebugInfo

internal class AutoLoadBannerPlacementImplementation : AutoLoadBanner,
    AutoLoadBannerPlacement {
    private val applicationContext: Context

    /**
     * The getter reads back displayListener, so it yields null if that slot holds anything other
     * than an AutoLoadBannerPlacementListener.
     */
    override var listener: AutoLoadBannerPlacementListener?
        get() = displayListener as? AutoLoadBannerPlacementListener
        set(listener) {
            if (Logger.isLoggable(Log.VERBOSE)) {
                Logger.log(
                    Log.VERBOSE,
                    Logger.formatMessage(this, "Setting listener " + listener + " for sticky banner placement " + this.name + ".")
                )
            }
            displayListener = listener
            haveAdListener = listener
            noAdListener = listener
        }

    private val bannerFrame: FrameLayout
    override val placementView: View
        get() = bannerFrame

    private var haveAdListener: HaveAdListener? = null
    private var loadedBanner: BannerPlacementLayout? = null
    private var gravity = Gravity.CENTER

    /**
     * The frame is sized once from placementSize and stays the same view for the placement's
     * lifetime.
     */
    constructor(name: String, placementSize: BannerSize, applicationContext: Context) : super(name, placementSize) {
        this.applicationContext = applicationContext
        // Setup the banner frame
        bannerFrame =
            FixedSizeFrameLayout(applicationContext, placementSize.width, placementSize.height, false)
    }

    override fun setDefaultImage(image: Bitmap) {
        val imageView = ImageView(applicationContext)
        imageView.setImageBitmap(image)
        // A default image is dropped if the frame already shows a banner or an earlier image, so
        // only the first call before any banner takes effect.
        if (bannerFrame.childCount == 0) {
            bannerFrame.addView(imageView)
        }
    }

    override fun setDefaultImage(resId: Int) {
        val imageView = ImageView(applicationContext)
        imageView.setImageResource(resId)
        if (bannerFrame.childCount == 0) {
            bannerFrame.addView(imageView)
        }
    }

    override fun setContentGravity(gravity: Int) {
        if (Logger.isLoggable(Log.VERBOSE)) {
            Logger.log(Log.VERBOSE, Logger.formatMessage(this, "Setting gravity $gravity for placement $name"))
        }
        // The gravity is stored even when no view is attached, so presentAd applies it to later
        // banners.
        this.gravity = gravity
        try {
            if (bannerFrame.childCount > 0) {
                val view = bannerFrame[0]
                val layoutParams = view.layoutParams
                // Only a child with FrameLayout params is repositioned, and the params are
                // reassigned so that the view is laid out again.
                if (layoutParams is FrameLayout.LayoutParams) {
                    layoutParams.gravity = gravity
                    view.layoutParams = layoutParams
                }
            }
        } catch (t: Throwable) {
            if (Logger.isLoggable(Log.ERROR)) {
                Logger.log(
                    Log.ERROR,
                    Logger.formatMessage(this, "Exception when trying to change gravity for placement $name"),
                    t
                )
            }
        }
    }

    override fun hasAd(): Boolean {
        // loadedBanner is set only in presentAd, so this reports whether a banner has been
        // presented.
        return loadedBanner != null
    }

    /**
     * The loaded adView is not passed on, so the have-ad listener only learns that this placement
     * has an ad.
     */
    override fun notifyListenerWithSuccessfulLoad(placement: Placement, adView: BannerPlacementLayout) {
        if (haveAdListener != null) {
            haveAdListener!!.onHaveAd(this)
        }
    }

    override fun presentAd(bannerView: BannerPlacementLayout) {
        // Clearing first also removes any default image, so after a banner is presented the frame
        // holds exactly that one child.
        bannerFrame.removeAllViews()
        loadedBanner?.destroy()
        loadedBanner = bannerView
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            gravity
        )
        bannerFrame.addView(bannerView, layoutParams)
    }

    /**
     * Missing cache or placement data falls back to 0, an empty string and false. The interval is
     * divided by 1000, so 30000 becomes 30.
     */
    override val debugInfo: PlacementDebugInfo
        get() = PlacementDebugInfo(
            name, "AutoLoadBannerPlacement", null, autoReloadIntervals / 1000,
            bannerCache?.bannerPlacement?.initialDelay ?: 0,
            bannerCache?.bannerPlacement?.remainingTimeBeforeStartLoading ?: 0,
            bannerCache?.bannerPlacement?.loadedAdNames ?: "",
            bannerCache?.bannerPlacement?.provider?.isLoading ?: false
        )
}

/*
 * Hosts a VISX ad inside a RelativeLayout, configured either from XML attributes or from the
 * public interstitial methods. Attaching to a window builds an inline or interstitial
 * VisxAdManager from the stored unit id and size, and detaching stops it. Events go to the
 * caller's VisxCallbacks if one is set; otherwise a built-in tracker logs them and, when loading
 * finishes, shows the ad itself. The interstitial methods build a separate manager, kept in
 * interstitialManager, which is stopped on detach along with adManager.
 */
package com.zendelia.visx.sdk.adview

import android.content.Context
import android.util.AttributeSet
import android.util.Size
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.visx.sdk.LogHelper
import com.zendelia.visx.sdk.R
import com.zendelia.visx.sdk.VisxAdManager
import com.zendelia.visx.sdk.adview.effect.AnchorViewUtil
import com.zendelia.visx.sdk.adview.tracker.VisxCallbacks
import com.zendelia.visx.sdk.logger.VISXLog
import com.zendelia.visx.sdk.util.Convert
import com.zendelia.visx.sdk.util.ad.AdSize
import com.zendelia.visx.sdk.util.ad.PlacementType

class VisxAd : RelativeLayout {
    /**
     * Filled only by the attribute constructor; the other constructors leave both strings empty,
     * so attaching then builds a 0x0 inline size.
     */
    private var adUnitId: String? = ""
    private var adSizeString: String? = ""
    private var isInterstitial: Boolean = false
    private var actionTracker: VisxCallbacks? = null
    private var anchorView: ViewGroup? = null
    var adManager: VisxAdManager? = null
    var interstitialManager: VisxAdManager? = null
    /**
     * A custom getter, so every read makes a new default object when actionTracker is null. It is
     * read once per attach, so a tracker set after attaching reaches only the manager built on the
     * next attach.
     */
    private val _actionTracker: VisxCallbacks
        get() {

            // A caller-supplied tracker replaces all of this, including the code that adds the
            // loaded ad to the layout, so such a tracker has to display the ad container itself.
            return actionTracker ?: object : VisxCallbacks {
                override fun onAdClicked() {
                    LogHelper.log(VISXLog, "VISX_AD_BANNER: onAdClicked", "msg", "VISX_SDK --->",
                        "VISX_AD_BANNER: onAdClicked")
                }

                override fun onAdClosed() {
                    LogHelper.log(VISXLog, "VISX_AD_BANNER: onAdClosed", "msg", "VISX_SDK --->",
                        "VISX_AD_BANNER: onAdClosed")
                }

                override fun onAdLeftApplication() {
                    LogHelper.log(VISXLog, "VISX_AD_BANNER: onAdLeftApplication", "msg", "VISX_SDK --->",
                        "VISX_AD_BANNER: onAdLeftApplication")
                }

                override fun onAdLoadingFailed(
                    visxAdManager: VisxAdManager,
                    message: String,
                    errorCode: Int,
                    isFinal: Boolean
                ) {
                    VISXLog.log("VISX_AD_BANNER: onAdLoadingFailed: $message errorCode: $errorCode is final: $isFinal")
                }

                override fun onAdLoadingFinished(
                    visxAdManager: VisxAdManager,
                    message: String
                ) {
                    VISXLog.log("VISX_AD_BANNER: onAdLoadingFinished: $message")
                    visxAdManager?.let {
                        // The interstitial flag from XML decides whether the finished ad is shown
                        // modally or placed inline in this layout.
                        if (isInterstitial) {
                            it.showModalInterstitial()
                        } else {
                            visibility = View.VISIBLE
                            // Clearing first means a reload replaces the previous container
                            // instead of stacking a second one next to it.
                            removeAllViews()
                            addView(it.getAdContainer())
                        }
                    }
                }

                override fun onAdLoadingStarted(visxAdManager: VisxAdManager) {
                    LogHelper.log(VISXLog, "VISX_AD_BANNER: onAdLoadingStarted", "msg", "VISX_SDK --->",
                        "VISX_AD_BANNER: onAdLoadingStarted")
                }

                override fun onAdRequestStarted(visxAdManager: VisxAdManager) {
                    LogHelper.log(VISXLog, "VISX_AD_BANNER: onAdRequestStarted", "msg", "VISX_SDK --->",
                        "VISX_AD_BANNER: onAdRequestStarted")
                }

                override fun onAdResponseReceived(
                    visxAdManager: VisxAdManager,
                    price: Double,
                    currency: String
                ) {
                    LogHelper.log(VISXLog, "VISX_AD_BANNER: onAdResponseReceived()", "msg", "VISX_SDK --->",
                        "VISX_AD_BANNER: onAdResponseReceived()")
                }

                override fun onAdResumeApplication() {
                    LogHelper.log(VISXLog, "VISX_AD_BANNER: onAdResumeApplication()", "msg", "VISX_SDK --->",
                        "VISX_AD_BANNER: onAdResumeApplication()")
                }

                override fun onAdSizeChanged(width: Int, height: Int) {
                    LogHelper.log(VISXLog, "VISX_AD_BANNER: onAdSizeChanged", "msg", "VISX_SDK --->",
                        "VISX_AD_BANNER: onAdSizeChanged")
                }

                override fun onAdViewable() {
                    LogHelper.log(VISXLog, "VISX_AD_BANNER: onAdViewable()", "msg", "VISX_SDK --->",
                        "VISX_AD_BANNER: onAdViewable()")
                }

                override fun onEffectChange(effect: String) {
                    VISXLog.log("VISX_AD_BANNER: onEffectChange() -> effect: $effect")
                }

                override fun onInterstitialClosed() {
                    LogHelper.log(VISXLog, "VISX_AD_BANNER: onInterstitialClosed", "msg", "VISX_SDK --->",
                        "VISX_AD_BANNER: onInterstitialClosed")
                }

                override fun onInterstitialWillBeClosed() {
                    LogHelper.log(VISXLog, "VISX_AD_BANNER: onInterstitialWillBeClosed", "msg", "VISX_SDK --->",
                        "VISX_AD_BANNER: onInterstitialWillBeClosed")
                }

                override fun onLandingPageClosed() {
                    LogHelper.log(VISXLog, "VISX_AD_BANNER: onLandingPageClosed", "msg", "VISX_SDK --->",
                        "VISX_AD_BANNER: onLandingPageClosed")
                }

                override fun onLandingPageOpened(inExternalBrowser: Boolean) {
                    VISXLog.log("VISX_AD_BANNER: onLandingPageOpened in external browser: $inExternalBrowser")
                }

                override fun onVideoFinished() {
                    LogHelper.log(VISXLog, "VISX_AD_BANNER: onVideoFinished", "msg", "VISX_SDK --->",
                        "VISX_AD_BANNER: onVideoFinished")
                }
            }
        }

    /**
     * No attributes are read here, so isInterstitial stays false and the size falls back to 0x0
     * when the view attaches.
     */
    constructor(context: Context?) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val typedAttrs = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.VisxAd,
            0,
            0
        )
        try {
            adUnitId = typedAttrs.getString(R.styleable.VisxAd_adID)
            adSizeString = typedAttrs.getString(R.styleable.VisxAd_adSize)
            isInterstitial = typedAttrs.getBoolean(R.styleable.VisxAd_isInterstitial, false)
            typedAttrs.getBoolean(R.styleable.VisxAd_isFixedSize, false)

        } finally {
            // The finally block returns the TypedArray to the framework even if one of the reads
            // above throws.
            typedAttrs.recycle()
        }
    }

    /**
     * Attributes passed here are handed only to RelativeLayout; the VisxAd-specific ones are not
     * read.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * The anchor is looked up lazily and cached once found. Interstitials never get one, because
     * the field is assigned only in this method and only when isInterstitial is false. While no
     * anchor exists, each call searches again and logs again.
     */
    fun getAnchorView(): View? {
        if (anchorView == null && !isInterstitial) {
            // find is called twice on success: once for the null check and once for the value that
            // is cached.
            if (AnchorViewUtil.find(this) != null) {
                anchorView = AnchorViewUtil.find(this) as ViewGroup?
            } else {
                LogHelper.log(
                    VISXLog,
                    "Understitial effect cannot be applied. There is no AnchorView in the view hierarchy as a parent view",
                    "msg",
                    "VISX_SDK --->",
                    "Understitial effect cannot be applied. There is no AnchorView in the view hierarchy as a parent view"
                )
            }
        }
        return anchorView
    }

    /**
     * Runs on every attach and replaces adManager with a newly built one; the previous manager is
     * only stopped by onDetachedFromWindow.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        val adSize: AdSize

        val managerBuilder = VisxAdManager.Builder()
            .context(this@VisxAd.context)
            .callback(_actionTracker)
            .visxAdUnitID(adUnitId)

        val sizeString = adSizeString

        // Interstitial mode always uses the 320x480 interstitial size and ignores any adSize
        // attribute.
        if (isInterstitial) {
            adSize = AdSize.INTERSTITIAL_320x480
        } else {

            var width = 0
            var height = 0
            // Example: "300x250" splits to ["300", "250"], giving width 300 and height 250.
            if (!sizeString.isNullOrEmpty()) {
                // dropLastWhile strips trailing empty pieces, so "320x50x" still yields two parts.
                // "320x" yields only ["320"], and the missing second index throws inside the try,
                // leaving height at 0. Any parts after the second are ignored.
                val size: Array<String> = sizeString.split("x").dropLastWhile { it.isEmpty() }.toTypedArray()
                try {
                    width = Convert.toInt(size[0])
                    height = Convert.toInt(size[1])
                } catch (e: Exception) {
                    VISXLog.log("VISX_AD_BANNER: exception: ${e.cause}")
                }
            } else {
                LogHelper.log(VISXLog, "VISX_AD_BANNER: AdSize incorrect", "msg", "VISX_SDK --->",
                    "VISX_AD_BANNER: AdSize incorrect")
            }

            adSize = AdSize(Size(width, height), PlacementType.INLINE)
        }


        // The anchor comes from getAnchorView, which is always null for interstitials.
        adManager = managerBuilder
            .adSize(adSize)
            .fixedSize()
            .anchorView(getAnchorView())
            .build()

    }

    override fun onDetachedFromWindow() {
        // Both managers are stopped before the superclass handles detachment; either can be null
        // if it was never built.
        adManager?.stop()
        interstitialManager?.stop()
        super.onDetachedFromWindow()
    }

    /**
     * Does nothing until the first attach has created adManager, and it never touches
     * interstitialManager.
     */
    fun refresh(){
        adManager?.loadAd()
    }

    fun displayInterstitial(auid: String) {
        // Without an explicit color, -1 is passed on as the interstitial background value.
        loadInterstitial(auid, AdSize.INTERSTITIAL_320x480, -1)
    }

    fun displayInterstitial(auid: String, color: Int) {
        loadInterstitial(auid, AdSize.INTERSTITIAL_320x480, color)
    }

    /**
     * Lets the caller choose the size, unlike the XML path, which fixes interstitials at 320x480.
     */
    fun displayInterstitial(auid: String, adSize: AdSize) {
        loadInterstitial(auid, adSize, -1)
    }

    fun displayInterstitial(auid: String, adSize: AdSize, color: Int) {
        loadInterstitial(auid, adSize, color)
    }

    /**
     * Each call replaces interstitialManager, and the earlier one is not stopped here. These
     * callbacks ignore every event; the manager shows the interstitial modally once it has
     * loaded. Interstitials shown this way never reach actionTracker.
     */
    private fun loadInterstitial(visxAdUnitId: String, size: AdSize, backgroundColor: Int) {
        // The result goes into the same field that onDetachedFromWindow stops, so only the most
        // recent interstitial manager is stopped there.
        interstitialManager = VisxAdManager.Builder()
            .context(context)
            .callback(object : VisxCallbacks {
                override fun onAdClicked() {}

                override fun onAdClosed() {}

                override fun onAdLeftApplication() {}

                override fun onAdLoadingFailed(
                    visxAdManager: VisxAdManager,
                    message: String,
                    errorCode: Int,
                    isFinal: Boolean
                ) {}

                override fun onAdLoadingFinished(
                    visxAdManager: VisxAdManager,
                    message: String
                ) {}

                override fun onAdLoadingStarted(visxAdManager: VisxAdManager) {}

                override fun onAdRequestStarted(visxAdManager: VisxAdManager) {}

                override fun onAdResponseReceived(
                    visxAdManager: VisxAdManager,
                    price: Double,
                    currency: String
                ) {}

                override fun onAdResumeApplication() {}

                override fun onAdSizeChanged(width: Int, height: Int) {}

                override fun onAdViewable() {}

                override fun onEffectChange(effect: String) {}

                override fun onInterstitialClosed() {}

                override fun onInterstitialWillBeClosed() {}

                override fun onLandingPageClosed() {}

                override fun onLandingPageOpened(inExternalBrowser: Boolean) {}

                override fun onVideoFinished() {}
            })
            .visxAdUnitID(visxAdUnitId)
            .adSize(size)
            .interstitial()
            .setInterstitialBackground(backgroundColor)
            .build()
    }

    /**
     * Returns null when no tracker was set, even though the built-in default tracker is then in
     * use.
     */
    fun getActionTracker(): VisxCallbacks? {
        return actionTracker
    }

    /**
     * Only affects managers built later, because the callback is captured when onAttachedToWindow
     * builds adManager.
     */
    fun setActionTracker(tracker: VisxCallbacks?) {
        actionTracker = tracker
    }

    /**
     * Does exactly what setActionTracker does, so the same timing rule applies.
     */
    fun updateActionTracker(tracker: VisxCallbacks?) {
        actionTracker = tracker
    }

    companion object
}

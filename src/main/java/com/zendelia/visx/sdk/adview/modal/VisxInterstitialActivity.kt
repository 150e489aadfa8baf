package com.zendelia.visx.sdk.adview.modal

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.adview.container.VisxAdViewContainer
import com.zendelia.visx.sdk.adview.webview.VisxAdView
import com.zendelia.visx.sdk.remote_config.RemoteConfigHandler

/**
 * Activity that hosts the full-screen interstitial ad within a modal view.
 * Handles rendering, background styling, and cleanup of the interstitial container.
 */
class VisxInterstitialActivity : Activity() {

    /** Reference to the ad container holding the actual ad view. */
    private var adContainer: VisxAdViewContainer? = null

    /** Callback invoked when the ad is closed. */
    private var modalCallback: VisxAdViewContainer.ModalViewCallback? = null

    /** Root layout created inside the modal activity. */
    private lateinit var modalRoot: RelativeLayout

    /**
     * Closes the ad and performs necessary teardown operations.
     */
    private fun closeAd() {
        adContainer?.onDestroy()

        // modalRoot is assigned only when the container has a child, and closeAd can run before
        // that happens.
        if (this::modalRoot.isInitialized)
            runOnUiThread { modalRoot.removeAllViews() }

        finish()
    }

    /**
     * Handles back button press by propagating it to the ad view.
     */
    override fun onBackPressed() {
        // The creative hears of it, and the ad closes as its close region would close it, so the
        // close callbacks run.
        val adView = adContainer?.getChildAt(0) as? VisxAdView
        adView?.executeJavascript("mraid.fireEvent('visxOnBackPressed');")
        adView?.sdkManagerRef?.get()?.closeModal() ?: closeAd()
    }

    /**
     * Called on activity creation. Initializes UI, applies background, and
     * sets up modal callbacks and lifecycle behavior.
     *
     * @param savedInstanceState Bundle containing activity's previously saved state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val adUnitId = intent.extras?.getString("ad_unit_id_key")
        // A missing color key yields 0, which applyBackgroundColor treats as no color.
        val backgroundColorValue = intent.extras?.getInt("color_key") ?: 0

        // Without an id, no container can be looked up.
        if (null == adUnitId) {
            Log.d("VISX_SDK --->", "VisxInterstitialActivity onCreate failed. AdUnitId is null")
            finish()
            return
        }

        // requestWindowFeature must run before setContentView. From R onwards, the status bar is
        // hidden through insetsController instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }

        modalCallback = object : VisxAdViewContainer.ModalViewCallback {
            override fun onClosed() {
                closeAd()
            }
        }

        // Removing the container hands it to this activity, so a second launch with the same id
        // finds nothing and closes.
        adContainer = VisxAdSDKManager.interstitialContainers.remove(adUnitId)
        VisxAdSDKManager.contextsByAdUnit["context.key"] = this

        adContainer?.apply {
            if (this.getChildAt(0) != null) {
                this.modalViewCallback = modalCallback

                modalRoot = RelativeLayout(this@VisxInterstitialActivity)

                // A view can have only one parent, and addView throws IllegalStateException if the
                // view is still attached elsewhere.
                if (null != this.parent)
                    (this.parent as ViewGroup).removeView(this)

                modalRoot.addView(this)
                modalRoot.layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )

                setContentView(modalRoot)

                // The background color from the remote configuration is preferred over the one from the intent
                if (null != RemoteConfigHandler.instance && adUnitId.isNotEmpty()) {
                    val configurations =
                        RemoteConfigHandler.instance?.getConfigurations(adUnitId, "placement")

                    if (configurations?.isNotEmpty() == true) {
                        applyBackgroundColor(backgroundColorValue)
                        for (it in configurations) {
                            if (it.name == "interstitial.background" && it.type == "String") {
                                // apply color from RemoteConfig
                                try {
                                    applyBackgroundColor(Color.parseColor(it.value))
                                } catch (e: Exception) {
                                    Log.e(
                                        "VISX_SDK --->",
                                        "Color int resource for Interstitial Ad cannot be applied"
                                    )
                                }
                                break
                            }
                        }
                    } else {
                        // apply color from the intent
                        applyBackgroundColor(backgroundColorValue)
                    }
                } else {
                    // apply color from the intent
                    applyBackgroundColor(backgroundColorValue)
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val windowInsetsController = window.insetsController
                    windowInsetsController?.hide(WindowInsets.Type.statusBars())
                }
            } else {
                closeAd()

                // The interstitial is marked consumed after teardown even though nothing was
                // shown.
                adContainer?.interstitialConsumed()
            }
        } ?: run {
            Log.d(
                "VISX_SDK --->",
                "Visx AdViewContainer in Interstitial is null. Closing Interstitial Modal"
            )
            closeAd()
        }

    }

    /**
     * Applies a background color to the modal view.
     *
     * @param color Color resource or direct ARGB integer value.
     */
    private fun applyBackgroundColor(color: Int) {
        // 0 leaves the background unchanged. An opaque ARGB color has the sign bit set and is
        // negative, for example 0xFF000000. A positive value is resolved as a color resource id.
        if (color != 0) {
            // If the integer passed represents a color value, we can apply it as is.
            if (color < 0)
                modalRoot.setBackgroundColor(color)
            else
            // Otherwise, we treat it as a color resource ID.
                modalRoot.setBackgroundColor(ContextCompat.getColor(this, color))
        }
    }

    companion object {
        const val TAG = "VisxInterstitialActivity"
    }
}

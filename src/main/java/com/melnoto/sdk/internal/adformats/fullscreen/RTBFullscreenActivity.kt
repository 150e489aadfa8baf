package com.melnoto.sdk.internal.adformats.fullscreen

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import com.melnoto.sdk.closebutton.CloseButtonTask
import com.melnoto.sdk.closebutton.MraidLinkOpener
import com.melnoto.sdk.closebutton.MraidViewCallbacks
import com.melnoto.sdk.core.LogTagProvider
import com.melnoto.sdk.mraid.BannerRenderer
import java.util.Timer

/**
 * Shows a fullscreen creative in an MRAID view. The native close button appears after the close
 * button delay unless the creative shows its own close control (or the native one is forced). When
 * it finishes, the activity tells the fullscreen ad once, by the MRAID_FULLSCREEN_ACTIVITY_FINISH
 * broadcast.
 */
class RTBFullscreenActivity : Activity() {

    /**
     * Every instance logs under the same fixed tag.
     */
    @JvmField
    val logger = LogTagProvider { "RTBFullscreenActivity" }

    var adView: BannerRenderer? = null
    var forceNativeClose = false
    var closeButton: View? = null
    private val timer = Timer()
    private var finishSent = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a creative there is nothing to show, so the activity ends at once. onDestroy
        // still sends the finish broadcast, because the activity is finishing.
        val markup = adMarkupString
        if (markup == null) {
            finish()
            return
        }
        forceNativeClose = intent.getBooleanExtra("Force_native_close_button", false)
        val root = FrameLayout(this).apply { setBackgroundColor(Color.BLACK) }
        val view = BannerRenderer(this, markup, ArrayList(), MraidViewCallbacks(this), MraidLinkOpener(this), true)
        root.addView(view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        val button = Button(this).apply {
            text = "Close"
            visibility = View.GONE
            setOnClickListener { closeFullscreen() }
        }
        root.addView(button, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END
        ))
        setContentView(root)
        adView = view
        closeButton = button
        // The delay extra is in seconds and becomes milliseconds here. The default of 5 gives 5000
        // ms.
        timer.schedule(CloseButtonTask(this), intent.getIntExtra("Close_button_delay", 5) * 1000L)
    }

    fun closeFullscreen() {
        finish()
    }

    override fun onDestroy() {
        // The timer is cancelled first, so a pending close button task cannot run after the view
        // is destroyed.
        timer.cancel()
        adView?.destroy()
        adView = null
        // finishSent limits the broadcast to one. A destroy that is not a finish, such as a
        // configuration change, sends none.
        if (isFinishing && !finishSent) {
            finishSent = true
            sendBroadcast(Intent("MRAID_FULLSCREEN_ACTIVITY_FINISH").setPackage(packageName))
        }
        super.onDestroy()
    }

    companion object {
        /**
         * The creative of the ad being shown, set before the activity starts.
         */
        var adMarkupString: String? = null
    }
}

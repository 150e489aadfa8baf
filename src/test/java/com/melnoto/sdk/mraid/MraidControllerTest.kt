package com.melnoto.sdk.mraid

import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView

import com.melnoto.sdk.internal.adformats.fullscreen.RTBFullscreenActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The MRAID controller's rules, in the fullscreen activity, with the page loaded as a browser
 * would load it.
 */
@RunWith(RobolectricTestRunner::class)
class MraidControllerTest {

    @Test
    fun anUnknownCommandIsIgnoredAndCloseClosesTheAd() {
        val activity = fullscreen(closeButtonDelay = 60)

        command(activity, "mraid://dance?steps=3")
        assertFalse(activity.isFinishing)

        command(activity, "mraid://close")
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aCustomCloseKeepsTheNativeCloseButtonHidden() {
        val native = fullscreen(closeButtonDelay = 1)
        val custom = fullscreen(closeButtonDelay = 1)
        command(custom, "mraid://useCustomClose?useCustomClose=true")

        waitForTheCloseButtonTimer()

        assertEquals(View.VISIBLE, native.closeButton!!.visibility)
        assertEquals(View.GONE, custom.closeButton!!.visibility)
    }

    private fun fullscreen(closeButtonDelay: Int): RTBFullscreenActivity {
        RTBFullscreenActivity.adMarkupString = "<html><body>Ad</body></html>"
        val intent = Intent(RuntimeEnvironment.getApplication(), RTBFullscreenActivity::class.java)
            .putExtra("Close_button_delay", closeButtonDelay)
        val activity = Robolectric.buildActivity(RTBFullscreenActivity::class.java, intent).setup().get()
        val webView = webView(activity)
        shadowOf(webView).webViewClient.onPageFinished(webView, null)
        return activity
    }

    private fun command(activity: RTBFullscreenActivity, url: String) {
        val webView = webView(activity)
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, url)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun waitForTheCloseButtonTimer() {
        Thread.sleep(1500)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun webView(activity: RTBFullscreenActivity): WebView =
        (0 until activity.adView!!.childCount).map { activity.adView!!.getChildAt(it) }.filterIsInstance<WebView>().single()
}

package com.melnoto.sdk.mraid

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import com.melnoto.sdk.internal.adformats.fullscreen.RTBFullscreenActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import java.time.Duration

/**
 * The MRAID controller's rules, inline and in the fullscreen activity, with the page loaded as a
 * browser would load it.
 */
@RunWith(RobolectricTestRunner::class)
class MraidControllerTest {

    @Test
    fun anUnknownCommandIsIgnoredAndCloseClosesTheAd() {
        val activity = fullscreen(closeButtonDelay = 60)

        // A command name the controller does not know must leave the activity running; only close
        // finishes it.
        command(activity, "mraid://dance?steps=3")
        assertFalse(activity.isFinishing)

        command(activity, "mraid://close")
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aCustomCloseKeepsTheNativeCloseButtonHidden() {
        // Both activities share the 1 delay and differ only in useCustomClose, so after the timer
        // only the creative that claimed custom close keeps the native button hidden.
        val native = fullscreen(closeButtonDelay = 1)
        val custom = fullscreen(closeButtonDelay = 1)
        command(custom, "mraid://useCustomClose?useCustomClose=true")

        waitForTheCloseButtonTimer()

        assertEquals(View.VISIBLE, native.closeButton!!.visibility)
        assertEquals(View.GONE, custom.closeButton!!.visibility)
    }

    @Test
    fun anExpandedCreativeCountsDownToItsCloseRegionAndClosesBackToDefault() {
        val view = inlineView()
        command(view.activeWebView, "mraid://expand")

        assertEquals(BannerRenderer.STATE_EXPANDED, view.state)
        val overlay = view.activeWebView.parent as ViewGroup
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, overlay.layoutParams.width)
        // The placeholder view stays hidden through 4.9 s of looper time and shows after 0.2 s
        // more, so it appears between 4.9 and 5.1 seconds after expand.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900))
        assertEquals(View.GONE, view.placeholderView!!.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(View.VISIBLE, view.placeholderView!!.visibility)

        // Close undoes the expand: the state returns to default and the web view is back inside
        // the inline view, out of the overlay.
        command(view.activeWebView, "mraid://close")
        assertEquals(BannerRenderer.STATE_DEFAULT, view.state)
        assertSame(view, view.activeWebView.parent)
    }

    @Test
    fun aCreativeExpandedToAPageStillHearsItsStateChanges() {
        val view = inlineView()
        val creative = view.activeWebView
        command(creative, "mraid://expand?url=https%3A%2F%2Fexample.com%2Fpage")

        assertEquals(BannerRenderer.STATE_EXPANDED, view.state)
        // Expanding to a URL gives a new active web view that has run no script, while the
        // original creative still receives mraid calls.
        assertNull(shadowOf(view.activeWebView).lastEvaluatedJavascript)
        assertTrue(shadowOf(creative).lastEvaluatedJavascript.contains("mraid."))
    }

    @Test
    fun aResizedCreativeTakesItsSizeAndClosesBackToDefault() {
        val view = inlineView()
        command(view.activeWebView, "mraid://setResizeProperties?width=300&height=250&offsetX=0&offsetY=0")
        command(view.activeWebView, "mraid://resize")

        assertEquals(BannerRenderer.STATE_RESIZED, view.state)
        val density = view.resources.displayMetrics.density
        val size = (view.activeWebView.parent as View).layoutParams
        // The 300 by 250 dp resize must give the web view's parent pixel sizes rounded from dp
        // times density.
        assertEquals(listOf(Math.round(300 * density), Math.round(250 * density)), listOf(size.width, size.height))

        command(view.activeWebView, "mraid://close")
        assertEquals(BannerRenderer.STATE_DEFAULT, view.state)
        assertSame(view, view.activeWebView.parent)
    }

    private fun inlineView(): MraidInlineView {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val bridge = object : MraidBridge {
            override fun openUrl(url: String?) {}
            override fun onAdReady() {}
            override fun onAdExpanded() {}
            override fun onAdClosed() {}
            override fun onAdResized() {}
            override fun onAdError() {}
        }
        // The bridge and listener callbacks are empty; the 640 by 100 px layout gives the banner a
        // fixed size.
        val view = MraidInlineView(activity, "<p>Ad</p>", ArrayList(), object : MraidListener {}, bridge)
        activity.setContentView(view, ViewGroup.LayoutParams(640, 100))
        // Robolectric's web view loads no page, so page finish is signalled by hand, as a browser
        // would signal it after loading the markup.
        shadowOf(view.activeWebView).webViewClient.onPageFinished(view.activeWebView, null)
        return view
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

    private fun command(activity: RTBFullscreenActivity, url: String) = command(webView(activity), url)

    private fun command(webView: WebView, url: String) {
        // Posts the command as a navigation that the client intercepts, then idles the main looper
        // so the UI work it posts has run.
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, url)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun waitForTheCloseButtonTimer() {
        // Sleeps in real time rather than advancing the looper clock, then runs whatever was
        // posted to the main thread meanwhile.
        Thread.sleep(1500)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Exactly one WebView child of the ad view is expected; single() fails otherwise.
     */
    private fun webView(activity: RTBFullscreenActivity): WebView =
        (0 until activity.adView!!.childCount).map { activity.adView!!.getChildAt(it) }.filterIsInstance<WebView>().single()
}

package com.zendelia.visx.sdk.adview.modal

import android.app.Activity
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient

import com.zendelia.visx.sdk.adview.tracker.ActionTracker

/**
 * The in-app browser for a landing page (the intent's `url_key`); closing it is reported to the
 * tracker of the ad that opened it.
 */
class VisxLandingPageModal : Activity() {
    private var webView: WebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.getStringExtra("url_key")
        // Without a url the activity closes at once, and no web view is made.
        if (url == null) {
            finish()
            return
        }
        webView = WebView(this).apply {
            settings.javaScriptEnabled = true
            // With a WebViewClient set, links load in this web view instead of being handed to
            // another app.
            webViewClient = WebViewClient()
            loadUrl(url)
        }
        setContentView(webView)
    }

    override fun onDestroy() {
        webView?.destroy()
        // Reported once, then cleared, because the companion holds a single tracker for the page
        // that is open.
        actionTracker?.onLandingPageClosed()
        actionTracker = null
        super.onDestroy()
    }

    companion object {
        /** The tracker of the ad whose landing page is open. */
        var actionTracker: ActionTracker? = null
    }
}

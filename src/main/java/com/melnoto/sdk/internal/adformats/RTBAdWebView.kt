/*
 * Wraps one WebView in a FrameLayout to show HTML ad markup without scrolling. Any main-frame
 * navigation the page attempts becomes an external ACTION_VIEW intent, followed by a didClick
 * callback to adInteractionDelegate. All three constructors apply the same setup: scrolling is
 * turned off on both views, navigation is intercepted, history and cache are cleared, JavaScript
 * is enabled, move touches are swallowed, and the WebView is added as the only child. renderAd
 * posts to the view's queue, completes the markup through RTBHtmlHelper and loads it.
 */
package com.melnoto.sdk.internal.adformats

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import com.melnoto.sdk.internal.adformats.banners.RTBAdInteractionDelegate
import com.melnoto.sdk.internal.helpers.RTBHtmlHelper
import com.melnoto.sdk.internal.helpers.RTBLogger

class RTBAdWebView : FrameLayout {

    /**
     * Read at click time, so setting it after construction affects later clicks. While it is null,
     * clicks still open the intent but nobody is notified.
     */
    var adInteractionDelegate: RTBAdInteractionDelegate? = null
    /**
     * Kotlin runs property initializers after the super constructor, so the view's context is
     * already set when the WebView is created.
     */
    private val webView: WebView = WebView(context)

    constructor(context: Context) : super(context) {
        visibility = View.VISIBLE
        isHorizontalScrollBarEnabled = false
        isNestedScrollingEnabled = false
        isScrollContainer = false
        isVerticalScrollBarEnabled = false
        webView.isHorizontalScrollBarEnabled = false
        webView.isNestedScrollingEnabled = false
        webView.isScrollContainer = false
        webView.isVerticalScrollBarEnabled = false

        webView.webChromeClient = object : WebChromeClient() {}
        webView.webViewClient = object : WebViewClient() {
            // Always returns true, so the WebView never navigates by itself. Non-main-frame
            // requests are cancelled with no intent and no callback.
            override fun shouldOverrideUrlLoading(
                view: WebView?, request: WebResourceRequest?
            ): Boolean {
                if (request != null && request.isForMainFrame && request.url != null) {
                    RTBLogger.d(RTBAdWebView::class.java, "Banner click")
                    val browserIntent = Intent(Intent.ACTION_VIEW, request.url)
                    try {
                        // If view is null, no activity is started, but didClick below still fires.
                        view?.context?.startActivity(browserIntent)
                    } catch (e: ActivityNotFoundException) {
                        RTBLogger.d(RTBAdWebView::class.java, "No activity to handle click URL")
                    }
                    // Fires even when no activity could handle the URL.
                    adInteractionDelegate?.didClick()
                }
                return true
            }
        }
        // The WebView cache is per application, so clearCache(true) also clears disk cache used by
        // other WebViews in the app.
        webView.clearHistory()
        webView.clearCache(true)
        webView.settings.javaScriptEnabled = true
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        // Consume move events so the ad content cannot be scrolled
        webView.setOnTouchListener { _, event ->
            event.action == MotionEvent.ACTION_MOVE
        }
        // No layout params are passed, so FrameLayout's defaults apply and the WebView fills this
        // view (MATCH_PARENT in both directions).
        super.addView(webView)
    }

    /**
     * Used for XML inflation. It repeats the setup in full, so any change must be made in all
     * three constructors.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs
    ) {
        visibility = View.VISIBLE
        isHorizontalScrollBarEnabled = false
        isNestedScrollingEnabled = false
        isScrollContainer = false
        isVerticalScrollBarEnabled = false
        webView.isHorizontalScrollBarEnabled = false
        webView.isNestedScrollingEnabled = false
        webView.isScrollContainer = false
        webView.isVerticalScrollBarEnabled = false

        webView.webChromeClient = object : WebChromeClient() {}
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?, request: WebResourceRequest?
            ): Boolean {
                if (request != null && request.isForMainFrame && request.url != null) {
                    RTBLogger.d(RTBAdWebView::class.java, "Banner click")
                    val browserIntent = Intent(Intent.ACTION_VIEW, request.url)
                    try {
                        view?.context?.startActivity(browserIntent)
                    } catch (e: ActivityNotFoundException) {
                        RTBLogger.d(RTBAdWebView::class.java, "No activity to handle click URL")
                    }
                    adInteractionDelegate?.didClick()
                }
                return true
            }
        }
        webView.clearHistory()
        webView.clearCache(true)
        webView.settings.javaScriptEnabled = true
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        // Consume move events so the ad content cannot be scrolled
        webView.setOnTouchListener { _, event ->
            event.action == MotionEvent.ACTION_MOVE
        }
        super.addView(webView)
    }

    /**
     * Same setup as the other constructors, plus a default style attribute passed to FrameLayout.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        visibility = View.VISIBLE
        isHorizontalScrollBarEnabled = false
        isNestedScrollingEnabled = false
        isScrollContainer = false
        isVerticalScrollBarEnabled = false
        webView.isHorizontalScrollBarEnabled = false
        webView.isNestedScrollingEnabled = false
        webView.isScrollContainer = false
        webView.isVerticalScrollBarEnabled = false

        webView.webChromeClient = object : WebChromeClient() {}
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?, request: WebResourceRequest?
            ): Boolean {
                if (request != null && request.isForMainFrame && request.url != null) {
                    RTBLogger.d(RTBAdWebView::class.java, "Banner click")
                    val browserIntent = Intent(Intent.ACTION_VIEW, request.url)
                    try {
                        view?.context?.startActivity(browserIntent)
                    } catch (e: ActivityNotFoundException) {
                        RTBLogger.d(RTBAdWebView::class.java, "No activity to handle click URL")
                    }
                    adInteractionDelegate?.didClick()
                }
                return true
            }
        }
        webView.clearHistory()
        webView.clearCache(true)
        webView.settings.javaScriptEnabled = true
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        // Consume move events so the ad content cannot be scrolled
        webView.setOnTouchListener { _, event ->
            event.action == MotionEvent.ACTION_MOVE
        }
        super.addView(webView)
    }

    /**
     * Returns at once, and loading happens on the UI thread later. A detached view holds the
     * posted task until it is attached. Each call replaces the previous content.
     */
    fun renderAd(html: String) {
        this.post {
            val htmlData = RTBHtmlHelper.addMissingTags(html)
            // With a null base URL, relative links in the markup have no origin to resolve
            // against. The data is declared as UTF-8 HTML.
            webView.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null)
        }
    }
}

package com.melnoto.sdk.webview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.webkit.WebView

/**
 * A web view set up for ad creatives: JavaScript on, no scroll bars, a transparent background.
 */
@SuppressLint("SetJavaScriptEnabled")
open class BaseWebView(context: Context) : WebView(context) {
    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        // This lets creatives play media without a tap.
        settings.mediaPlaybackRequiresUserGesture = false
        isHorizontalScrollBarEnabled = false
        isVerticalScrollBarEnabled = false
        // The view is transparent, so the parent's background shows wherever the creative draws
        // nothing.
        setBackgroundColor(Color.TRANSPARENT)
    }
}

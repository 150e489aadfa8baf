package com.zendelia.visx.sdk.adview.container

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout

import com.zendelia.visx.sdk.VisxAdSDKManager

/**
 * The view the publisher puts into the layout: the ad label (id 10001) on top, the ad container,
 * and the brand markup (id 10002) below.
 */
class VisxContainerWrapperView(context: Context, val manager: VisxAdSDKManager) : LinearLayout(context) {
    var adLabelWebView: WebView? = null
    var brandMarkupWebView: WebView? = null

    init {
        // Vertical, so the label, the ad container and the brand markup stack top to bottom.
        orientation = VERTICAL
    }

    /** Shows [label] (HTML) above the ad; an empty one removes the label. */
    fun setAdLabel(label: String) {
        // The old label is removed first, so at most one is ever shown.
        adLabelWebView?.let { removeView(it) }
        // Index 0 keeps the label above the ad container, whatever was added before.
        adLabelWebView = if (label.isEmpty()) null else markupView(label, 10001).also { addView(it, 0) }
    }

    /** Shows [markup] (HTML) below the ad; an empty one removes it. */
    fun setBrandMarkup(markup: String) {
        brandMarkupWebView?.let { removeView(it) }
        // Appended last, so it sits below the ad container added at build time.
        brandMarkupWebView = if (markup.isEmpty()) null else markupView(markup, 10002).also { addView(it) }
    }

    private fun markupView(html: String, viewId: Int) = WebView(context).apply {
        id = viewId
        // Transparent, so the publisher's layout shows around the markup.
        setBackgroundColor(Color.TRANSPARENT)
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
    }
}

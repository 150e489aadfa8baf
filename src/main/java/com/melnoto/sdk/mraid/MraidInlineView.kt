package com.melnoto.sdk.mraid

import android.content.Context

/**
 * An MRAID creative shown inline, in a banner.
 */
class MraidInlineView(
    context: Context,
    html: String,
    supportedFeatures: ArrayList<String>,
    listener: MraidListener,
    bridge: MraidBridge
) : BannerRenderer(context, html, supportedFeatures, listener, bridge, false)

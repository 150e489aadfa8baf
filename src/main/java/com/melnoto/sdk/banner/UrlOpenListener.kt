/*
 * Handles clicks in the MRAID creative: a valid URL is opened with an ACTION_VIEW intent, then the
 * loader's ResumeAfterAdCallbacks are registered, and then the click and the pause are posted to
 * the delegate. The callbacks unregister themselves on the next activity resume, which closes the
 * click, pause and resume sequence.
 */
package com.melnoto.sdk.banner

import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.webkit.URLUtil
import com.melnoto.sdk.core.Logger3
import com.melnoto.sdk.mraid.MraidBridge

/**
 * Bridge of the embedded [com.melnoto.sdk.mraid.MraidInlineView]. openUrl opens a valid URL in
 * an external activity, registers the resume-after-ad lifecycle callbacks and notifies the
 * delegate of the click and the pause. The other bridge callbacks do nothing.
 */
class UrlOpenListener(private val owner: BannerLoader) : MraidBridge {

    companion object {
        /**
         * Click is always sent before pause, and both use the loader's networkName.
         */
        fun notifyClickAndPause(owner: BannerLoader) {
            owner.delegate?.abstractBannerDidClick(owner.networkName)
            owner.delegate?.abstractBannerDidPauseForAd(owner.networkName)
        }
    }

    override fun onAdReady() = Unit

    override fun onAdExpanded() = Unit

    override fun onAdClosed() = Unit

    override fun onAdResized() = Unit

    override fun openUrl(url: String?) {
        try {
            // URLUtil.isValidUrl returns false for null or empty input, so those cases only log.
            if (URLUtil.isValidUrl(url)) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                // When no activity handles the intent this throws, so the registration and the
                // notifications below are skipped.
                owner.context?.startActivity(intent)
                // If the application context is not an Application, no callbacks are registered
                // and no resume is ever reported.
                val application = owner.context.applicationContext as? Application
                application?.registerActivityLifecycleCallbacks(owner.lifecycleCallbacks)
                owner.mainHandler.post { notifyClickAndPause(owner) }
            } else {
                val logger = owner.logger
                if (Logger3.isLoggable(Log.ERROR)) {
                    Logger3.logLong(Log.ERROR, Logger3.withPrefix(logger, "Failed to open url: $url"))
                }
            }
        } catch (exception: ActivityNotFoundException) {
            val logger = owner.logger
            if (Logger3.isLoggable(Log.ERROR)) {
                Logger3.logLong(Log.ERROR, Logger3.withPrefix(logger, "Failed to open url: $url"))
            }
        }
    }

    override fun onAdError() = Unit
}

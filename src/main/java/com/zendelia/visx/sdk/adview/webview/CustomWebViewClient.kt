/*
 * Connects the ad's WebView callbacks to the manager's ad lifecycle. On the first finished page
 * load it injects the init script, switches the MRAID state to DEFAULT, fires 'ready', notifies
 * the trackers, then sizes and shows the view and sets its default position from an anchor view or
 * the window. Navigations and landing-page resource loads are caught, reported as clicks and
 * opened outside the ad instead of inside the WebView. Requests for mraid.js under the WebView
 * base endpoint are served from a bundled asset, and errors and renderer loss are logged remotely.
 * All state lives on the shared manager, plus the ad view read at construction and a once-only
 * page-loaded flag.
 */
package com.zendelia.visx.sdk.adview.webview

import android.app.Activity
import android.graphics.Rect
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.adview.effect.AnchorViewUtil
import com.zendelia.visx.sdk.connection.Endpoints
import com.zendelia.visx.sdk.logger.LogType
import com.zendelia.visx.sdk.logger.VISXLog
import com.zendelia.visx.sdk.logger.VisxLogLevel
import com.zendelia.visx.sdk.mraid.properties.MraidProperties
import com.zendelia.visx.sdk.remote_config.RemoteConfigHandler
import com.zendelia.visx.sdk.util.Util
import com.zendelia.visx.sdk.util.display.SizeManager

import java.net.HttpURLConnection

/**
 * Each callback reads and changes the manager that is passed in, and reports through both its
 * public and internal action trackers.
 */
internal class CustomWebViewClient(private val manager: VisxAdSDKManager) : WebViewClient() {

    /**
     * Read once when the client is built. If it is null at that moment, onPageFinished does
     * nothing and the landing-page path skips stopLoading.
     */
    private val adView: VisxAdView? = manager.adView
    /**
     * Set on the first completed load so that the init script, the 'ready' event and the tracker
     * callbacks run once per client, even if the WebView reports later page loads.
     */
    private var pageLoaded = false

    override fun onLoadResource(
        view: WebView,
        url: String,
    ) {
        VISXLog.log("$TAG onLoadResource: $url")
        super.onLoadResource(view, url)
        url.let {
            // Without a landing-page list from the bridge, no loaded resource counts as a landing
            // page.
            if (manager.javaScriptBridge?.getLandingPageURLs() == null) return
            // Needs an exact match between the resource URL and a listed entry.
            if (manager.javaScriptBridge?.getLandingPageURLs()?.contains(it) == true) {
                var urlString = it
                if (!urlString.startsWith("http://") && !urlString.startsWith("https://")) {
                    urlString = "http://$urlString"
                }
                // Stops the ad's own loading so the landing page is opened only outside the ad.
                adView?.stopLoading()

                // The click goes to both trackers, then the internal tracker records a close, and
                // only then is the URL opened.
                manager.actionTracker.onAdClicked()
                manager.internalActionTracker.onAdClicked()
                manager.internalActionTracker.onAdClosed()
                Util.openUrl(manager, urlString, false)
            }
        }
    }

    override fun onPageFinished(
        view: WebView,
        url: String,
    ) {
        if (pageLoaded) return
        // The flag is set only after this check, so with a null ad view it stays false.
        if (adView == null) {
            return
        }
        pageLoaded = true
        super.onPageFinished(view, url)
        // The init script runs before the state change and the 'ready' event, so the creative's
        // mraid object is set up by the time 'ready' fires.
        adView.executeJavascript(manager.buildInitScript())
        adView.setState(MraidProperties.State.DEFAULT)
        adView.executeJavascript("mraid.fireEvent('ready');")
        adView.absoluteScreenSize

        // Keeps the manager's state in step with the state just pushed into the view.
        manager.state = MraidProperties.State.DEFAULT
        manager.internalActionTracker.onAdLoadingFinished(manager, "HTML Ad loaded in the VisxAdViewContainer.")
        SizeManager.applyCreativeSize(manager)
        // The view becomes visible only after the creative size has been applied.
        adView.visibility = View.VISIBLE

        // The stopped check and the observer registration happen under the manager's lock, so no
        // other block holding that lock can run between them.
        synchronized(manager) {
            if (manager.stopped) return@synchronized

            manager.registerMediaVolumeObserver()
        }

        // auto detection of anchor view
        if (manager.anchorView == null && !manager.isInterstitial) {
            if (AnchorViewUtil.find(manager.getAdContainer()) != null) {
                val parent = manager.getAdContainer().parent as ViewGroup
                manager.anchorView = AnchorViewUtil.find(parent)
            } else {
                // The anchor stays null here, so the visible rect below falls back to the window's
                // root view.
                VISXLog.log(
                    LogType.REMOTE_LOGGING,
                    VisxAdSDKManager.TAG,
                    "AnchorViewNotFound : Understitial effect cannot be applied. There is no AnchorView in the view hierarchy as a parent view",
                    VisxLogLevel.WARNING,
                    "autoDetectAnchorView",
                    manager,
                )
            }
        }

        // With a null context, no default position is set.
        manager.context?.let { context ->

            val visibleRect = manager.anchorView?.let {
                val loc = IntArray(2)
                it.getLocationOnScreen(loc)
                Rect().apply {
                    left = loc[0]
                    top = loc[1]
                    right = loc[0] + it.width
                    bottom = loc[1] + it.height
                }
            } ?: (context as Activity).findViewById<View>(android.R.id.content)!!.rootView.let {
                val loc = IntArray(2)
                it.getLocationOnScreen(loc)
                Rect().apply {
                    left = loc[0]
                    top = loc[1]
                    right = loc[0] + it.width
                    bottom = loc[1] + it.height
                }
            }

            // default position is the anchor view's area, else the whole window
            adView?.setDefaultPosition(rootViewRect = visibleRect)
        }

        // Start the Open Measurement session for the HTML ad
        manager.startOMSDKSession()

        // Read the placement parameters of the remote config
        manager.containerWrapper?.let { wrapper ->
            val placementParameters = RemoteConfigHandler.instance?.getConfigurations(wrapper.manager.adUnitId, "placement")
            if (!placementParameters.isNullOrEmpty()) {
                for (parameter in placementParameters) {
                    if (parameter.type == "String") {
                        when (parameter.name) {
                            "inline.messageAbove" -> {}
                            "inline.messageBelow" -> {}
                        }
                    }
                }
            }
        }

        // Logged once per client, because repeat calls return at the pageLoaded guard.
        VISXLog.log(
            LogType.CONSOLE_REMOTE_LOGGING,
            TAG,
            "WebViewDidFinishLoading",
            VisxLogLevel.DEBUG,
            "onPageFinished",
            manager,
        )
    }

    /**
     * Always returns true for a non-empty URL, so the WebView never navigates itself; a false
     * return for null or empty URLs lets the WebView handle them. A URL recognised as a click URL
     * is tracked as a click and opened outside the ad.
     */
    private fun processUrlLoading2(url: String?): Boolean {
        // Only null or empty URLs return false, which leaves them to the WebView.
        if (url.isNullOrEmpty()) {
            VISXLog.log(
                LogType.CONSOLE_REMOTE_LOGGING,
                TAG,
                "URL null or empty",
                VisxLogLevel.DEBUG,
                "processUrlLoading()",
                manager,
            )

            return false
        }

        // URLs that are not click URLs still return true, so they are blocked without being
        // tracked.
        if (Util.isClickUrl(manager, url, false)) {
            with(manager) {
                // For interstitials the close is reported before the click.
                if (isInterstitial) {
                    actionTracker.onAdClosed()
                    internalActionTracker.onAdClosed()
                }

                actionTracker.onAdClicked()
                internalActionTracker.onAdClicked()
                actionTracker.onAdLeftApplication()
                internalActionTracker.onAdLeftApplication()
                actionTracker.onLandingPageOpened(isInAppBrowser = true)
                internalActionTracker.onLandingPageOpened(isInAppBrowser = true)
            }
            Util.openUrl(manager, url, false)
        }

        return true
    }

    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError,
    ) {
        super.onReceivedError(view, request, error)
        // This is the resource-request variant; the legacy overload below logs the same way.
        logWebViewFailure("Error M: ${error.description} error code: ${error.errorCode}", "onReceivedError")
    }

    /**
     * Returning true tells the WebView the app has handled the lost renderer; returning false lets
     * the system end the app.
     */
    override fun onRenderProcessGone(
        view: WebView,
        detail: RenderProcessGoneDetail,
    ): Boolean =
        if (adView == view) {
            // The ad's renderer is gone: clear the container
            manager.containerWrapper?.removeAllViews()
            "Web content rendering process killed: WebView removed from view hierarchy: ${view.hashCode()} detail: $detail".let { renderMessage ->
                logWebViewFailure(renderMessage, "onRenderProcessGone")
                "AdRenderingFailedWithException : $renderMessage"
            }.also { message ->
                VISXLog.log(
                    LogType.CONSOLE_REMOTE_LOGGING,
                    TAG,
                    message,
                    VisxLogLevel.WARNING,
                    "onRenderProcessGone",
                    manager,
                )
            }
            // The ad's own WebView has been removed, so the app may continue.
            true
        } else {
            "Web content rendering process killed: WebView caused app crash${view.hashCode()} detail: $detail".also {
                VISXLog.log(
                    LogType.REMOTE_ERROR,
                    TAG,
                    "AdViewCrashed : $it AdUnitID: ${manager.adUnitId} AdvertiserID: ${manager.ifa}",
                    VisxLogLevel.ERROR,
                    "onRenderProcessGone",
                    manager,
                )
            }.let {
                VISXLog.log(
                    LogType.CONSOLE_REMOTE_ERROR,
                    TAG,
                    "WebViewHasFailed : $it",
                    VisxLogLevel.WARNING,
                    "onRenderProcessGone",
                    manager,
                )
            }
            // Not handled here, so the system goes on to end the app.
            false
        }

    /**
     * Both overloads use the same routine, so old and new API levels behave the same.
     */
    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(
        view: WebView,
        url: String,
    ): Boolean = processUrlLoading2(url)

    override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest,
    ): Boolean = processUrlLoading2(request.url.toString())

    /**
     * Each return inside run exits shouldInterceptRequest directly. Reaching the null at the end
     * falls through the elvis operator to the default handling.
     */
    override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest,
    ): WebResourceResponse? =
        run {
            if (request.url != null) {
                val requestUriString = request.url.toString()
                // Both conditions must hold: the URL starts with the base endpoint and contains
                // mraid.js anywhere.
                if (requestUriString.startsWith(Endpoints.WEB_VIEW_BASE) && requestUriString.contains("mraid.js")) {
                    try {
                        // If opening the asset throws, the failure is logged and the request falls
                        // through to default loading.
                        val localAsset = manager.context.resources?.assets?.open("visx/mraid.js")

                        return WebResourceResponse("application/javascript", "utf-8", localAsset)
                    } catch (e: Exception) {
                        logWebViewFailure(
                            "Resource loading for request: ${request.url} failed with message: ${Log.getStackTraceString(e)}",
                            "shouldInterceptRequest",
                        )
                    }
                } else if (requestUriString == "${Endpoints.WEB_VIEW_BASE}/favicon.ico") {
                    // Avoid loading unnecessarily favicon.ico from our domain
                    return WebResourceResponse(null, null, HttpURLConnection.HTTP_NO_CONTENT, "No Content", null, null)
                }
            }
            // Requests with no URL, or that match neither rule, reach this null.
            null
        } ?: super.shouldInterceptRequest(view, request)

    @Deprecated("Deprecated in Java")
    override fun onReceivedError(
        view: WebView,
        errorCode: Int,
        description: String,
        failingUrl: String,
    ) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        // Legacy error callback; it uses the same log path as the newer overload.
        logWebViewFailure("Error: $description error code: $errorCode", "onReceivedError")
    }

    /**
     * Shared by both error callbacks, renderer loss and asset failure. Each message gets the same
     * prefix and is sent as a remote warning.
     */
    private fun logWebViewFailure(
        message: String,
        method: String,
    ) {
        "WebViewHasFailed : $message".let { msgTmp ->
            VISXLog.log(LogType.REMOTE_LOGGING, TAG, msgTmp, VisxLogLevel.WARNING, method, manager)
        }
    }

    companion object {
        /**
         * Prefix used in this client's log messages.
         */
        private const val TAG = "CustomWebViewClient"
    }
}

/*
 * Hosts an ad creative in a WebView and drives its MRAID-style JavaScript by posting `javascript:`
 * URLs to the UI thread. When the view becomes VISIBLE, it starts a fresh ViewableStateThread,
 * which calls back through onViewableChange; other visibility changes report not-viewable
 * directly. Detaching stops the thread. Exposure readings pass through setExposedPercentage to the
 * observable's listeners, and getExposureChange reads the raw value from the thread's
 * viewabilityManager. Size changes become `sizeChange` events in dp. They are held back while
 * isAnimating is set and sent once the animation ends.
 */
package com.zendelia.visx.sdk.adview.webview

import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.webkit.WebView
import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.adview.ViewableStateThread
import com.zendelia.visx.sdk.adview.viewability.ExposureChangeObservable
import com.zendelia.visx.sdk.javascriptbridge.JavaScriptBridge
import com.zendelia.visx.sdk.logger.LogType
import com.zendelia.visx.sdk.logger.VISXLog
import com.zendelia.visx.sdk.logger.VisxLogEvent
import com.zendelia.visx.sdk.logger.VisxLogLevel
import com.zendelia.visx.sdk.mraid.properties.MraidProperties
import com.zendelia.visx.sdk.util.display.DisplayUtil
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.HashMap
import kotlin.math.roundToLong

/**
 * An implementation of [WebView] used for displaying ad creatives.
 */
class VisxAdView(context: Context, bridge: JavaScriptBridge?, visxAdSDKManager: VisxAdSDKManager) : WebView(context), ViewableStateThread.ViewableChangeListener {
    /**
     * Held weakly so this view does not keep the manager reachable; each new ViewableStateThread
     * receives this same reference.
     */
    val sdkManagerRef: WeakReference<VisxAdSDKManager>

    /**
     * Volatile so a write from the animation callbacks is visible to any thread that reads it;
     * while true, onSizeChanged sends no `sizeChange` event.
     */
    @Volatile var isAnimating = false

    /**
     * Field containing the current thread which calls the onViewableChange() callback
     */
    var viewableStateThread: ViewableStateThread? = null

    /**
     * Pixels per dp from the display metrics; sizes are divided by it, so 720 px at density 2.0 is
     * reported as 360.
     */
    val density : Float

    init {
        this.sdkManagerRef = WeakReference(visxAdSDKManager)
        setVerticalScrollBarEnabled(false)
        setHorizontalScrollBarEnabled(false)
        val settings = getSettings()
        settings.javaScriptEnabled = true
        settings.mediaPlaybackRequiresUserGesture = false
        if (bridge != null) {
            // The bridge is exposed to page scripts under the global name `mraid_bridge`; without
            // a bridge the creative only receives calls and cannot call back.
            addJavascriptInterface(bridge, "mraid_bridge")
        } else {
            VISXLog.log(
                LogType.REMOTE_LOGGING,
                TAG,
                VisxLogEvent.WEB_VIEW_JS_BRIDGE_NOT_FOUND.eventValue,
                VisxLogLevel.WARNING,
                "constructor",
                visxAdSDKManager
            )
        }
        // Starts invisible, so no watcher thread exists until onVisibilityChanged later reports
        // VISIBLE.
        visibility = View.INVISIBLE
        setBackgroundColor(0)
        val resources = context.getResources()
        val metrics = resources.displayMetrics
        density = metrics.density
    }

    /**
     * An enumeration for possible focus.
     */
    enum class Focus {
        INPUT,
        SELECT;

        companion object {
            /**
             * Indicates whether the given focused element type is an input or a select.
             */
            fun isFocusType(focus: String): Boolean {
                // Plain case-sensitive substring match, so "input-text" counts as a focus type,
                // while "INPUT" does not.
                return focus.contains("input") || focus.contains("select")
            }
        }
    }

    /**
     * Allows the [VisxAdView] exposure change to be observed.
     */
    val exposureChangeObservable = ExposureChangeObservable()

    /**
     * Sets the focused element type; the result of the check is currently not used.
     * @param focus the focused element
     */
    fun setFocusedElementType(focus: String) {
        Focus.isFocusType(focus)
    }

    override fun loadUrl(url: String) {
        super.loadUrl(url)
    }

    override fun onAnimationEnd() {
        super.onAnimationEnd()
        isAnimating = false
        val width = getWidth()
        val height = getHeight()
        // Sends the final size that onSizeChanged held back during the animation; for example, 301
        // px at density 2.0 gives 150.5, which roundToLong makes 151.
        executeJavascript("mraid.fireEvent('sizeChange', {'width':${(width / density).roundToLong()}, 'height':${(height / density).roundToLong()}});")
    }

    override fun onAnimationStart() {
        super.onAnimationStart()
        isAnimating = true
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onDetachedFromWindow() {
        // A thread that has already finished is left referenced; a live one gets the stop flag and
        // an interrupt, so it can leave a blocking wait before the view goes away.
        if (viewableStateThread != null) {
            if (viewableStateThread!!.isAlive) {
                viewableStateThread!!.stopped = true
                viewableStateThread!!.interrupt()
                viewableStateThread = null
            }
        }
        super.onDetachedFromWindow()
    }

    override fun onSizeChanged(w: Int, h: Int, ow: Int, oh: Int) {
        super.onSizeChanged(w, h, ow, oh)
        // An old size of zero means this is the first layout, so no change is reported to the
        // creative.
        if (ow == 0 || oh == 0) {
            return
        }
        if (isAnimating) {
            return
        }
        executeJavascript("mraid.fireEvent('sizeChange', {'width':${(w / density).roundToLong()}, 'height':${(h / density).roundToLong()}});")
    }

    override fun onViewableChange(state: Boolean) {
        this.setViewable(state)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        // Unlike detaching, this path only sets the stop flag and does not interrupt, so the old
        // thread ends on its own while a new one may already be running.
        if (viewableStateThread != null) {
            if (viewableStateThread!!.isAlive) {
                // tell current thread it is allowed to end safely
                viewableStateThread?.let {
                    it.stopped = true
                }
                viewableStateThread = null
            }
        }

        if (visibility == View.VISIBLE) {
            // start new handler thread that will watch out for viewable changes
            viewableStateThread = ViewableStateThread(this, sdkManagerRef!!)
            viewableStateThread!!.start()
        } else {
            // When the view is not visible, not-viewable is reported at once, without waiting for
            // any thread.
            setViewable(false)
        }
    }

    /**
     * Sets the default position for this [VisxAdView] according to its initial layout.
     *
     * @param rootViewRect [Rect] representing the rectangle of the root view on screen
     */
    fun setDefaultPosition(rootViewRect: Rect) {
        // Waits for a layout pass with a nonzero size, sends the position once, then removes
        // itself so later layouts do not resend it.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val webViewLocation = IntArray(2)
                getLocationOnScreen(webViewLocation)
                if (width == 0 || height == 0) {
                    return
                } else {
                    // The position is relative to the root view's top-left corner, and all four
                    // values are converted to dp before being embedded as a JSON string argument.
                    val untransformedCurrentPositionObjectPositionValue =
                        "{ \"x\" : " + DisplayUtil.pxToDp(
                            webViewLocation[0] - rootViewRect.left,
                            context
                        ) + " , \"y\" : " + DisplayUtil.pxToDp(
                            webViewLocation[1] - rootViewRect.top,
                            context
                        ) + " , \"width\" : " + DisplayUtil.pxToDp(getWidth(), context) + " , \"height\" : " + DisplayUtil.pxToDp(
                            getHeight(),
                            context
                        ) + " }"
                    this@VisxAdView.executeJavascript("non_mraid.setDefaultPosition('$untransformedCurrentPositionObjectPositionValue');")
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })
    }

    fun setExposedPercentage(exposedPercentage: Double) {
        // Only a value that differs from the stored one notifies listeners, so repeated identical
        // readings cause no callbacks.
        if (exposedPercentage != exposureChangeObservable.exposurePercentage) {
            exposureChangeObservable.exposurePercentage = exposedPercentage
            // The watcher thread measures; the listeners move views, so they hear of it on the UI
            // thread.
            for (listener in exposureChangeObservable.listeners) {
                post { listener.onExposureChanged(exposedPercentage) }
            }
        }
    }

    /**
     * Each read of this property evaluates the JavaScript call again and returns nothing; any
     * result has to come back through the bridge.
     */
    val absoluteScreenSize: Unit
        get() = this.executeJavascript("mraid.getAbsoluteScreenSize()")

    fun getExposureChange(): Double {
        // This is the uncapped value, which can exceed 100; it is 0.0 while no watcher thread or
        // manager exists.
        return viewableStateThread?.viewabilityManager?.rawExposurePercent ?: 0.0
    }

    fun setState(state: MraidProperties.State) {
        executeJavascript("mraid.setState('${state}');")
    }

    fun setViewable(isViewable: Boolean) {
        // The `typeof` guard keeps the script from throwing when the page has not defined
        // `non_mraid`.
        executeJavascript("if(typeof non_mraid !== 'undefined') " + "\tnon_mraid.setViewable(" + isViewable + ");")
    }

    fun executeJavascript(jsCode: String) {
        // Posting lets callers on the watcher thread use this method, and scripts run on the UI
        // thread in the order they were posted.
        post { loadJavascriptUrl(this, jsCode) }
    }

    fun fireEvent(eventName: String, eventData: Map<out String?, String?>) {
        // The map is serialized as a JSON object literal and placed directly into the script as
        // the event payload.
        val eventJson = JSONObject(eventData).toString()
        executeJavascript("mraid.fireEvent('" + eventName + "', " + eventJson + ");")
    }

    fun fireErrorEvent(message: String, action: String) {
        val eventData = HashMap<String, String>()
        eventData["message"] = message
        eventData["action"] = action
        fireEvent("error", eventData)
    }

    fun fireWarningEvent(message: String, action: String) {
        val eventData = HashMap<String, String>()
        eventData["message"] = message
        eventData["action"] = action
        fireEvent("warning", eventData)
    }

    companion object {
        val TAG = VisxAdView::class.java.simpleName

        /**
         * Load a javascript url.
         *
         * @param visxAdView The [VisxAdView] to load the javascript url on.
         * @param jsCode The javascript url to be loaded.
         */
        private fun loadJavascriptUrl(visxAdView: VisxAdView, jsCode: String) {
            // The `javascript:` scheme makes the WebView evaluate the code in the current page
            // instead of navigating.
            visxAdView.loadUrl("javascript:" + jsCode)
        }
    }
}

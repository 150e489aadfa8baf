package com.melnoto.sdk.mraid

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Rect
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import com.melnoto.sdk.progress.VideoProgressView
import com.melnoto.sdk.timer.Countdown
import com.melnoto.sdk.core.Logger3
import com.melnoto.sdk.core.Logger2

/**
 * The MRAID controller. It shows a creative in a web view with the MRAID script (the asset
 * `mraid.js`) put in front of it, keeps the MRAID state (0 loading, 1 default, 2 expanded,
 * 3 resized, 4 hidden), tells the creative its placement, sizes, position and exposure, and carries
 * out the commands the creative sends as `mraid://<command>?<parameters>`, by the names of the
 * command tables. A command the tables do not name is ignored; one this view does not carry out is
 * answered with an MRAID error event.
 *
 * An expanded or resized creative is shown over the activity's content; expanded, it gets a
 * countdown of [duration] with its progress view, after which its close region
 * ([placeholderView]) shows. `close` brings it back to its default place.
 */
open class BannerRenderer(
    context: Context,
    html: String,
    private val supportedFeatures: List<String>,
    val listener: MraidListener?,
    private val bridge: MraidBridge?,
    private val isInterstitial: Boolean
) : FrameLayout(context) {

    private val logger = Logger2 { "MraidController" }
    val mainHandler = Handler(Looper.getMainLooper())
    val displayMetrics = DisplayMetrics().apply { setTo(context.resources.displayMetrics) }

    var state = STATE_LOADING
        private set(value) {
            field = value
            // The state number indexes MraidState, so the constants, STATE_NAMES and the enum must
            // keep the same order. A number outside 0..4 would throw here.
            SdkState.mraidState = MraidState.values()[value]
        }
    internal var activeWebView: MraidWebView = MraidWebView(this, context)
        private set
    internal var otherWebView: MraidWebView? = null
        private set
    /**
     * This is the web view made for the creative. The MRAID script and every runJs call always go
     * to it, even while a second web view is active.
     */
    private val defaultWebView = activeWebView
    var isAttached = false
        private set
    var laidOut = false
        private set
    var currentRect = Rect()
    val defaultRect = Rect()
    var readyPending = false
    var pendingViewable = false
    var stateEventFired = false
        private set
    var expandOnReady = false

    /**
     * The creative shows its own close control; an interstitial then shows no native one.
     */
    var useCustomClose = false
        private set
    private var viewable = false
    private val watcher = VisibilityWatcher(PercentListener(this), this)

    /**
     * How long an expanded creative counts down before its close region shows, in milliseconds.
     */
    @JvmField
    var duration = DEFAULT_CLOSE_DELAY_MILLIS

    @JvmField
    var progressView: VideoProgressView? = null
    var placeholderView: View? = null
        private set
    private var overlay: FrameLayout? = null
    private var countdown: Countdown? = null
    private var resizeProperties: Rect? = null

    init {
        activeWebView.webViewClient = Client()
        addView(activeWebView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        try {
            // The script is put in front of the creative's markup, so the mraid object exists
            // before the creative's own scripts run.
            val script = context.assets.open(MRAID_SCRIPT).bufferedReader().use { it.readText() }
            activeWebView.loadDataWithBaseURL(null, "<script>$script</script>$html", "text/html", "UTF-8", null)
        } catch (e: Exception) {
            Logger3.e(logger, "The MRAID script could not be read", e)
            // A missing or unreadable asset counts as a load failure. It is posted, so the
            // listener hears it only after the constructor has returned.
            mainHandler.post { onLoadFailed() }
        }
    }

    /**
     * The main looper's handler, also while the view is not attached.
     */
    override fun getHandler(): Handler = mainHandler

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        isAttached = true
    }

    override fun onDetachedFromWindow() {
        isAttached = false
        super.onDetachedFromWindow()
    }

    fun updateLaidOut(laidOut: Boolean) {
        this.laidOut = laidOut
        // The default position is the on-screen rect at this moment, in pixels.
        defaultRect.set(screenRect())
    }

    fun updateDisplay() {
        displayMetrics.setTo(resources.displayMetrics)
    }

    /**
     * The screen and the largest size the creative may take, in dp.
     */
    fun updateSize() {
        val root = rootView ?: this
        runJs(
            "mraid.setScreenSize(${dp(displayMetrics.widthPixels)},${dp(displayMetrics.heightPixels)});" +
                "mraid.setMaxSize(${dp(root.width)},${dp(root.height)});"
        )
    }

    fun updateRects() {
        runJs("mraid.setCurrentPosition(${dpRect(currentRect)});mraid.setDefaultPosition(${dpRect(defaultRect)});")
    }

    fun fireStateChange() {
        stateEventFired = true
        runJs("mraid.fireStateChangeEvent('${STATE_NAMES[state]}');")
    }

    /**
     * WebView calls must come from the main thread. From any other thread the script is posted to
     * the main looper instead.
     */
    fun runJs(script: String) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            defaultWebView.evaluateJavascript(script, null)
        } else {
            mainHandler.post { defaultWebView.evaluateJavascript(script, null) }
        }
    }

    /**
     * Shows the creative over the whole content, or, with a URL, that page in a second web view.
     * An interstitial does not expand.
     */
    fun expand(url: String? = null) {
        // Expanding from the resized state is allowed. Expanding twice, or while loading or
        // hidden, is not.
        if (isInterstitial || (state != STATE_DEFAULT && state != STATE_RESIZED)) {
            fireError("expand", "The ad cannot expand now")
            return
        }
        val root = contentRoot() ?: return fireError("expand", "No activity to expand in")
        if (url != null) {
            otherWebView = MraidWebView(this, context).also {
                it.webViewClient = Client()
                it.loadUrl(url)
                // The second web view becomes the active one, so showOver moves it into the
                // overlay. The creative's own web view stays in this view.
                activeWebView = it
            }
        }
        val container = showOver(root, Rect(0, 0, root.width, root.height), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        val progress = VideoProgressView(context)
        // The 32 dp control is converted to pixels: at density 2 it is 64 px square.
        container.addView(progress, LayoutParams(dpToPx(CONTROL_SIZE_DP), dpToPx(CONTROL_SIZE_DP), Gravity.TOP or Gravity.START))
        val closeRegion = Button(context).apply {
            text = "Close"
            visibility = View.GONE
            setOnClickListener { close() }
        }
        container.addView(closeRegion, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        progressView = progress
        placeholderView = closeRegion
        changeState(STATE_EXPANDED)
        bridge?.onAdExpanded()
        // Ticks come every 250 ms over duration, so the default 5000 ms gives 20 ticks.
        countdown = Countdown(duration, listOf(MraidIdleTimer(this), MraidProgressTimer(this), MraidCompletionTimer(this)))
            .also { it.start() }
    }

    /**
     * The expanded creative's countdown ended: its close region shows.
     */
    fun onTimerFinished() {
        MakeVisibleTask(this).run()
    }

    /**
     * The share of the view on screen, from 0 to 100; the creative hears it, and whether it is
     * viewable when that changes.
     */
    fun onVisibilityPercent(percent: Int) {
        // No exposure is sent while the creative is still loading.
        if (state == STATE_LOADING) return
        runJs("mraid.fireExposureChange($percent);")
        // Any visible share counts as viewable: 1 is viewable, 0 is not.
        val nowViewable = percent > 0
        // pendingViewable forces one viewable event even when the value has not changed.
        if (nowViewable != viewable || pendingViewable) {
            pendingViewable = false
            viewable = nowViewable
            runJs("mraid.fireViewableChangeEvent($nowViewable);")
        }
    }

    fun updateVisibility(visibility: Int) {
        // Anything but VISIBLE counts as 0%. Becoming visible again waits for the watcher's next
        // percent.
        if (visibility != View.VISIBLE) onVisibilityPercent(0)
    }

    /**
     * The countdown and overlay go first. Removing every pending post also drops queued runJs
     * calls, so none reach a destroyed web view.
     */
    fun destroy() {
        countdown?.cancel()
        (overlay?.parent as? ViewGroup)?.removeView(overlay)
        otherWebView?.destroy()
        watcher.stop()
        mainHandler.removeCallbacksAndMessages(null)
        removeAllViews()
        defaultWebView.destroy()
    }

    /**
     * The page has loaded: the creative learns where it is, and the next layout of the web view
     * runs the ready sequence.
     */
    private fun onPageLoaded() {
        // Only the first load of the creative's web view counts; later page finishes are ignored.
        if (state != STATE_LOADING) return
        // The state is set directly, not through changeState, so no rects or state event are sent
        // yet.
        state = STATE_DEFAULT
        runJs(
            "mraid.setPlacementType('${if (isInterstitial) "interstitial" else "inline"}');" +
                "mraid.setSupports(${supportedFeatures.joinToString(",", "[", "]") { "'$it'" }});"
        )
        updateSize()
        readyPending = true
        listener?.onAdLoaded()
        bridge?.onAdReady()
        activeWebView.requestLayout()
    }

    private fun onLoadFailed() {
        // On a failure both listener methods are called, in this order, then the bridge.
        listener?.onRenderFailed()
        listener?.onViewError()
        bridge?.onAdError()
    }

    /**
     * An `mraid://` URL is a command; any other navigation is the creative opening a page.
     */
    private fun handleUrl(url: String): Boolean {
        val uri = Uri.parse(url)
        // Every non-mraid navigation is opened as a click. Returning true keeps the web view
        // itself from loading it.
        if (uri.scheme != "mraid") {
            open(url)
            return true
        }
        val command = uri.host.orEmpty()
        // A repeated key keeps only its first value. A key without a value maps to an empty
        // string.
        val parameters = uri.queryParameterNames.associateWith { uri.getQueryParameter(it).orEmpty() }
        when (command) {
            in COMMANDS -> perform(command, parameters)
            else -> Logger3.w(logger, "Unknown MRAID command $command ignored")
        }
        // This is sent for every mraid URL, known or not, so the creative hears each command was
        // handled.
        runJs("mraid.nativeCallComplete();")
        return true
    }

    private fun perform(command: String, parameters: Map<String, String>) {
        // Missing parameters read as empty or null. An open without url opens an empty URL. Any
        // useCustomClose value but "true" turns custom close off. allowOrientationChange stays
        // true unless it is exactly "false".
        when (command) {
            "open" -> open(parameters["url"].orEmpty())
            "close" -> close()
            "useCustomClose" -> useCustomClose = parameters["useCustomClose"] == "true"
            "setOrientationProperties" -> setOrientation(parameters["allowOrientationChange"] != "false", parameters["forceOrientation"])
            "expand" -> expand(parameters["url"])
            "setResizeProperties" -> setResizeProperties(parameters)
            "resize" -> resize()
            else -> fireError(command, "$command is not supported")
        }
    }

    private fun open(url: String) {
        listener?.onAdClicked()
        bridge?.openUrl(url)
    }

    /**
     * An expanded or resized creative goes back to its default place; otherwise an interstitial asks
     * its owner to close, and an inline creative hides itself.
     */
    private fun close() {
        if (state == STATE_EXPANDED || state == STATE_RESIZED) {
            collapse()
            return
        }
        // Close is ignored in the loading and hidden states.
        if (state != STATE_DEFAULT) return
        if (isInterstitial) {
            listener?.onCloseRequested()
        } else {
            state = STATE_HIDDEN
            visibility = View.GONE
            fireStateChange()
        }
        // Both the interstitial and the inline close report onAdClosed.
        listener?.onAdClosed()
        bridge?.onAdClosed()
    }

    /**
     * The size and the offset from the default position, in dp, that resize takes.
     */
    private fun setResizeProperties(parameters: Map<String, String>) {
        val width = parameters["width"]?.toIntOrNull()
        val height = parameters["height"]?.toIntOrNull()
        // A missing, non-integer or under-50 dp size is rejected, and the earlier properties are
        // kept.
        if (width == null || height == null || width < MIN_RESIZE_DP || height < MIN_RESIZE_DP) {
            fireError("setResizeProperties", "Width and height must be at least $MIN_RESIZE_DP")
            return
        }
        // Offsets default to 0 and may be negative.
        val offsetX = parameters["offsetX"]?.toIntOrNull() ?: 0
        val offsetY = parameters["offsetY"]?.toIntOrNull() ?: 0
        // Example: width 300, height 250, offsetX 10 and offsetY -20 give Rect(10, -20, 310, 230),
        // in dp.
        resizeProperties = Rect(offsetX, offsetY, offsetX + width, offsetY + height)
    }

    /**
     * Shows the creative at the size and offset of its resize properties, over the content.
     */
    private fun resize() {
        val properties = resizeProperties
        val root = contentRoot()
        if (isInterstitial || properties == null || root == null || (state != STATE_DEFAULT && state != STATE_RESIZED)) {
            fireError("resize", "The ad cannot resize now")
            return
        }
        val rootLocation = IntArray(2).also { root.getLocationOnScreen(it) }
        // Margins are relative to the content root, so the screen-space default rect is shifted by
        // the root's screen position, then by the offset. Example: default left 40 px, root at x
        // 0, offset 10 dp at density 2 gives a left margin of 60 px.
        val left = defaultRect.left - rootLocation[0] + dpToPx(properties.left)
        val top = defaultRect.top - rootLocation[1] + dpToPx(properties.top)
        val rect = Rect(left, top, left + dpToPx(properties.width()), top + dpToPx(properties.height()))
        showOver(root, rect, rect.width(), rect.height())
        changeState(STATE_RESIZED)
        listener?.onAdResized()
        bridge?.onAdResized()
    }

    /**
     * Moves the active web view into a container over the content, at this place and size.
     */
    private fun showOver(root: ViewGroup, rect: Rect, width: Int, height: Int): FrameLayout {
        // One overlay serves both expand and resize. It is detached and emptied first, so a second
        // resize moves it rather than stacking a new one.
        val container = overlay ?: FrameLayout(context).also { overlay = it }
        (container.parent as? ViewGroup)?.removeView(container)
        container.removeAllViews()
        (activeWebView.parent as? ViewGroup)?.removeView(activeWebView)
        container.addView(activeWebView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        root.addView(container, LayoutParams(width, height).apply {
            leftMargin = rect.left
            topMargin = rect.top
        })
        currentRect = rect
        return container
    }

    private fun collapse() {
        // The countdown stops before its close region is dropped.
        countdown?.cancel()
        countdown = null
        overlay?.let { (it.parent as? ViewGroup)?.removeView(it) }
        overlay?.removeAllViews()
        progressView = null
        placeholderView = null
        // Only an expand with a URL made a second web view. It is destroyed, and the creative's
        // web view becomes active again.
        otherWebView?.let {
            it.destroy()
            otherWebView = null
            activeWebView = defaultWebView
        }
        (activeWebView.parent as? ViewGroup)?.removeView(activeWebView)
        // The creative's web view goes back into this view at full size.
        addView(activeWebView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        currentRect = Rect(defaultRect)
        changeState(STATE_DEFAULT)
        listener?.onAdClosed()
        bridge?.onAdClosed()
    }

    private fun changeState(newState: Int) {
        state = newState
        updateRects()
        fireStateChange()
    }

    private fun contentRoot(): ViewGroup? = (context as? Activity)?.findViewById(android.R.id.content)

    private fun dpToPx(dp: Int) = Math.round(DensityUtils.dpToPx(dp.toFloat(), context))

    private fun setOrientation(allowOrientationChange: Boolean, forceOrientation: String?) {
        val activity = context as? Activity ?: return
        // Only an interstitial may change the activity's orientation; an inline creative's request
        // is ignored.
        if (!isInterstitial) return
        // forceOrientation wins over allowOrientationChange. With neither set, unspecified lets
        // the device rotate, and locked keeps the current orientation.
        activity.requestedOrientation = when (forceOrientation) {
            "portrait" -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            "landscape" -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            else -> if (allowOrientationChange) ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED else ActivityInfo.SCREEN_ORIENTATION_LOCKED
        }
    }

    private fun fireError(action: String, message: String) {
        runJs("mraid.fireErrorEvent('$message','$action');")
    }

    private fun screenRect(): Rect {
        val location = IntArray(2)
        getLocationOnScreen(location)
        return Rect(location[0], location[1], location[0] + width, location[1] + height)
    }

    /**
     * Example: 1080 px at density 2.625 is 411 dp after rounding.
     */
    private fun dp(pixels: Int) = Math.round(pixels / displayMetrics.density)

    /**
     * The order is x, y, width, height, all in dp.
     */
    private fun dpRect(rect: Rect) = "${dp(rect.left)},${dp(rect.top)},${dp(rect.width())},${dp(rect.height())}"

    private inner class Client : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest) = handleUrl(request.url.toString())

        /**
         * Older WebView versions call this string overload. Both overloads go to handleUrl.
         */
        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView, url: String) = handleUrl(url)

        override fun onPageFinished(view: WebView, url: String?) {
            if (view === defaultWebView) onPageLoaded()
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            // Subresource errors are ignored. A main-frame failure in the second web view also
            // reports a load failure.
            if (request.isForMainFrame) onLoadFailed()
        }
    }

    companion object {
        const val STATE_LOADING = 0
        const val STATE_DEFAULT = 1
        const val STATE_EXPANDED = 2
        const val STATE_RESIZED = 3
        const val STATE_HIDDEN = 4
        /**
         * This list is indexed by state number.
         */
        private val STATE_NAMES = listOf("loading", "default", "expanded", "resized", "hidden")
        private const val MRAID_SCRIPT = "mraid.js"
        private const val DEFAULT_CLOSE_DELAY_MILLIS = 5000L
        private const val CONTROL_SIZE_DP = 32
        private const val MIN_RESIZE_DP = 50

        /**
         * The commands a creative may send, from the command tables.
         */
        private val COMMANDS = (1..6).map { MraidActionNames.nameOf(it) } +
            (1..2).map { MraidCloseResizeNames.nameOf(it) } +
            (1..2).map { MraidPropertyNames.nameOf(it) }
    }
}

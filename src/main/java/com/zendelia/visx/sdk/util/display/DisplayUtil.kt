/*
 * Works out pixel and dp sizes for the ad: screen and window dimensions, the creative size to
 * request, the ad's position and the navigation bar height. dpToPx and pxToDp convert using the
 * context's display density. getCreativeSize picks one of three sizing paths from the manager's
 * interstitial and universal flags. Along the way it records the chosen path as
 * "actualSizeModifier" in the manager's jsonEnv and may set webViewWidth, webViewHeight and
 * dynamicUiActive. The screen helpers switch between WindowMetrics on API 30+ and the default
 * Display below that, so the two paths can give slightly different numbers.
 */
package com.zendelia.visx.sdk.util.display

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.graphics.Insets
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.util.DisplayMetrics
import android.util.Size
import android.util.TypedValue
import android.view.Display
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.logger.VISXLog
import com.zendelia.visx.sdk.util.CreativeSizeModifier
import com.zendelia.visx.sdk.util.JSONEnv
import kotlin.math.roundToInt

object DisplayUtil {
    /**
     * Prefix for the error messages that getNavigationBarHeight logs.
     */
    val simpleName = DisplayUtil::class.simpleName

    /**
     * Multiplies by the display density and rounds to the nearest int; at density 2.75, 100 gives
     * 275.
     */
    fun dpToPx(px: Int, context: Context): Int {
        return (px * context.resources.displayMetrics.density).roundToInt()
    }

    /**
     * Inverse of dpToPx: divides by the density and rounds, so 275 at density 2.75 gives 100.
     */
    fun pxToDp(px: Int, context: Context): Int {
        return Math.round(px / context.resources.displayMetrics.density)
    }

    fun getScreenHeight(activity: Activity): Int {
        val height: Int
        // On API 30+ this is the full window bounds height, including system bars; older devices
        // report DisplayMetrics.heightPixels of the default display.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val metrics = activity.windowManager.currentWindowMetrics
            height = metrics.bounds.height()

        } else {
            val displayMetrics = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
            height = displayMetrics.heightPixels
        }
        return height
    }

    fun getScreenWidth(activity: Activity): Int {
        val width: Int
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val metrics = activity.windowManager.currentWindowMetrics
            // System bar insets are taken even while the bars are hidden, so a 1080 px window with
            // a 126 px right-side bar yields 954.
            val insets: Insets = metrics.windowInsets.getInsetsIgnoringVisibility(
                WindowInsets.Type.systemBars()
            )
            width = metrics.bounds.width() - insets.left - insets.right
        } else {
            val displayMetrics = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
            width = displayMetrics.widthPixels
        }
        return width
    }

    /**
     * The window's size in px, as getScreenWidth and getScreenHeight give it.
     */
    fun getWindowSize(manager: VisxAdSDKManager): Size =
        Size(getScreenWidth(manager.activity), getScreenHeight(manager.activity))

    fun getDefaultDisplay2(activity: Activity): Display? {
        // Nullable so getRealMetrics can skip the call when no display is available.
        val defaultDisplay: Display? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.display
        } else {
            activity.windowManager.defaultDisplay
        }
        return defaultDisplay
    }

    fun getRealMetrics(activity: Activity): DisplayMetrics {
        val realDisplayMetrics = DisplayMetrics()
        // With no display, the metrics object is returned with its initial field values.
        getDefaultDisplay2(activity)?.getRealMetrics(realDisplayMetrics)
        return realDisplayMetrics
    }

    /**
     * Returns the creative size in px. Interstitials use the root view's on-screen bounds.
     * Universal ads use the container's visible size, then a screen-based estimate, then the
     * cached creative size. All other ads use the cached dp size scaled by manager.density.
     */
    fun getCreativeSize(manager: VisxAdSDKManager): Size {
        var screenRect: Rect? = null
        var creativeHeight: Int
        var creativeWidth: Int
        if (manager.isInterstitial) {
            val rootView =
                (manager.context as Activity).findViewById<View>(android.R.id.content)!!.rootView
            val location = IntArray(2)
            // The root view's screen origin and its laid-out width and height form the rectangle;
            // only its size is used.
            rootView.getLocationOnScreen(location)
            screenRect = Rect()
            screenRect.set(
                location[0],
                location[1],
                location[0] + rootView.width,
                location[1] + rootView.height
            )
            creativeWidth = screenRect.width()
            creativeHeight = screenRect.height()

        } else if (manager.isUniversalAd) {
            // The anchor view wins over adViewContainer, and the choice is recorded as API_SCALED
            // or CONTAINER for the placement.
            val container = if (manager.anchorView != null) {
                manager.jsonEnv.put2(
                    JSONEnv.Category.PLACEMENT,
                    "actualSizeModifier",
                    CreativeSizeModifier.API_SCALED.toString()
                )
                manager.anchorView
            } else {
                manager.jsonEnv.put2(
                    JSONEnv.Category.PLACEMENT,
                    "actualSizeModifier",
                    CreativeSizeModifier.CONTAINER.toString()
                )
                manager.adViewContainer
            }

            var maxHeight = 0
            var maxWidth = 0
            if (container != null) {
                // getGlobalVisibleRect leaves the rect empty when nothing is visible, so a hidden
                // container gives height 0 and leads to the fallback below.
                screenRect = getVisibleRect(container)
                maxHeight = screenRect.height()
            }

            (manager.getAdContainer().parent as View?)?.let {
                maxWidth = it.width
            } ?: run {
                if (screenRect != null) maxWidth = screenRect.width()
            }
            // The two vertical offsets are taken from the available height.
            maxHeight = maxHeight - manager.offsets[0] - manager.offsets[1]

            creativeHeight = maxHeight
            creativeWidth = maxWidth

            if (maxWidth <= 0 || maxHeight <= 0) {
                val screenWidth = getScreenWidth(manager.context as Activity)
                val screenHeight = getScreenHeight(manager.context as Activity)
                // Reads the platform status bar dimension; if the resource is missing, 24 dp is
                // used instead.
                val resourceId = Resources.getSystem()
                    .getIdentifier("status_bar_height", "dimen", "android")
                val statusBarHeight = if (resourceId > 0) {
                    Resources.getSystem().getDimensionPixelSize(resourceId)
                } else {
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        24f,
                        Resources.getSystem().displayMetrics
                    ).toInt()
                }
                val tv = TypedValue()
                // Uses the theme's actionBarSize, or 56 dp when the theme does not define it.
                val actionBarHeight =
                    if (manager.context.theme.resolveAttribute(
                            android.R.attr.actionBarSize,
                            tv,
                            true
                        )
                    ) {
                        TypedValue.complexToDimensionPixelSize(
                            tv.data,
                            manager.context.resources.displayMetrics
                        )
                    } else {
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            56f,
                            manager.context.resources.displayMetrics
                        ).toInt()
                    }
                // compute size by screen minus status bar, action bar and navigation bar

                val navigationBarHeight = getNavigationBarHeight(manager.context)

                // Example: screen 2400 px, status bar 72, action bar 168, navigation bar 126
                // leaves 2034 px. At density 3 that is 678 dp, which manager.density 3 turns back
                // into 2034 px.
                val publisherSize = Size(
                    pxToDp(screenWidth, manager.context),
                    pxToDp(
                        screenHeight - statusBarHeight - actionBarHeight - navigationBarHeight,
                        manager.context
                    )
                )

                val publisherWidth = (manager.density * publisherSize.width).toInt()
                val publisherHeight = (manager.density * publisherSize.height).toInt()
                // take the screen based size as fallback, if container size is invalid
                maxHeight = publisherHeight - manager.offsets[0] - manager.offsets[1]
                maxWidth = publisherWidth
                manager.jsonEnv.put2(
                    JSONEnv.Category.PLACEMENT,
                    "actualSizeModifier",
                    CreativeSizeModifier.API_SCALED.toString()
                )
                creativeHeight = maxHeight
                creativeWidth = maxWidth
                // If offsets still leave nothing positive, the cached dp size is used. The webview
                // is sized to it and dynamicUiActive is set.
                if (maxWidth <= 0 || maxHeight <= 0) {
                    manager.dynamicUiActive = true
                    // last case: take creatives size as fallback
                    creativeHeight = (manager.density * manager.cachedHeight).toInt()
                    creativeWidth = (manager.density * manager.cachedWidth).toInt()
                    manager.webViewWidth = manager.cachedWidth
                    manager.webViewHeight = manager.cachedHeight
                    manager.jsonEnv.put2(
                        JSONEnv.Category.PLACEMENT,
                        "actualSizeModifier",
                        CreativeSizeModifier.PUBLISHER.toString()
                    )
                }

            }
        } else {
            // Non-interstitial, non-universal ads always take the cached dp size times
            // manager.density, marked PUBLISHER.
            creativeHeight = (manager.density * manager.cachedHeight).toInt()
            creativeWidth = (manager.density * manager.cachedWidth).toInt()
            manager.jsonEnv.put2(
                JSONEnv.Category.PLACEMENT,
                "actualSizeModifier",
                CreativeSizeModifier.PUBLISHER.toString()
            )
        }


        return Size(
            creativeWidth,
            creativeHeight
        )
    }

    /**
     * Returns the ad view's offset in dp from the anchor view's top-left corner, or from the root
     * view's when there is no anchor.
     */
    fun getAdPosition(manager: VisxAdSDKManager): Point {
        val adPos = Point(0, 0)

        val screenRect: Rect
        if (manager.anchorView != null) {
            val location = IntArray(2)
            manager.anchorView!!.getLocationOnScreen(location)
            screenRect = Rect()
            screenRect.set(
                location[0],
                location[1],
                location[0] + manager.anchorView!!.width,
                location[1] + manager.anchorView!!.height
            )
        } else {
            val rootView =
                (manager.context as Activity).findViewById<View>(android.R.id.content)!!.rootView
            val location = IntArray(2)
            rootView.getLocationOnScreen(location)
            screenRect = Rect()
            screenRect.set(
                location[0],
                location[1],
                location[0] + rootView.width,
                location[1] + rootView.height
            )
        }
        var adPosVec = intArrayOf(0, 0)
        val adView: View? = manager.adView
        // Without an ad view the vector stays at 0,0, so the result is the negated origin of the
        // reference rectangle.
        adView?.getLocationOnScreen(adPosVec)

        // Example: ad at screen y 900 and anchor top 300 at density 3 gives y 200.
        adPos.x = pxToDp(adPosVec[0] - screenRect.left, manager.context)
        adPos.y = pxToDp(adPosVec[1] - screenRect.top, manager.context)

        return adPos
    }

    /**
     * Estimates the navigation bar height in px as the real display height minus the usable
     * height, less the top cutout.
     */
    fun getNavigationBarHeight(context: Context): Int {
        var usableHeight = 0
        var realHeight = 0
        var cutoutCompensation = 0
        var navigationBarHeight = 0
        val isActivity = context is Activity
        if (isActivity || context is Application) {
            val currentDisplay =
                (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
            val deviceDimensions = Point()
            // Display.getSize reports the usable area, which excludes system decorations such as
            // the navigation bar.
            currentDisplay.getSize(deviceDimensions)

            // Height (Y)
            val devicePixelsY: Int = deviceDimensions.y
            usableHeight = devicePixelsY
        } else VISXLog.logError(
            simpleName + " Function:getAppUsableScreenSize - "
                    + "Provided Context in not of type Activity or Application OR Context type is null"
        )

        // Get real metrics
        if (isActivity || context is Application) {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
            val display = windowManager?.defaultDisplay
            val realMetrics = Point()
            // getRealSize reports the full physical height, including the navigation bar.
            display?.getRealSize(realMetrics)

            // Height (Y)
            val displayPixelsY: Int = realMetrics.y
            realHeight = displayPixelsY
        } else VISXLog.logError(
            simpleName + " Function:getRealScreenSize - "
                    + "Provided Context in not of type Activity or Application OR Context type is null"
        )
        // the top cutout is not part of the navigation bar
        val activity = if (Build.VERSION.SDK_INT >= 29 && isActivity) context as Activity else null
        val cutout = activity?.window?.decorView?.rootWindowInsets?.displayCutout
        if (cutout != null && cutout.boundingRectTop != null) {
            cutoutCompensation = cutout.boundingRectTop.height()
        }


        // the difference is the approx. navigation bar height
        if (realHeight > usableHeight)
            navigationBarHeight = realHeight - usableHeight - cutoutCompensation

        return navigationBarHeight
    }


    /**
     * A null view, or one that is not visible, yields an empty Rect.
     */
    fun getVisibleRect(view: View?): Rect {
        val rect = Rect()
        view?.getGlobalVisibleRect(rect)
        return rect
    }
}

/*
 * Moves an MRAID ad out of its inline place into an overlay on the activity's decor view, at the
 * size and offset the creative asked for, and puts it back on close. resize converts the dp
 * properties to pixels, places the ad relative to its on-screen position and clamps it into the
 * screen below the status bar. It rejects sizes that cannot fit, then posts applyResize to the UI
 * thread and marks the state RESIZED. applyResize reparents the container into a full-screen
 * RelativeLayout on the first resize only. The close button it adds calls scheduleRestore, whose
 * restore reverses the reparenting and returns to DEFAULT.
 */
package com.zendelia.visx.sdk.mraid

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.adview.container.VisxAdViewContainer
import com.zendelia.visx.sdk.adview.container.VisxContainerWrapperView
import com.zendelia.visx.sdk.adview.webview.VisxAdView
import com.zendelia.visx.sdk.logger.LogType
import com.zendelia.visx.sdk.logger.VISXLog
import com.zendelia.visx.sdk.logger.VisxLogLevel
import com.zendelia.visx.sdk.mraid.close.CloseEventRegion
import com.zendelia.visx.sdk.mraid.close.CloseHandler
import com.zendelia.visx.sdk.mraid.properties.MraidProperties
import com.zendelia.visx.sdk.util.display.SizeManager

class ResizeHandler(
    private val manager: VisxAdSDKManager,
    var resizeProperties: MraidProperties.ResizeProperties
) {

    /**
     * These are read from the manager once at construction, so a later change to the manager's
     * views is not seen here.
     */
    private val adView: VisxAdView?
    private val containerWrapper: VisxContainerWrapperView?
    private val adViewContainer: VisxAdViewContainer?
    private var wrapperLayout: RelativeLayout? = null
    private var decorView: ViewGroup? = null
    private var isResized = false
    private var resizeWidth = 0
    private var resizeHeight = 0
    private var offsetX = 0
    private var offsetY = 0
    private var posX = 0
    private var posY = 0
    private var statusBarHeight = 0
    private var screenWidth = 0
    private var screenHeight = 0
    /**
     * Holds the container's screen position from before the first resize, so that later resizes
     * keep their offsets relative to the inline spot.
     */
    private val location = intArrayOf(0, 0)

    init {
        this.adView = manager.adView
        this.adViewContainer = manager.adViewContainer
        this.containerWrapper = manager.containerWrapper
    }

    private fun onCloseClicked(view: View) {
        scheduleRestore()
    }

    private fun applyResize() {
        // create & add the wrapper layout & add must be done only once if contents are resized
        if (!isResized) {
            decorView = manager.activity?.window?.decorView as ViewGroup
            wrapperLayout = RelativeLayout(manager.context)
            val wrapperParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            val statusBarVisibleRect = Rect()
            manager.activity?.window?.decorView?.getWindowVisibleDisplayFrame(statusBarVisibleRect)
            // A non-zero top of the visible frame means the status bar takes space.
            // statusBarHeight was set by resize before this was posted, so the margin matches the
            // clamp applied there.
            val isStatusBarVisible = statusBarVisibleRect.top != 0
            if (isStatusBarVisible) {
                wrapperParams.setMargins(0, statusBarHeight, 0, 0)
            }
            wrapperLayout?.layoutParams = wrapperParams
            decorView?.addView(wrapperLayout)

            // A view can have only one parent, so the container must leave the inline wrapper
            // before it is added to the overlay below.
            containerWrapper?.removeView(adViewContainer)
        }

        // set resized adViewContainer size & position
        adViewContainer?.x = posX.toFloat()
        // posY is in screen coordinates but the wrapper starts below the status bar, so the bar
        // height is subtracted; posY 60 with a 60px bar puts the container at the top of the
        // wrapper.
        adViewContainer?.y = (posY - statusBarHeight).toFloat()
        SizeManager.applyLayoutSize(adViewContainer, resizeWidth, resizeHeight)
        if (!isResized) {
            wrapperLayout?.addView(adViewContainer)
            // The close button is added once; restore removes it together with the other children.
            adViewContainer?.addView(createCloseButton())
        }
        isResized = true
    }

    fun resize() {
        val density = manager.density

        // Figure out the dimensions and position of the resized ad in pixels.
        resizeWidth = (resizeProperties.width * density).toInt()
        resizeHeight = (resizeProperties.height * density).toInt()
        offsetX = (resizeProperties.offsetX * density).toInt()
        offsetY = (resizeProperties.offsetY * density).toInt()

        // Position of the resized ad on screen
        // While resized, keep the default position read before the first resize.
        if (!isResized) {
            adViewContainer?.getLocationOnScreen(location)
        }
        posX = location[0] + offsetX
        posY = location[1] + offsetY

        val statusBarVisibleRect = Rect()
        manager.activity?.window?.decorView?.getWindowVisibleDisplayFrame(statusBarVisibleRect)
        val isStatusBarVisible = statusBarVisibleRect.top != 0
        if (isStatusBarVisible) {
            // if status bar visible, remember its height to offset the view on Y axis
            val visibleRectangle = Rect()
            manager.activity?.window?.decorView?.getWindowVisibleDisplayFrame(visibleRectangle)
            statusBarHeight = visibleRectangle.top
        }
        screenWidth = manager.context.resources?.displayMetrics?.widthPixels ?: 0
        screenHeight = manager.context.resources?.displayMetrics?.heightPixels ?: 0
        // A size larger than the screen is rejected before any clamping, so the clamps below only
        // ever move the ad and never shrink it.
        if (resizeWidth > screenWidth || resizeHeight > screenHeight) {
            reportResizeError("The given resize dimensions are larger than the screen.")
            return
        }

        // x axis position & screen width aligning
        posX = if (posX < 0) {
            0
        } else if ((posX + resizeWidth) > screenWidth) {
            posX - (posX + resizeWidth - screenWidth)
        } else {
            posX
        }

        // y axis position & screen height aligning
        posY = if (posY < statusBarHeight) {
            statusBarHeight
        } else if ((posY + resizeHeight) > screenHeight) {
            posY - (posY + resizeHeight - screenHeight)
        } else {
            posY
        }

        // double check that the resized part cannot be off-screen
        if (posX + resizeWidth > screenWidth) {
            reportResizeError("The given resize dimensions put the view partially off-screen on X axis.")
            return
        }
        // This fails when the top was snapped to the status bar and the bar plus the resize height
        // exceeds the screen, e.g. posY 0, bar 60, height 2340 on a 2340px screen.
        if (posY + resizeHeight > screenHeight) {
            reportResizeError("The given resize dimensions put the view partially off-screen on Y axis.")
            return
        }

        // This is reached only after every check has passed, so a rejected resize leaves the
        // companion in place.
        manager.destroyCompanion()

        // Resize.
        scheduleResize()
        // runOnUiThread runs applyResize at once on the UI thread and later otherwise, so the
        // state may change before the layout does. The manager's state is updated only when an ad
        // view exists.
        if (adView != null) {
            adView.setState(MraidProperties.State.RESIZED)
            manager.state = MraidProperties.State.RESIZED
        }

        // Log success
        VISXLog.log(
            LogType.REMOTE_LOGGING,
            logTag,
            "MraidResizeSuccess",
            VisxLogLevel.DEBUG, "initResize", manager
        )
    }

    fun scheduleResize() {
        // Both views are required, because applyResize moves the container out of that wrapper.
        if (containerWrapper == null || adViewContainer == null) {
            return
        }

        manager.activity?.runOnUiThread { applyResize() }
    }

    fun scheduleRestore() {
        // wrapperLayout is non-null only after applyResize has run once, so restore runs only for
        // an ad that has been resized.
        if (manager.orientationHandler == null || adViewContainer == null
            || wrapperLayout == null || adView == null || containerWrapper == null
        ) {
            return
        }

        manager.activity?.runOnUiThread { restore() }
    }

    private fun restore() {
        // Disable the orientation handler
        val hOrientationHandler = manager.orientationHandler
        // The orientation handler is disabled first so that it stops acting while the activity
        // orientation is put back.
        hOrientationHandler?.enabled = false
        // Restore the original activity orientation
        if (hOrientationHandler != null
            && hOrientationHandler.originalOrientation != -999
        ) {
            hOrientationHandler.manager.activity
                ?.requestedOrientation = hOrientationHandler.originalOrientation
        }
        CloseHandler.showCloseButton(manager, false)
        wrapperLayout?.removeView(adViewContainer)
        decorView?.removeView(wrapperLayout)
        SizeManager.applyLayoutSize(adViewContainer, 0, 0)

        // Clearing all children also drops the close button, and the ad view is then re-added as
        // the container's only child.
        adViewContainer?.removeAllViews()
        adViewContainer?.y = 0.0f
        adViewContainer?.x = 0.0f
        adViewContainer?.addView(adView)

        // Put the container back at its place among the wrapper's children
        if (containerWrapper != null) {
            // The index depends on what the inline wrapper still holds. With two children the
            // container goes between them at index 1. With one, it goes after a child whose id is
            // 10001 and before any other. With none it is appended.
            if (containerWrapper.childCount > 0) {
                if (containerWrapper.childCount == 2) {
                    containerWrapper.addView(adViewContainer, 1)
                } else if (containerWrapper.childCount == 1) {
                    if (containerWrapper.getChildAt(0).id == 10001) {
                        containerWrapper.addView(adViewContainer)
                    } else {
                        containerWrapper.addView(adViewContainer, 0)
                    }
                }
            } else {
                containerWrapper.addView(adViewContainer)
            }
        }

        adView?.setState(MraidProperties.State.DEFAULT)
        manager.state = MraidProperties.State.DEFAULT
        // Resetting the flag makes the next resize rebuild the wrapper layout and re-read the
        // container's screen location.
        isResized = false
    }

    fun createCloseButton(): Button {
        val btn = CloseEventRegion.createCloseButton(manager, adView)
        // Tapping the button posts restore through scheduleRestore.
        btn.setOnClickListener { view -> onCloseClicked(view) }
        return btn
    }

    fun reportResizeError(message: String) {
        // The error reaches the creative through the ad view, when there is one, and is also
        // logged remotely. Callers return right after this without changing layout or state.
        adView?.fireErrorEvent(message, "initResize")
        VISXLog.log(
            LogType.REMOTE_LOGGING,
            logTag,
            "MraidResizeFailed Error: $message",
            VisxLogLevel.NOTICE, "initResize", manager
        )
    }

    companion object {
        const val logTag = "ResizeHandler"
    }
}

package com.zendelia.visx.sdk.adview

import android.graphics.Rect
import android.util.Log
import android.view.View
import com.visx.sdk.TagMessageBuilder
import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.adview.viewability.ViewabilityManager
import com.zendelia.visx.sdk.adview.webview.VisxAdView
import com.zendelia.visx.sdk.logger.LogType
import com.zendelia.visx.sdk.logger.VISXLog
import com.zendelia.visx.sdk.logger.VisxLogLevel
import java.lang.ref.WeakReference

/**
 * This class tracks the viewable state of an ad view within the context of the application.
 *
 * @property adViewRef Weak reference to the VisxAdView instance associated with this thread.
 * @property managerRef Weak reference to the VisxAdSDKManager instance.
 * @property viewable Boolean value indicating whether the ad view is currently viewable or not.
 * @property viewabilityManager ViewabilityManager instance responsible for handling the viewability state changes.
 * @property stopped Boolean value used to determine if the thread should be stopped or not.
 */
class ViewableStateThread(view: VisxAdView, visxAdSDKManager: WeakReference<VisxAdSDKManager>) : Thread() {

    private val adViewRef: WeakReference<VisxAdView> = WeakReference(view)
    private val managerRef: WeakReference<VisxAdSDKManager> = visxAdSDKManager
    private var viewable: Boolean = false
    val viewabilityManager: ViewabilityManager = ViewabilityManager()

    @Volatile
    var stopped: Boolean = false

    override fun interrupt() {
        super.interrupt()
    }

    override fun run() {

        val rect = Rect()

        // Polls about every 100 ms. It stops when stopped is set, when the thread is interrupted
        // outside sleep, or when the weak reference to the ad view has been cleared.
        while (!isInterrupted && !stopped) {
            if (adViewRef.get() == null) {
                break
            }
            var currentViewable: Boolean?

            try {
                if (adViewRef.get()?.visibility == View.VISIBLE) {
                    viewabilityManager.updateExposure(adViewRef.get()!!)
                }
                // getGlobalVisibleRect is false when no part of the view is on screen. rect is
                // reused across polls to avoid allocating each time.
                currentViewable = adViewRef.get()?.getGlobalVisibleRect(rect)

                // setViewable is called only when the state changes, so repeated polls with the
                // same state do not notify the view again.
                if (currentViewable != viewable) {

                    viewable = currentViewable!!
                    adViewRef.get()?.setViewable(viewable)

                }

            } catch (e: RuntimeException) {
                val exceptionMessage = Log.getStackTraceString(e)
                VISXLog.log(LogType.CONSOLE_REMOTE_ERROR,
                    TAG,
                    TagMessageBuilder.builder(TAG, "TAG", "ViewableStateViolation : ")
                        .append(exceptionMessage).toString(),
                    VisxLogLevel.WARNING, "run", managerRef.get()!!)
                // Any runtime error ends polling for good. Nothing here restarts the thread.
                break
            }
            try {
                sleep(100)
            } catch (e: InterruptedException) {
                // An interrupt during sleep reports zero exposure to the MRAID script. Throwing
                // InterruptedException clears the interrupted flag, so the loop goes on unless
                // stopped is set or the view is gone.
                managerRef.get()?.adView?.executeJavascript("mraid.exposureChange(0, null, null);")
                val exceptionMessage = Log.getStackTraceString(e)
                VISXLog.log(LogType.CONSOLE,
                    TAG,
                    TagMessageBuilder.builder(TAG, "TAG", "ViewableStateViolation : ")
                        .append(exceptionMessage)
                        .toString(),
                    VisxLogLevel.DEBUG,
                    "run",
                    managerRef.get()!!)
            }
        }
    }

    @Synchronized
    override fun start() {
        // stopped is reset before starting. Thread still allows only one start per instance.
        stopped = false
        super.start()
    }

    /**
     * Listener for changes in viewability state
     */
    interface ViewableChangeListener {
        /**
         * Called when the viewability state of the ad view changes.
         *
         * @param isViewable Boolean value representing the new viewability state of the ad view.
         */
        fun onViewableChange(isViewable: Boolean)
    }

    companion object{
        const val TAG = "ViewableStateThread"
    }
}

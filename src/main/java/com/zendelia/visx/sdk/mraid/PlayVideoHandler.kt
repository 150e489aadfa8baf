/*
 * Opens an MRAID video URL in an external player after making sure the host activity is hardware
 * accelerated and the URL serves MP4. playVideo reads the acceleration bit from the activity
 * window, then from the activity's manifest entry, and if both are off posts
 * enableHardwareAcceleration to the UI thread. It then opens a connection to the URL and reads the
 * Content-Type header. Only for a type beginning with video/mp4 does it launch an ACTION_VIEW
 * intent, and every outcome is reported through VISXLog remote logging.
 */
package com.zendelia.visx.sdk.mraid

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Log
import android.view.WindowManager
import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.logger.LogType
import com.zendelia.visx.sdk.logger.VISXLog
import com.zendelia.visx.sdk.logger.VisxLogLevel
import java.io.IOException
import java.net.URL
import java.net.URLConnection

object PlayVideoHandler {
    const val logTag = "PlayVideoHandler"

    fun playVideo(manager: VisxAdSDKManager, url: String?) {
        var hArEnabled = false
        // The double-bang throws a NullPointerException when the manager holds no activity, so
        // this must only be called while an activity is attached.
        val activity = manager.activity!!
        val window = activity.window
        if (window != null) {
            // Kotlin's infix and binds tighter than !=, so this masks the window flags and tests
            // only the hardware-acceleration bit.
            if (window.attributes.flags and WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED != 0)
                hArEnabled = true
        } else {
            VISXLog.log("Hardware acceleration not found in Activity")
        }
        // Fall back to the manifest setting of the activity
        if (!hArEnabled) {
            try {
                val ai = activity.packageManager.getActivityInfo(
                    activity.componentName,
                    0
                )
                // The manifest check is reached only when the window bit was off or the window was
                // null, and a missing component leaves the flag false.
                hArEnabled = ai.flags and ActivityInfo.FLAG_HARDWARE_ACCELERATED != 0
            } catch (e: PackageManager.NameNotFoundException) {
                VISXLog.log("Hardware accelerated not found in MANIFEST")
            }
        }

        if (!hArEnabled) {
            // The flag change is posted to the UI thread, so the URL check and launch below do not
            // wait for it; the safe call skips it when the activity is gone.
            manager.activity?.runOnUiThread {
                enableHardwareAcceleration(manager)
            }
        }

        if (!url.isNullOrEmpty()) {
            // Check the content type behind the URL
            var contentType = ""
            try {
                val aURLConnection: URLConnection = URL(url).openConnection()
                // getHeaderField connects on the calling thread, and a response without the header
                // becomes an empty string, which the check below rejects.
                contentType = aURLConnection.getHeaderField("Content-Type") ?: ""
            } catch (e: IOException) {
                val exceptionDesc = Log.getStackTraceString(e)
                VISXLog.log(
                    LogType.REMOTE_LOGGING,
                    logTag,
                    "MraidPlayVideoFailed : $exceptionDesc",
                    VisxLogLevel.INFO, "play", manager
                )
            }
            // A "video/mp4" header passes, with parameters such as a charset or without. A failed
            // connection leaves the type empty, so the play is rejected.
            if (!contentType.startsWith("video/mp4")) {
                VISXLog.log(
                    LogType.REMOTE_LOGGING,
                    logTag,
                    "MraidPlayVideoFailed : Provided URL is not a video.",
                    VisxLogLevel.INFO, "play", manager
                )
                return
            }

            // Create an intent to launch the external activity that handle the video
            val implicitIntent = Intent(Intent.ACTION_VIEW)
            // The type is set explicitly to video/mp4 so the system resolves the intent to apps
            // handling that type, in line with the header check above.
            implicitIntent.setDataAndType(Uri.parse(url), "video/mp4")
            manager.context.startActivity(implicitIntent)
            VISXLog.log(
                LogType.REMOTE_LOGGING,
                logTag,
                "MraidPlayVideoStarted",
                VisxLogLevel.DEBUG, "play", manager
            )
        } else {
            VISXLog.log(
                LogType.REMOTE_LOGGING,
                logTag,
                "MraidPlayVideoFailed : URI String for video is NULL or empty. " +
                        "Native video player not called.",
                VisxLogLevel.INFO, "play", manager
            )
        }
    }

    /**
     * The mask equals the flag, so only the hardware-acceleration bit is changed on the window. A
     * null activity or window makes this a no-op, and callers post it to the UI thread.
     */
    fun enableHardwareAcceleration(maneger: VisxAdSDKManager) {
        maneger.activity?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        )
    }
}

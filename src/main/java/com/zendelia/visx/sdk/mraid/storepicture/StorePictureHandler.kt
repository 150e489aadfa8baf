/*
 * Asks the user, through an alert dialog, whether to save an image from an ad-supplied URL, and on
 * consent hands the download to a StorePictureTask that reports back through onTaskFinished.
 * Constructing the handler runs the whole prompt at once. It checks the URL, checks the
 * "storePicture" feature flag, parses the URL, fills in default texts, picks a context and shows
 * the dialog. Every failure, at any stage, ends in reportFailure's remote log. Most failures also
 * fire an error event on the ad view first.
 */
package com.zendelia.visx.sdk.mraid.storepicture

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.util.Log
import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.logger.LogType
import com.zendelia.visx.sdk.logger.VISXLog
import com.zendelia.visx.sdk.logger.VisxLogLevel
import java.net.MalformedURLException
import java.net.URL

class StorePictureHandler(
    private val manager: VisxAdSDKManager,
    private val url: String?,
    private var message: String?,
    private var positiveLabel: String?,
    private var negativeLabel: String?,
    supportedNativeFeatures: HashMap<String, Boolean>
) : StorePictureTask.Callback {
    /**
     * Only the "storePicture" key of this map is ever read.
     */
    private val supportedFeatures: Map<String, Boolean>

    init {
        supportedFeatures = supportedNativeFeatures
        // The prompt starts from init, so it runs only after supportedFeatures has been assigned
        // on the line above; promptToSave reads that field.
        this.promptToSave()
    }

    private fun promptToSave() {
        // Both null and "" stop here with a remote log only, and no error event is fired on the ad
        // view.
        if (url.isNullOrEmpty()) {
            reportFailure("URL String null or empty")
            return
        }

        val mraidStorePicture = supportedFeatures["storePicture"]
        // Comparing with true makes a missing key (null) count the same as false.
        if (mraidStorePicture != true) {
            reportFailure("Device does not supports the MRAID storePicture method")
            return
        }

        val pictureUrl: URL
        // The URL constructor checks syntax only and opens no connection, so an unreachable host
        // is caught later by the task.
        try {
            pictureUrl = URL(url)
        } catch (e: MalformedURLException) {
            manager.adView?.fireErrorEvent("Image URL is malformed.", "storePicture")
            reportFailure(Log.getStackTraceString(e))
            return
        }

        // Defaults replace only null, so an empty string passed in is kept as a blank message or
        // button label.
        if (message == null) {
            message = "Do you want to save this picture to your device?"
        }
        if (positiveLabel == null) {
            positiveLabel = "yes"
        }
        if (negativeLabel == null) {
            negativeLabel = "no"
        }

        val context: Context
        if (manager.isInterstitial) {
            // Interstitials take the context that was stored under the shared key
            context = VisxAdSDKManager.contextsByAdUnit["context.key"] ?: manager.context
        } else {
            context = manager.context
        }
        val builder =
            AlertDialog.Builder(context)

        val alert = builder.create()
        alert.setMessage(message)
        // Passing this handler as the callback routes the task's outcome back to onTaskFinished.
        alert.setButton(
            DialogInterface.BUTTON_POSITIVE, positiveLabel
        ) { dialog, which -> startDownload(pictureUrl, context, this@StorePictureHandler, dialog, which) }

        alert.setButton(
            DialogInterface.BUTTON_NEGATIVE, negativeLabel
        ) { dialog, which ->
            manager.adView?.fireErrorEvent(
                "User does not permit storing this picture.",
                "storePicture"
            )
            reportFailure("User does not permit storing this picture.")
        }
        // Dismissing the dialog by back press or an outside touch is reported exactly like
        // pressing the negative button.
        alert.setOnCancelListener(DialogInterface.OnCancelListener { dialog ->
            manager.adView?.fireErrorEvent(
                "User does not permit storing this picture.",
                "storePicture"
            )
            reportFailure("User does not permit storing this picture.")
        })
        alert.show()
        // Both trackers are told the ad left the application as soon as the dialog is shown,
        // before the user makes a choice.
        manager.actionTracker.onAdLeftApplication()
        manager.internalActionTracker.onAdLeftApplication()
    }

    /**
     * A null outcome takes the else branch, and its safe-call message is null, so it produces only
     * a debug log.
     */
    override fun onTaskFinished(outcome: StorePictureTaskOutcome?) {
        if (outcome === StorePictureTaskOutcome.SUCCESS) {
            val adView = manager.adView
            if (adView != null) {
                adView.fireEvent(
                    "success",
                    object : HashMap<String?, String?>() {
                        init {
                            put("action", "storePicture")
                        }
                    })
            }
        } else {
            val errorMessage = outcome?.errorMessage
            if (errorMessage != null) {
                val adView = this.manager.adView
                if (adView != null) {
                    adView.fireErrorEvent(errorMessage, "storePicture")
                }
                reportFailure(errorMessage);
            } else {
                VISXLog.debug("VISX_SDK --->", "Error message in onTaskFinished for PictureStoring is null")
            }
        }
    }

    /**
     * A null reason is concatenated as the text "null".
     */
    private fun reportFailure(reason: String?) {
        VISXLog.log(
            LogType.REMOTE_LOGGING,
            TAG,
            "MraidStorePictureFailed " + reason,
            VisxLogLevel.INFO,
            "storePicture",
            manager
        )
    }

    companion object {
        const val TAG: String = "StorePictureHandler"

        private fun startDownload(
            pictureUrl: URL,
            context: Context,
            handler: StorePictureHandler,
            dialog: DialogInterface,
            which: Int
        ) {
            // Nothing else needs calling, because StorePictureTask starts its work from its own
            // init.
            StorePictureTask(pictureUrl, context, handler)
        }
    }
}

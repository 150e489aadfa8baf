/*
 * Downloads an image on a background thread into a temporary file in the app's files directory,
 * then inserts it into the device's MediaStore images. A StorePictureTaskOutcome is delivered to
 * the callback on the main thread. Construction alone drives the flow: init calls start, which
 * runs download on a new single-thread executor. Download stores saveImage's result in outcome and
 * posts notifyFinished to the main looper. saveImage returns at the first failing step, and each
 * step maps its failure to its own outcome.
 */
package com.zendelia.visx.sdk.mraid.storepicture

import android.content.Context
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import com.zendelia.visx.sdk.logger.VISXLog
import java.io.BufferedInputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.net.URL
import java.util.concurrent.Executors

class StorePictureTask(
    private val url: URL?,
    private val context: Context,
    private val callback: Callback
) {
    /**
     * This field is written on the worker thread in download and read in notifyFinished on the
     * main thread after the post.
     */
    private var outcome: StorePictureTaskOutcome? = null

    init {
        this.start()
    }

    private fun start() {
        // Each task creates its own executor, which runs exactly one download.
        val executor = Executors.newSingleThreadExecutor()
        executor.execute(Runnable { download(this@StorePictureTask) })
    }

    interface Callback {
        fun onTaskFinished(outcome: StorePictureTaskOutcome?)
    }

    companion object {
        private fun download(task: StorePictureTask) {
            task.outcome = saveImage(task)
            // Posting to the main looper makes onTaskFinished run on the UI thread, where the
            // handler fires events on the ad view.
            Handler(Looper.getMainLooper()).post(Runnable { notifyFinished(task) })
        }

        private fun notifyFinished(task: StorePictureTask) {
            task.callback.onTaskFinished(task.outcome)
        }

        private fun saveImage(task: StorePictureTask): StorePictureTaskOutcome {
            if (task.url == null || task.url.toString().isEmpty()) {
                return StorePictureTaskOutcome.ERROR_INVALID_ARGUMENT
            }
            // getContentType makes its own request just for the headers and yields "" if that
            // request fails.
            var mimeType =
                getContentType("" + task.url)
            var outputStream: OutputStream? = null
            // For example, Math.random() of 0.4271 gives 427, and "image/png" maps to "png",
            // giving ".../visx_sdk_mraid_tmpfile_427.png". If the MIME type has no known
            // extension, MimeTypeMap returns null and the name ends in ".null".
            val tempName =
                task.context.applicationContext.filesDir.absolutePath + "/" + "visx_sdk_mraid_tmpfile_" + (Math.random() * 1000).toInt() + "." + MimeTypeMap.getSingleton()
                    .getExtensionFromMimeType(
                        mimeType
                    )
            try {
                // The request properties apply to this connection only, because the image bytes
                // are read through openStream, which opens a separate connection.
                val ucon = task.url.openConnection()
                ucon.setRequestProperty("Content-Type", "image/*")
                ucon.setRequestProperty("Accept", "image/*")
                ucon.connect()

                val `is` = BufferedInputStream(task.url.openStream())
                outputStream = FileOutputStream(tempName)

                val data = ByteArray(1024)
                var count: Int
                // Bytes are copied in chunks of up to 1024. The last read may return fewer bytes,
                // so only count bytes are written, and -1 marks the end of the stream.
                while ((`is`.read(data).also { count = it }) != -1) {
                    outputStream.write(data, 0, count)
                }
                outputStream.flush()
                outputStream.close()
                `is`.close()
            } catch (e: IOException) {
                // Any IOException while connecting, reading or writing yields ERROR_CONNECTION.
                return StorePictureTaskOutcome.ERROR_CONNECTION
            }
            // check for external storage presence
            val state = Environment.getExternalStorageState()
            // Only MEDIA_MOUNTED passes, so a read-only mount also returns ERROR_NO_SD_CARD.
            if (state != Environment.MEDIA_MOUNTED) {
                return StorePictureTaskOutcome.ERROR_NO_SD_CARD
            }
            try {
                // insertImage copies the file at tempName into the images collection with an empty
                // title and description, and returns the new entry's URL string or null.
                val inserted = MediaStore.Images.Media.insertImage(
                    task.context.getContentResolver(),
                    tempName, "", ""
                )
                // Every failure path from here on deletes the temporary file before returning.
                if (inserted == null) {
                    File(tempName).delete()
                    VISXLog.log("insertImage returned null")
                    return StorePictureTaskOutcome.ERROR_SAVING
                }
            } catch (e: FileNotFoundException) {
                File(tempName).delete()
                VISXLog.log("FileNotFoundException $e")
                return StorePictureTaskOutcome.ERROR_SAVING
            } catch (e: NullPointerException) {
                File(tempName).delete()
                VISXLog.log("NullPointerException $e")
                return StorePictureTaskOutcome.ERROR_SAVING
            } catch (e: OutOfMemoryError) {
                File(tempName).delete()
                VISXLog.log("OutOfMemoryError $e")
                // Running out of memory is the only case here that maps to ERROR_IMAGE_TOO_BIG;
                // every other failure maps to ERROR_SAVING.
                return StorePictureTaskOutcome.ERROR_IMAGE_TOO_BIG
            } catch (e: IllegalArgumentException) {
                File(tempName).delete()
                VISXLog.log("IllegalArgumentException $e")
                return StorePictureTaskOutcome.ERROR_SAVING
            }
            return StorePictureTaskOutcome.SUCCESS
        }

        /**
         * Each pass of the loop repeats the same lookup. The result is the first Content-Type
         * value, or "" when the map is empty, the key is missing or any exception is caught and
         * logged.
         */
        private fun getContentType(url: String?): String {
            var mimeType: String? = ""
            try {
                val conn = URL(url).openConnection()
                val header = conn.headerFields
                for (i in header.entries.indices) {
                    val list = header["Content-Type"]
                    if (list != null && list[0] != null) mimeType = list[0]
                }
            } catch (e: Exception) {
                VISXLog.error("VISX-SDK", "getContentType with error: $e")
            }
            // A null mimeType is turned into "" so that callers always get a non-null string.
            return mimeType ?: ""
        }
    }
}

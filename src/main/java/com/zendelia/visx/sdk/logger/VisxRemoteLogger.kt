/*
 * Builds two JSON log records from one message and posts each to its own remote endpoint, then
 * writes the raw message to a private log file in the app's files directory. All the work happens
 * in the companion's sendRemoteLog, which uses the VisxAdSDKManager only for its context. The
 * first record follows an error-report layout with serviceContext and reportLocation. The second
 * is a one-element array holding severity, labels, sourceLocation and resource. JSON and
 * file-writing errors are logged and do not propagate, and constructing the class only checks its
 * parameters.
 */
package com.zendelia.visx.sdk.logger

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import com.zendelia.visx.sdk.VisxAdSDKManager
import android.os.Handler
import android.os.Looper
import com.zendelia.visx.sdk.connection.Endpoints
import com.zendelia.visx.sdk.connection.HttpConnection
import com.zendelia.visx.sdk.remote_config.model.ParametersItem
import com.zendelia.visx.sdk.util.Convert
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.io.OutputStreamWriter
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * VisxRemoteLogger class is used for sending remote logs
 * @param[parameters] VISX Parameters
 *
 */
class VisxRemoteLogger(parameters: ArrayList<ParametersItem>?) {

    /**
     * Runs the companion check at construction, so a list holding a null value aborts building the
     * logger.
     */
    init {
        // Some validation
        validateParameters(parameters)
    }

    companion object {
        const val INITIAL_VALUE = 0
        /**
         * Throws NullPointerException on the first item whose value is null, while a null or empty
         * list passes unchecked; for example, items with values "a" and null fail on the second
         * item.
         */
        fun validateParameters(parameters: ArrayList<ParametersItem>?) {
            if (!parameters.isNullOrEmpty()) {
                for (p in parameters) {
                    if (p.value == null) {
                        throw NullPointerException()
                    }
                }
            }
        }

        /**
         * sendRemoteLog method is used for sending logs
         * to the remote logging endpoints and writing them to a log file
         * @param[manager] VisxAdSDKManager instance
         * @param[message] Description of log
         * @param[currentMethod] Name of method where sending log was initiated
         * @param[labels] Optional labels added to the log entry
         */
        fun sendRemoteLog(
            manager: VisxAdSDKManager,
            message: String,
            currentMethod: String,
            labels: HashMap<String, String>?
        ) {
            // Convert message (replace (’) char with ')
            val pattern = "’"
            // The pattern is a one-character regex, so every curly apostrophe is swapped; for
            // example, "can’t load" becomes "can't load".
            val errorMessage = message.replace(pattern.toRegex(), "'")

            // Prepare data for request
            val timeStamp: String
            run {
                // A fresh formatter is pinned to UTC so that the literal Z suffix matches the
                // zone; a time of 14:05:07.123 UTC gives a value ending in T14:05:07.123Z.
                @SuppressLint("SimpleDateFormat") val sdf: DateFormat =
                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                sdf.timeZone = TimeZone.getTimeZone("UTC")
                timeStamp = sdf.format(Date())
            }
            val jsonParams = JSONObject()
            val jsonServiceContext = JSONObject()
            val jsonContext = JSONObject()
            val reportLocation = JSONObject()
            // Stays empty if any put below throws, and that empty string is then the body of the
            // first request.
            var data = ""

            // Fill up data
            try {
                jsonParams.put("message", errorMessage)
                jsonParams.put("eventTime", timeStamp)
                jsonServiceContext.put("service", "VISX SDK")
                jsonServiceContext.put("version", "4.1.2")
                jsonServiceContext.put("resourceType", "global")
                // The line number and file path are fixed for every call, so only functionName
                // varies, taken from currentMethod.
                reportLocation.put("lineNumber", 0)
                reportLocation.put("filePath", "/com/zendelia/visx/sdk/android")
                reportLocation.put("functionName", currentMethod)
                jsonContext.put("reportLocation", reportLocation)
                jsonParams.put("serviceContext", jsonServiceContext)
                jsonParams.put("context", jsonContext)
                // The resulting shape is message and eventTime at top level, plus serviceContext
                // with service, version and resourceType, plus context wrapping reportLocation.
                data = jsonParams.toString()
            } catch (e: JSONException) {
                Log.w("VISX_SDK --->", e)
            }


            // Each endpoint gets its own handler and connection; the two requests are independent
            // and both are sent on every call.
            // The logging answers are not the ad's: a plain handler on the main looper drops them.
            val httpConnection = HttpConnection(Handler(Looper.getMainLooper()))
            // Prepare and send request
            httpConnection.send(
                HttpConnection.HttpMethod.POST,
                Endpoints.remoteError, data
            )


            // The second record is always marked ERROR, whatever the message says.
            val currentSeverity = VisxLogLevel.ERROR
            // Prepare data for request
            val timeStamp2iOS: String
            // This timestamp is taken separately, so it can differ from the first record's by the
            // time spent sending the first request.
            run {
                @SuppressLint("SimpleDateFormat") val sdf: DateFormat =
                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                sdf.timeZone = TimeZone.getTimeZone("UTC")
                timeStamp2iOS = sdf.format(Date())
            }
            val pattern1 = "’"
            var messageStacdrvier: String = message.replace(pattern1.toRegex(), "'")
            val jsonParamsLocal2 = JSONArray()
            val jsonParamsLocal3 = JSONObject()
            val jsonParamsLocal4 = JSONObject()
            val jsonParamsLocal5 = JSONObject()
            val jsonParamsLocal6 = JSONObject()

            // Fill up data
            try {
                jsonParamsLocal3.put("message", messageStacdrvier)
                jsonParamsLocal3.put("severity", currentSeverity)
                jsonParamsLocal3.put("timestamp", timeStamp2iOS)
                jsonParamsLocal4.put("function", currentMethod)
                jsonParamsLocal5.put("type", "global")

                // Labels are copied key by key into a nested object; with null or empty labels the
                // record still carries an empty labels object.
                if (labels != null && labels.isNotEmpty()) {
                    labels.forEach { (key, value) -> jsonParamsLocal6.put(key, value) }
                }

                jsonParamsLocal3.put("labels", jsonParamsLocal6)
                jsonParamsLocal3.put("sourceLocation", jsonParamsLocal4)
                jsonParamsLocal3.put("resource", jsonParamsLocal5)
            } catch (e: JSONException) {
                Log.w("VISX_SDK --->", e)
                e.printStackTrace()
            }
            // The record is added to the array even if a put above failed partway, so the second
            // body is always a one-element array.
            jsonParamsLocal2.put(jsonParamsLocal3)
            val data2iOS = jsonParamsLocal2.toString()


            val httpConnection2 = HttpConnection(Handler(Looper.getMainLooper()))
            // Prepare and send request
            httpConnection2.send(
                HttpConnection.HttpMethod.POST,
                Endpoints.remoteLogs, data2iOS
            )


            // The name is relative to filesDir, and openFileOutput writes into that same
            // directory, so both branches below target one file.
            val logFile = "visx_logs.log"
            // Uses the raw message, not the apostrophe-replaced one; trimIndent drops the leading
            // blank line and the indentation, so "boom" becomes a newline followed by "boom",
            // starting each entry on its own line.
            val fileContent = """

            $message
            """.trimIndent()

            val mbLimit = ""
            val context = manager.context
            val firstFile: File = File(context.applicationContext.filesDir, logFile)
            if (firstFile.exists()) {
                // File Size Checking
                val megaByte = 1024L
                // The length is divided by 1024 and rounded down; a 2,047-byte file gives 1.
                val sizeInMbs: Long = firstFile.length() / megaByte

                // Parse size limit of log file
                val limit = Convert.parseLimit(mbLimit);
                // Appends while the size is under a positive limit, or under 450 when the limit is
                // exactly 0; otherwise the file is truncated and restarted with this entry alone.
                // For example, with limit 0, a size of 449 appends and a size of 450 overwrites.
                if ((limit > INITIAL_VALUE && sizeInMbs < limit) || (limit == 0L
                            && sizeInMbs < 450L)
                ) {
                    // Append
                    try {
                        val fw = FileWriter(firstFile.absoluteFile, true)
                        val bw = BufferedWriter(fw)
                        bw.write(fileContent)
                        // Closing the BufferedWriter flushes its buffer and closes the FileWriter
                        // beneath it.
                        bw.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                } else {
                    // Override
                    try {
                        val fw = FileWriter(firstFile.absoluteFile, false)
                        val bw = BufferedWriter(fw)
                        bw.write(fileContent)
                        bw.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            } else {
                // With no file yet, openFileOutput creates it in private mode.
                try {
                    val outputStreamWriter = OutputStreamWriter(
                        context.openFileOutput(
                            logFile,
                            Context.MODE_PRIVATE
                        )
                    )
                    outputStreamWriter.write(fileContent)
                    outputStreamWriter.flush()
                    outputStreamWriter.close()
                } catch (e: IOException) {
                    Log.w("VISX_SDK --->", e)
                    e.printStackTrace()
                }
            }
        }
    }
}

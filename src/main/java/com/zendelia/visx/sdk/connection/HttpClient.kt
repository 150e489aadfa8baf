/*
 * Performs one blocking HTTP request per call over HttpURLConnection and returns a Response with
 * status, body text, content type and method name. Headers added through addHeader stay on the
 * instance and apply to every later request. The body comes from the input stream for 200/201 and
 * from the error stream otherwise. The connection is closed in a finally block once the response
 * has been read.
 */
package com.zendelia.visx.sdk.connection

import com.zendelia.visx.sdk.logger.VISXLog
import java.io.BufferedInputStream
import java.io.ByteArrayInputStream
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.URL
import java.net.HttpURLConnection

class HttpClient {


    private var headers: HashMap<String, String>? = null
    /**
     * Both timeouts are in milliseconds: 10 s to connect and 15 s between reads.
     */
    private val connectTimeout = 10000
    private var readTimeout = 15000

    @Throws(IOException::class)
    fun request(method: HttpConnection.HttpMethod, url: String?, payload: String?): Response {
        val urlConnection = URL(url).openConnection() as HttpURLConnection

        headers?.apply {
            for (headerKey in keys) {
                urlConnection.addRequestProperty(headerKey, get(headerKey))
            }
        }

        // The enum constant's name is sent as the HTTP verb, so it must match a verb such as GET
        // or POST.
        urlConnection.requestMethod = method.name
        urlConnection.readTimeout = readTimeout
        urlConnection.connectTimeout = connectTimeout

        if (method == HttpConnection.HttpMethod.POST) {
            urlConnection.doOutput = true

            // A null payload still opens the output stream, so a POST is sent with an empty body.
            urlConnection.outputStream.use { os ->
                val input: ByteArray? = payload?.toByteArray(charset("utf-8"))
                if (input != null) os.write(input, 0, input.size)
            }
        }

        try {
            // Reading the response code is what sends the request if it has not been sent yet.
            val responseCode = urlConnection.responseCode
            val contentType = urlConnection.contentType

            val inputStream = if (urlConnection.responseCode == HttpURLConnection.HTTP_OK || urlConnection.responseCode == HttpURLConnection.HTTP_CREATED) {
                BufferedInputStream(urlConnection.inputStream).also {
                    VISXLog.debug(logTag, "HttpClient ResponseCode 20X OK")
                }
            } else {
                // A 204, or an error without a body, has no stream: it reads as an empty body.
                BufferedInputStream(urlConnection.errorStream ?: ByteArrayInputStream(ByteArray(0))).also {
                    VISXLog.debug(logTag, "HttpClient ResponseCode NON-20X: " + urlConnection.responseCode)
                }
            }

            val bufferedReader = BufferedReader(InputStreamReader(inputStream))
            val stringBuilder = StringBuilder()
            var inputLine: String? = ""

            // Each line gets "\n" appended. So "a\r\nb" becomes "a\nb\n", and an empty stream
            // gives "".
            while (bufferedReader.readLine().also { a -> inputLine = a } != null) {
                inputLine?.also {
                    stringBuilder.append(it).append("\n")
                }
            }

            return Response(responseCode, stringBuilder.toString(), contentType, method.name)
        } finally {
            // This runs even when reading the stream throws.
            urlConnection.disconnect()
        }
    }

    fun addHeader(headerKey: String, headerValue: String) {
        if (headers == null) headers = HashMap()
        // A repeated key replaces the earlier value.
        headers!![headerKey] = headerValue
    }

    /**
     * Because it is an inner class, every Response holds a reference to the HttpClient that
     * created it.
     */
    inner class Response(val statusCode: Int?, val body: String, val contentType: String?, val method: String)

    companion object {
        private const val logTag = "HttpClient"
    }
}

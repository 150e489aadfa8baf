/*
 * Builds an HTML string with the OM SDK script inlined, and passes friendly-obstruction
 * registrations on to an OM ad session. injectScriptIntoHtml loads the script from the app assets
 * and wraps it in a script tag. It records where the HTML comments lie, then lets
 * OmsdkHtmlInjector try a ranked series of anchor points, all writing into one shared
 * StringBuilder. The HTML is checked only after the script has loaded, so an asset failure is
 * reported before empty input.
 */
package com.zendelia.visx.sdk.util.omsdk

import android.util.Log
import android.view.View
import com.iab.omid.library.yoc.adsession.AdSession
import com.iab.omid.library.yoc.adsession.FriendlyObstructionPurpose
import com.visx.sdk.OmsdkHtmlInjector
import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.logger.LogType
import com.zendelia.visx.sdk.logger.VISXLog
import com.zendelia.visx.sdk.logger.VisxLogLevel
import java.io.IOException
import java.io.InputStream

object OMSDKUtil {

    val tag = "OMSDKUtil"

    /**
     * Tells the OM session that [view] covers the ad for [reason]; without a session nothing
     * happens.
     */
    fun addFriendlyObstruction(view: View?, session: AdSession?, purpose: FriendlyObstructionPurpose, reason: String) {
        if (view != null) session?.addFriendlyObstruction(view, purpose, reason)
    }

    @JvmStatic
    fun injectScriptIntoHtml(manager: VisxAdSDKManager, html: String?): String {
        val assetsReader: InputStream
        val script: String
        val assets = manager.context.assets
        try {
            // A null asset manager ends in NullPointerException. Only IOException is logged and
            // converted below.
            assetsReader = (assets?.open("visx/omsdk-v1.js") ?: throw NullPointerException())
            script = assetsReader.use {
                // The buffer is sized from available() and filled by a single read. The string is
                // cut to the count that call returns.
                val length = it.available()
                val bytes = ByteArray(length)
                val bytesRead = it.read(bytes)
                String(bytes, 0, bytesRead)
            }
        } catch (e: IOException) {
            val message = "Omid resource not found. Exception:" + Log.getStackTraceString(e)
            // VISXLog REMOTE_LOGGING
            VISXLog.log(
                LogType.REMOTE_LOGGING,
                tag,
                "OMSessionFailed : $message",
                VisxLogLevel.INFO,
                "sendOMSDKImpression",
                manager
            )
            // The caller gets UnsupportedOperationException with the IOException as its cause,
            // sent after the remote log entry.
            throw UnsupportedOperationException("Omid resource not found", e)
        }
        val snippet = "<script type=\"text/javascript\">$script</script>"
        if (html.isNullOrEmpty()) {
            throw IllegalArgumentException("HTML is null or empty")
        }

        // collect the ranges of HTML comments, an unterminated comment runs to the end
        val commentRanges = ArrayList<IntArray>()
        val length = html.length
        var index = 0
        // Each pair is [index of "<!--", index of "-->"], so the end points at the terminator, not
        // past it. For "<!--a-->b" the range is [0,5] and the scan resumes at 8. An unterminated
        // comment gets [start, length] and stops the scan, as does running out of openers.
        while (index < length) {
            val commentStart = html.indexOf("<!--", index)
            if (commentStart >= 0) {
                val commentEnd = html.indexOf("-->", commentStart)
                if (commentEnd >= 0) {
                    commentRanges.add(intArrayOf(commentStart, commentEnd))
                    index = commentEnd + 3
                    continue
                }
                commentRanges.add(intArrayOf(commentStart, length))
            }
            index = length
        }
        val ranges = commentRanges.toTypedArray()

        // try each injection point in turn, otherwise put the script in front of the html
        val builder = StringBuilder(snippet.length + html.length + 16)
        // The || chain stops at the first attempt that returns true, and only then is the
        // builder's text returned. The order is preferred, secondary, then tertiary, each trying
        // its after-anchor before its before-anchor, and the fallback before-anchor comes last.
        return if (OmsdkHtmlInjector.injectAfter(html, builder, OmsdkHtmlInjector.PREFERRED_AFTER, snippet, ranges)
            || OmsdkHtmlInjector.injectBefore(html, builder, OmsdkHtmlInjector.PREFERRED_BEFORE, snippet, ranges)
            || OmsdkHtmlInjector.injectAfter(html, builder, OmsdkHtmlInjector.SECONDARY_AFTER, snippet, ranges)
            || OmsdkHtmlInjector.injectBefore(html, builder, OmsdkHtmlInjector.SECONDARY_BEFORE, snippet, ranges)
            || OmsdkHtmlInjector.injectAfter(html, builder, OmsdkHtmlInjector.TERTIARY_AFTER, snippet, ranges)
            || OmsdkHtmlInjector.injectBefore(html, builder, OmsdkHtmlInjector.TERTIARY_BEFORE, snippet, ranges)
            || OmsdkHtmlInjector.injectBefore(html, builder, OmsdkHtmlInjector.FALLBACK_BEFORE, snippet, ranges)
        ) {
            builder.toString()
        } else {
            // No anchor matched, so the tag is placed ahead of the whole document.
            snippet + html
        }
    }
}

/*
 * As a web view's chrome client, it writes each creative console message to the debug log with the
 * manager's ad unit id, source and line.
 */
package com.zendelia.visx.sdk.adview.webview

import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient

import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.logger.VISXLog

/**
 * Writes the creative's console messages to the device log.
 */
class CustomWebChromeClient(private val manager: VisxAdSDKManager) : WebChromeClient() {
    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        VISXLog.debug("CustomWebChromeClient", "${manager.adUnitId}: ${consoleMessage.message()} (${consoleMessage.sourceId()}:${consoleMessage.lineNumber()})")
        // Returning true marks the message as handled, so WebView does not log it a second time
        // itself.
        return true
    }
}

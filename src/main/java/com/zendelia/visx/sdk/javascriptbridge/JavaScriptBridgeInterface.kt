/*
 * Every parameter arrives as a nullable string, sizes and flags too, so an implementation has to
 * parse and null-check each one itself.
 */
package com.zendelia.visx.sdk.javascriptbridge

/**
 * The MRAID commands a creative calls on the `mraid_bridge` object.
 */
interface JavaScriptBridgeInterface {
    fun createCalendarEvent(eventId: String?, description: String?, location: String?, summary: String?, start: String?,
                            end: String?, status: String?, transparency: String?, recurrence: String?, reminder: String?)
    fun playVideo(uri: String?)
    fun close()
    fun expand()
    fun resize()
    /**
     * The getters hand their answer back to the script as a string, not as a typed value; only
     * getMaxSize promises a non-null one.
     */
    fun getMaxSize(): String
    fun getScreenSize(): String?
    fun getCurrentPosition(): String?
    fun getAbsoluteScreenSize(absoluteScreenSize: String?): String?
    fun setOrientationProperties(allowOrientationChange: String?, forceOrientation: String?)
    fun setExpandProperties(width: String?, height: String?, useCustomClose: String?)
    fun setResizeProperties(width: String?, height: String?, customClosePosition: String?, offsetX: String?, offsetY: String?, allowOffscreen: String?)
    fun setExitApplicationAlertData(active: String?, title: String?, text: String?, cancel: String?, ok: String?)
    fun openInBrowser(url: String?)
    fun storePicture(url: String?)
    /**
     * This overload also carries the prompt text and the allow and deny labels.
     */
    fun storePicture(url: String?, message: String?, labelAllow: String?, labelDeny: String?)
    fun openInAppView(url: String?)
    fun setCloseButtonPosition(pos: String?)
    fun useCustomClose()
}

/*
 * One handler follows at most one publisher view at a time. dynamicUI sets the manager's
 * dynamicUiActive flag and adds a layout listener to the view, and stopDynamicUI undoes both, so
 * each start needs a matching stop. The handler keeps the view, listener and manager only so that
 * stop can find them.
 */
package com.zendelia.visx.sdk.adview.effect

import android.view.View

import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.util.display.DisplayUtil
import com.zendelia.visx.sdk.util.display.ReDraw

/**
 * Sizes the ad after a view of the publisher's: on each layout of that view the ad takes its size.
 */
class DynamicViewHandler {
    private var view: View? = null
    private var listener: View.OnLayoutChangeListener? = null
    private var manager: VisxAdSDKManager? = null

    fun dynamicUI(view: View, manager: VisxAdSDKManager) {
        // Stopping first removes the listener from any view tracked before, so a second call never
        // leaves two listeners writing the ad's size.
        stopDynamicUI()
        this.view = view
        this.manager = manager
        manager.dynamicUiActive = true
        listener = View.OnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
            manager.webViewWidth = DisplayUtil.pxToDp(v.width, manager.context)
            manager.webViewHeight = DisplayUtil.pxToDp(v.height, manager.context)
            ReDraw.redraw(manager, false, false)
        }
        view.addOnLayoutChangeListener(listener)
    }

    fun stopDynamicUI() {
        listener?.let { view?.removeOnLayoutChangeListener(it) }
        // The flag is cleared before the manager reference is dropped, because nothing could reach
        // the manager afterwards.
        manager?.dynamicUiActive = false
        listener = null
        view = null
        manager = null
    }
}

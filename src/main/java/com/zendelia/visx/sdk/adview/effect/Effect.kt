package com.zendelia.visx.sdk.adview.effect

import android.view.View
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.remote_config.RemoteConfigHandler
import com.zendelia.visx.sdk.remote_config.model.ParametersItem
import com.zendelia.visx.sdk.remote_config.validator.ConfigValidatorUtil
import java.util.Timer

/**
 * Holds utility methods used for placement effects
 */
object Effect {
    /**
     * Undoes the current understitial, with or without an anchor view, before another effect.
     */
    fun prepare(manager: VisxAdSDKManager) {
        UnderstitialHandler.prepare(manager)
        manager.manualUnderstitialHandler?.timer?.cancel()
    }

    fun applyPlacementEffect(manager: VisxAdSDKManager) {

        //check if remote config is enabled
        RemoteConfigHandler.instance?.let { configHandler ->

            //get remote configs for placement
            val configList: List<ParametersItem>? =
                configHandler.getConfigurations(manager.adUnitId, "placement")

            //is list not null, then check
            if (configList?.isNotEmpty() == true) {
                configList.forEach { parameter ->

                    //check for nullable disabler
                    ConfigValidatorUtil.validateNullableDisabler(
                        parameter,
                        "Boolean",
                        "inline.disableSetPlacementEffect"
                    ) {

                    }

                }
            }
        }
    }

    //scroll for ui update to taken effect
    fun scrollForEffectUpdate(anchorView: View?) {

        // Only scrollable anchors are handled. A RecyclerView is skipped while it has no children.
        if (anchorView is ScrollView
            || anchorView is NestedScrollView
            || (anchorView is RecyclerView && anchorView.childCount > 0)) {
            // A new Timer runs the task after 150 ms on the timer's own background thread, not on
            // the UI thread.
            Timer().schedule(ScrollForEffectUpdateTask(anchorView), 150)
        }
    }
}

package com.zendelia.visx.sdk.remote_config.validator

import android.content.Context

import com.zendelia.visx.sdk.remote_config.model.ParametersItem
import com.zendelia.visx.sdk.remote_config.model.RemoteConfig

/**
 * Picks the parameters of a remote config that apply to an ad unit now.
 */
class ConfigValidator(private val remoteConfig: RemoteConfig?, private val context: Context) {
    /**
     * The parameters of [featureClass] for [adUnitId] whose date window, if any, holds today.
     */
    fun getFeatureItems(adUnitId: String, featureClass: String): ArrayList<ParametersItem> {
        val items = ArrayList<ParametersItem>()
        // A null config gives an empty list. Several features of the same class add their
        // parameters in config order.
        remoteConfig?.features
            ?.filter { it.featureClass == featureClass && (it.adUnitIds == null || adUnitId in it.adUnitIds) }
            ?.forEach { feature ->
                items.addAll(feature.parameters.filter { ConfigValidatorUtil.inDateWindow(it.dated, it.startDate, it.endDate) })
            }
        return items
    }
}

/*
 * Starting runs in a fixed order. The shared helpers get the application and the runtime settings
 * are applied. Then the app ID and network options are published and this controller becomes the
 * placement builder's delegate. The rules loader starts last, with this controller as its
 * listener. Loaded rules come back through onRulesLoaded, which hands each registered placement
 * its own config and then tells the app's delegate. Activity resume and pause reach every
 * placement in turn, and each pause also sends a report over the placements.
 */
package com.taltator.addapptr.internal

import android.app.Activity
import android.app.Application

import com.taltator.addapptr.AATKit
import com.taltator.addapptr.AATKitConfiguration
import com.taltator.addapptr.AdNetwork
import com.taltator.addapptr.internal.config.Config
import com.taltator.addapptr.internal.config.RulesLoader
import com.taltator.addapptr.internal.http.AdRequestParams
import com.taltator.addapptr.internal.module.AdNetworkConfigurationsHelper
import com.taltator.addapptr.internal.module.GlobalTargetingInformation
import com.taltator.addapptr.internal.module.LocationUtils
import com.taltator.addapptr.internal.module.ReportSender
import com.taltator.addapptr.internal.module.SharedPreferencesHelper
import com.taltator.addapptr.internal.module.debugscreen.DebugScreen

/**
 * Runs the started SDK: holds its configuration and the current activity, gets the rules and
 * hands them to every placement, and passes the activity's lifecycle on to them.
 */
internal class AdController(private val configuration: AATKitConfiguration) :
    PlacementBuilder.Delegate, RulesLoader.Listener {

    /**
     * Set only by onActivityResume and cleared by onActivityPause, so it is null whenever no
     * activity is in the foreground.
     */
    override var activity: Activity? = null
        private set
    override val application: Application
        get() = configuration.application
    override var videoAdsMuted = false
    override val adChoicesIconPosition = AATKit.AdChoicesIconPosition.TOP_RIGHT
    /**
     * The config from the latest onRulesLoaded call, whether it came from the server or not; null
     * until the first one arrives.
     */
    override var lastDownloadedConfig: Config? = null
        private set
    private val reportSender = ReportSender(configuration)

    fun start() {
        SharedPreferencesHelper.init(application)
        ConsentHelper.init(application)
        LocationUtils.init(application)
        applyRuntimeConfiguration(configuration)
        AdRequestParams.appID = configuration.alternativeBundleId ?: application.packageName
        AdNetworkConfigurationsHelper.adNetworkOptions = configuration.adNetworkOptions
        PlacementBuilder.delegate = this
        DebugScreen.testBundleId = configuration.alternativeBundleId
        DebugScreen.testId = configuration.testModeAccountId
        if (configuration.useDebugShake) DebugScreen.enable()
        // Starts after the app ID and the delegate are set, since the loader's results reach the
        // placements through this controller.
        RulesLoader(AdRequestParams.appID!!, configuration.shouldCacheRules, this)
            .start(configuration.initialRules, configuration.shouldSkipRules)
    }

    /**
     * Can be called again after start; it overwrites the geo and consent switches, so a null
     * consent here clears the one set before.
     */
    fun applyRuntimeConfiguration(runtimeConfiguration: AATKitAbstractConfiguration) {
        LocationUtils.isGeoTrackingEnabled = runtimeConfiguration.useGeoLocation
        ConsentHelper.isConsentRequired = runtimeConfiguration.consentRequired
        ConsentHelper.consent = runtimeConfiguration.consent
    }

    fun onActivityResume(activity: Activity) {
        this.activity = activity
        // Walks a copy of the placement list, so a placement added or removed inside a callback
        // does not disturb the loop.
        PlacementBuilder.placements.toList().forEach { it.onResume(activity) }
        DebugScreen.onActivityResume(activity)
    }

    fun onActivityPause() {
        activity = null
        PlacementBuilder.placements.toList().forEach { it.onPause() }
        DebugScreen.onActivityPause()
        // Only placements that are PlacementImplementation instances go into the report.
        reportSender.send(PlacementBuilder.placements.filterIsInstance<PlacementImplementation>())
    }

    override fun onRulesLoaded(config: Config, fromServer: Boolean) {
        lastDownloadedConfig = config
        GlobalTargetingInformation.keywordTargetingFromServer = config.keywordTargeting
        // For each placement the order is its own config (null when the rules name no such
        // placement), then the ad configs, then the finished signal.
        PlacementBuilder.placements.toList().forEach {
            it.onConfigDownloaded(config.placementConfigs[it.name])
            it.distributeAdConfigsWithSize(config)
            it.configsFinishedDownloading()
        }
        // The app's delegate hears of the rules only after every placement has them.
        configuration.delegate?.aatkitObtainedAdRules(fromServer)
    }

    override fun onUnknownBundleId() {
        configuration.delegate?.aatkitUnknownBundleId()
    }

    companion object {
        /**
         * The networks that get keyword targeting; empty means all.
         */
        val networkWhitelistForTargeting = mutableSetOf<AdNetwork>()
    }
}

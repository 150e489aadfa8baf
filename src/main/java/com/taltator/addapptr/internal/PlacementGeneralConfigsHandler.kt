/*
 * Attaches downloaded ad configs to a placement. Each config is checked only if its size field
 * equals the placement's adType. Banner placements also need a size match: supportedPlacementSizes
 * for ClassicBannerPlacementAbstract, and requestConfigHandler for
 * InfeedBannerPlacementImplementation. Native, rewarded and fullscreen placements go straight to
 * name matching. matchPlacementWithConfig then adds the config through addConfig when its
 * placementName equals the placement's reportingName, or when it has no name and the placement
 * accepts general rules.
 */
package com.taltator.addapptr.internal

import android.util.Log

import com.taltator.addapptr.AdType
import com.taltator.addapptr.internal.config.AdConfig
import com.taltator.addapptr.internal.module.Logger

object PlacementGeneralConfigsHandler {
    fun filterAdConfigs(placement: PlacementImplementation, config: ArrayList<AdConfig?>) {
        for (adConfig in config) {
            // Configs for another ad type are skipped and never reach addConfig.
            if (placement.adType != adConfig!!.size) continue
            // Ad types outside these branches get no configs at all.
            when (placement.adType) {
                AdType.BANNER -> filterWithBannerAdConfig(placement, adConfig)
                AdType.NATIVE, AdType.REWARDED, AdType.FULLSCREEN -> matchPlacementWithConfig(
                    placement,
                    adConfig
                )
                else -> {}
            }
        }
    }

    private fun filterWithBannerAdConfig(placement: PlacementImplementation, adConfig: AdConfig?) {
        // The classic type is tested before the infeed type; any other banner implementation gets
        // nothing but an error log.
        if (placement is ClassicBannerPlacementAbstract) {
            filterStickyBannerPlacement(adConfig!!, placement)
        } else if (placement is InfeedBannerPlacementImplementation) {
            filterInfeedBannerPlacement(adConfig!!, placement)
        } else {
            if(Logger.isLoggable(Log.ERROR)) {
                ("Invalid placement type $placement").let {
                    Logger.log(Log.ERROR, Logger.formatMessage(this, it))
                }
            }
        }
    }

    private fun filterInfeedBannerPlacement(
        adConfig: AdConfig,
        placement: InfeedBannerPlacementImplementation,
    ) {
        // The size check is delegated to the placement's own request config handler instead of the
        // config's size list.
        if (placement.requestConfigHandler.isConfigSupported(adConfig, placement.size)) {
            matchPlacementWithConfig(placement, adConfig)
        } else {
            if(Logger.isLoggable(Log.VERBOSE)) {
                ("No matching sizes for config: $adConfig and placement: $placement").let {
                    Logger.log(Log.VERBOSE, Logger.formatMessage(this, it))
                }
            }
        }
    }

    private fun filterStickyBannerPlacement(
        adConfig: AdConfig,
        placement: ClassicBannerPlacementAbstract,
    ) {
        // The config is accepted only when the placement's size appears in its supported sizes.
        if (adConfig.supportedPlacementSizes.contains(placement.size)) {
            matchPlacementWithConfig(placement, adConfig)
        } else {
            if(Logger.isLoggable(Log.VERBOSE)) {
                ("No matching sizes for config: $adConfig and placement: $placement").let {
                    Logger.log(Log.VERBOSE, Logger.formatMessage(this, it))
                }
            }
        }
    }

    private fun matchPlacementWithConfig(placement: PlacementImplementation, adConfig: AdConfig) {
        // A null or empty name marks a general config. A named config never falls back to general
        // rules, even when its name matches no placement.
        if (!adConfig.placementName.isNullOrEmpty()) {
            if (adConfig.placementName == placement.reportingName) {
                if(Logger.isLoggable(Log.VERBOSE)) {
                    ("Add config: $adConfig - placement: $placement").let {
                        Logger.log(Log.VERBOSE, Logger.formatMessage(this, it))
                    }
                }

                // addConfig can be called once for each matching config across the loop in
                // filterAdConfigs.
                placement.addConfig(adConfig)
            }
        } else { // general config
            if (placement.isAcceptsGeneralRules) {
                if(Logger.isLoggable(Log.VERBOSE)) {
                    ("(acceptsGeneralRules) Add config: $adConfig - placement: $placement").let {
                        Logger.log(Log.VERBOSE, Logger.formatMessage(this, it))
                    }
                }
                placement.addConfig(adConfig)
            } else {
                if(Logger.isLoggable(Log.VERBOSE)) {
                    ("Ignoring config: $adConfig for placement: $placement").let {
                        Logger.log(Log.VERBOSE, Logger.formatMessage(this, it))
                    }
                }
            }
        }
    }
}

/*
 * Adapts a SuperAwesome video ad to the RewardedVideoAd contract. SAVideoAd is driven entirely
 * through class-level calls, including its listener, so a companion flag lets only one instance
 * hold an ad at a time, and a second load fails until the holder unloads. Loading initialises the
 * SDK through SuperAwesomeHelper to get a placement ID, applies any configured options, registers
 * a listener and requests the ad. Showing plays that placement ID, and unloading removes it and
 * frees the flag. SDK events are turned into the base class notifications.
 */
package com.taltator.addapptr.internal.ad.rewardedvideos

import android.app.Activity

import com.taltator.addapptr.SuperAwesomeOptions
import com.taltator.addapptr.internal.ad.RewardedVideoAd
import com.taltator.addapptr.internal.ad.networkhelpers.SuperAwesomeHelper
import com.taltator.addapptr.internal.module.ActionResult
import com.taltator.addapptr.internal.module.AdNetworkConfigurationsHelper

import tv.superawesome.lib.sabumperpage.SABumperPage
import tv.superawesome.sdk.publisher.SAEvent
import tv.superawesome.sdk.publisher.SAInterface
import tv.superawesome.sdk.publisher.SAVideoAd

internal class SuperAwesomeRewardedVideo : RewardedVideoAd() {
    companion object {
        /**
         * Shared by all instances; set by a successful init and cleared only when that instance
         * unloads.
         */
        private var rewardedVideoInUse = false
    }

    /**
     * Set after a successful init; its presence marks this instance as the holder of the in-use
     * flag.
     */
    private var placementId: Int? = null

    override fun loadInternal(activity: Activity, adId: String, waterfallId: String): Boolean {
        // Checked before init, so a second instance fails at once without calling the SDK.
        if (rewardedVideoInUse) {
            notifyListenerThatAdFailedToLoad("SuperAwesome rewarded video ad already in use")
            return false
        }
        when (val result = SuperAwesomeHelper.initAndExtractPlacementId(activity, adId)) {
            is ActionResult.Error -> {
                notifyListenerThatAdFailedToLoad(result.message)
                return false
            }
            is ActionResult.Success -> {
                // The flag is set before the load outcome is known, and a later load failure does
                // not clear it; only unloadInternal does.
                rewardedVideoInUse = true
                placementId = result.value
                SAVideoAd.setConfigurationProduction()

                // Each option is applied only when it is set. Because these are class-level calls,
                // an unset option keeps whatever value the SDK already holds, including one set by
                // an earlier load.
                AdNetworkConfigurationsHelper.adNetworkOptions?.superAwesomeOptions?.let { saOptions ->
                    saOptions.rewardedVideoOptionsOptions?.bumperPageCustomAppName?.let { customAppName ->
                        SABumperPage.overrideName(customAppName)
                    }
                    saOptions.rewardedVideoOptionsOptions?.bumperPageLogo?.let { logo ->
                        SABumperPage.overrideLogo(logo)
                    }
                    saOptions.rewardedVideoOptionsOptions?.parentalGateEnabled?.let { parentalGate ->
                        SAVideoAd.setParentalGate(parentalGate)
                    }
                    saOptions.rewardedVideoOptionsOptions?.bumperPageEnabled?.let { bumperPageEnabled ->
                        SAVideoAd.setBumperPage(bumperPageEnabled)
                    }
                    saOptions.rewardedVideoOptionsOptions?.orientation?.let { orientation ->
                        when (orientation) {
                            SuperAwesomeOptions.Orientation.PORTRAIT -> SAVideoAd.setOrientationPortrait()
                            SuperAwesomeOptions.Orientation.LANDSCAPE -> SAVideoAd.setOrientationLandscape()
                            SuperAwesomeOptions.Orientation.ANY -> SAVideoAd.setOrientationAny()
                        }
                    }
                    saOptions.rewardedVideoOptionsOptions?.closeButtonState?.let { closeButtonState ->
                        when (closeButtonState) {
                            SuperAwesomeOptions.CloseButtonState.ENABLED -> SAVideoAd.enableCloseButton()
                            SuperAwesomeOptions.CloseButtonState.DISABLED -> SAVideoAd.disableCloseButton()
                            SuperAwesomeOptions.CloseButtonState.ENABLED_NO_DELAY -> SAVideoAd.enableCloseButtonNoDelay()
                        }
                    }
                    saOptions.rewardedVideoOptionsOptions?.closeButtonAtEnd?.let { closeButtonAtEnd ->
                        SAVideoAd.setCloseAtEnd(closeButtonAtEnd)
                    }
                    saOptions.rewardedVideoOptionsOptions?.smallClickEnabled?.let { smallClickEnabled ->
                        SAVideoAd.setSmallClick(smallClickEnabled)
                    }
                    saOptions.rewardedVideoOptionsOptions?.closeButtonWarningEnabled?.let { closeButtonWarningEnabled ->
                        SAVideoAd.setCloseButtonWarning(closeButtonWarningEnabled)
                    }
                }

                // The listener is replaced on each load, so events go to the instance that loaded
                // last.
                SAVideoAd.setListener(createSAInterface())
                SAVideoAd.load(result.value, activity)
                return true
            }
        }
    }

    /**
     * The shown notifications are sent right after play is called, not on an SDK event. Returns
     * false if there is no placement ID or no ad is available for it.
     */
    override fun showInternal(): Boolean {
        placementId?.let {
            if (SAVideoAd.hasAdAvailable(it)) {
                SAVideoAd.play(it, activity)
                notifyListenerPauseForAd()
                notifyListenerThatAdIsShown()
                return true
            }
        }
        return false
    }

    override fun unloadInternal() {
        // Only an instance holding a placement ID clears the flag, so unloading an instance that
        // failed the in-use check leaves the holder's flag in place.
        placementId?.let { rewardedVideoInUse = false }
        placementId?.let { SAVideoAd.removeAd(it) }
        placementId = null
    }

    /**
     * The SDK's event is mapped to the base class notifications, and its first argument is
     * ignored.
     */
    private fun createSAInterface(): SAInterface = SAInterface { _, saEvent ->
        when (saEvent) {
            SAEvent.adLoaded -> {
                notifyListenerThatAdWasLoaded()
            }

            SAEvent.adFailedToLoad -> {
                notifyListenerThatAdFailedToLoad("Failed to Load")
            }

            SAEvent.adClicked -> {
                notifyListenerThatAdWasClicked()
            }

            // A show failure is reported through the failed-to-load notification.
            SAEvent.adFailedToShow -> {
                notifyListenerThatAdFailedToLoad("Failed to Show")
            }

            SAEvent.adEnded -> {
                // The reward is granted when the ad ends, with no reward details.
                notifyListenerThatUserEarnedIncentive(null)
            }

            SAEvent.adEmpty -> {
                notifyListenerThatAdFailedToLoad("Ad Empty response.")
            }

            else -> {
                // not used
            }
        }
    }
}

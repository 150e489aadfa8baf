/*
 * Adapts a Smart AdServer rewarded video to the RewardedVideoAd contract. Loading gets site, page
 * and format IDs plus targeting from SmartAdServerHelper. It then either starts a
 * SASRewardedVideoManager straight away or, when the config is an RTA rule, first runs a
 * header-bidding request whose response supplies the price and is used to build the manager. Video
 * manager callbacks are turned into the base class's notifications for load, show, click and
 * reward. The manager field is shared by load, show and unload: showing works only once a manager
 * exists and reports READY, and unloading destroys and clears it.
 */
package com.taltator.addapptr.internal.ad.rewardedvideos

import android.app.Activity
import android.view.ViewGroup

import com.taltator.addapptr.AATKitReward
import com.taltator.addapptr.PriceInfo
import com.taltator.addapptr.internal.ad.Ad
import com.taltator.addapptr.internal.ad.RewardedVideoAd
import com.taltator.addapptr.internal.ad.networkhelpers.SmartAdServerHelper
import com.taltator.addapptr.internal.module.ActionResult
import com.smartadserver.android.library.headerbidding.SASBiddingAdResponse
import com.smartadserver.android.library.headerbidding.SASBiddingFormatType
import com.smartadserver.android.library.headerbidding.SASBiddingManager
import com.smartadserver.android.library.model.SASAdElement
import com.smartadserver.android.library.model.SASAdPlacement
import com.smartadserver.android.library.model.SASAdStatus
import com.smartadserver.android.library.model.SASReward
import com.smartadserver.android.library.rewarded.SASRewardedVideoManager

internal class SmartAdServerRewardedVideo : RewardedVideoAd() {
    /**
     * Set only in the bidding success callback, so for non-RTA loads getPrice stays null.
     */
    private var price: Ad.Price? = null

    override fun getPrice(): Ad.Price? = price
    /**
     * Null until a load creates it, either directly or after a successful bid, and null again
     * after unload.
     */
    private var rewardedVideoManager: SASRewardedVideoManager? = null

    /**
     * Returns true once a load request has started, not when an ad has arrived; the outcome comes
     * later through the listeners. If argument preparation fails, the failure is reported at once
     * and false is returned.
     */
    override fun loadInternal(activity: Activity, adId: String, waterfallId: String): Boolean {
        when (val result = SmartAdServerHelper.initAndPrepareSmartAdServerArguments(
            activity,
            adId,
            targetingInformation,
            supplyChainData,
        )) {
            is ActionResult.Error -> {
                notifyListenerThatAdFailedToLoad(result.message)
                return false
            }
            is ActionResult.Success -> {
                val saArguments = result.value
                val adPlacement = SASAdPlacement(
                    saArguments.siteId,
                    saArguments.pageId,
                    saArguments.formatId,
                    saArguments.target,
                    saArguments.supplyChainObject,
                )

                // The bidding manager is not kept in a field, and the video manager is created
                // only in its success callback, so until the bid returns rewardedVideoManager
                // stays null and showInternal returns false.
                if (config.isRtaRule) {
                    // The bid is requested in USD, but the response currency is mapped on its own
                    // in the listener and may differ.
                    SASBiddingManager(
                        activity,
                        adPlacement,
                        SASBiddingFormatType.REWARDED_VIDEO,
                        "USD",
                        createSasBiddingManagerListener(),
                    ).load()
                } else {
                    rewardedVideoManager = SASRewardedVideoManager(activity, adPlacement).also {
                        it.rewardedVideoListener = createVideoListener()
                        it.loadRewardedVideo()
                    }
                }
                return true
            }
        }
    }

    private fun createVideoListener(): SASRewardedVideoManager.RewardedVideoListener {
        return object : SASRewardedVideoManager.RewardedVideoListener {
            override fun onRewardedVideoAdLoaded(
                sasRewardedVideoManager: SASRewardedVideoManager,
                sasAdElement: SASAdElement,
            ) {
                notifyListenerThatAdWasLoaded()
            }

            override fun onRewardedVideoAdFailedToLoad(
                sasRewardedVideoManager: SASRewardedVideoManager,
                e: Exception,
            ) {
                notifyListenerThatAdFailedToLoad(e.message)
            }

            override fun onRewardedVideoAdShown(sasRewardedVideoManager: SASRewardedVideoManager) {
                // The pause notification goes out before the shown notification.
                notifyListenerPauseForAd()
                notifyListenerThatAdIsShown()
            }

            override fun onRewardedVideoAdFailedToShow(
                sasRewardedVideoManager: SASRewardedVideoManager,
                e: Exception,
            ) {
                // not used
            }

            override fun onRewardedVideoAdClosed(sasRewardedVideoManager: SASRewardedVideoManager) {
                // not used
            }

            override fun onRewardReceived(
                sasRewardedVideoManager: SASRewardedVideoManager,
                sasReward: SASReward,
            ) {
                // The amount is passed on as text through toString, and the currency string is
                // taken as is from SASReward.
                notifyListenerThatUserEarnedIncentive(
                    AATKitReward(
                        sasReward.currency,
                        sasReward.amount.toString(),
                    ),
                )
            }

            override fun onRewardedVideoAdClicked(sasRewardedVideoManager: SASRewardedVideoManager) {
                notifyListenerThatAdWasClicked()
            }

            override fun onRewardedVideoEndCardDisplayed(
                sasRewardedVideoManager: SASRewardedVideoManager,
                viewGroup: ViewGroup,
            ) {
                // not used
            }

            override fun onRewardedVideoEvent(
                sasRewardedVideoManager: SASRewardedVideoManager,
                i: Int,
            ) {
                // not used
            }
        }
    }

    private fun createSasBiddingManagerListener(): SASBiddingManager.SASBiddingManagerListener {
        return object : SASBiddingManager.SASBiddingManagerListener {
            override fun onBiddingManagerAdLoaded(sasBiddingAdResponse: SASBiddingAdResponse) {
                // The CPM is kept as given, and the currency code maps to an enum: "EUR" gives
                // EUR, "USD" gives USD, and any other code, such as "GBP", gives UNKNOWN.
                price = Ad.Price(
                    sasBiddingAdResponse.biddingAdPrice.cpm,
                    when (sasBiddingAdResponse.biddingAdPrice.currency) {
                        "EUR" -> PriceInfo.Currency.EUR
                        "USD" -> PriceInfo.Currency.USD
                        else -> PriceInfo.Currency.UNKNOWN
                    },
                )
                // Built from the bidding response rather than the placement, using the activity
                // held by the base class instead of the one passed to loadInternal.
                rewardedVideoManager = SASRewardedVideoManager(
                    this@SmartAdServerRewardedVideo.activity,
                    sasBiddingAdResponse,
                ).also {
                    it.rewardedVideoListener = createVideoListener()
                    it.loadRewardedVideo()
                }
            }

            override fun onBiddingManagerAdFailedToLoad(e: Exception) {
                notifyListenerThatAdFailedToLoad(e.message)
            }
        }
    }

    /**
     * Returns true only when a manager exists and its status is READY; in every other case it
     * returns false without sending a notification.
     */
    public override fun showInternal(): Boolean {
        rewardedVideoManager?.let {
            if (it.adStatus == SASAdStatus.READY) {
                it.showRewardedVideo()
                return true
            }
        }
        return false
    }

    public override fun unloadInternal() {
        // Clearing the field after onDestroy makes later showInternal calls return false until a
        // new load.
        rewardedVideoManager?.onDestroy()
        rewardedVideoManager = null
    }
}

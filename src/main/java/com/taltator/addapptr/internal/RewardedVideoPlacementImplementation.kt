/*
 * Rewarded-video placement on the fullscreen base: one listener object is stored as its display,
 * have-ad and no-ad listener, and rewards go on to it.
 */
package com.taltator.addapptr.internal

import com.taltator.addapptr.AATKitReward
import com.taltator.addapptr.AdType
import com.taltator.addapptr.RewardedVideoPlacement
import com.taltator.addapptr.RewardedVideoPlacementListener
import com.taltator.addapptr.internal.ad.Ad

internal class RewardedVideoPlacementImplementation(name: String) :
    FullscreenPlacementBase(name, AdType.REWARDED), RewardedVideoPlacement {

    /**
     * The cast gives null when the stored display listener is not a rewarded-video listener.
     */
    override var listener: RewardedVideoPlacementListener?
        get() = displayListener as? RewardedVideoPlacementListener
        set(listener) {
            displayListener = listener
            haveAdListener = listener
            noAdListener = listener
        }

    override val placementType = "RewardedVideoPlacement"

    override fun onUserEarnedIncentive(ad: Ad, reward: AATKitReward?) {
        // A null reward is passed on as it is.
        listener?.onUserEarnedIncentive(this, reward)
    }
}

package com.taltator.addapptr.internal.ad

import android.app.Activity
import android.os.Looper

import com.taltator.addapptr.AATKitConfiguration
import com.taltator.addapptr.AATKitImpression
import com.taltator.addapptr.AATKitReward
import com.taltator.addapptr.ImpressionListener
import com.taltator.addapptr.Placement
import com.taltator.addapptr.RewardedVideoPlacement
import com.taltator.addapptr.RewardedVideoPlacementListener
import com.taltator.addapptr.internal.AdController
import com.taltator.addapptr.internal.PlacementBuilder

import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The mediation SDK started on the given rules, as the app starts it, with an activity resumed;
 * it records what the placements' listeners hear.
 */
class Mediation(vararg adConfigs: String) {
    val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    val events = mutableListOf<String>()

    init {
        val configuration = AATKitConfiguration(RuntimeEnvironment.getApplication())
        configuration.initialRules = """{"protocol": "25", "adConfigs": [${adConfigs.joinToString()}]}"""
        configuration.shouldCacheRules = false
        AdController(configuration).also { it.start() }.onActivityResume(activity)
        idle()
    }

    fun rewarded(name: String): RewardedVideoPlacement =
        PlacementBuilder.createRewardedVideoPlacement(name)!!.also {
            it.listener = listener
            it.impressionListener = impressionListener
        }

    /**
     * Runs the main looper until the expected event is heard, for at most ten seconds.
     */
    fun idleUntil(event: String) {
        val deadline = System.currentTimeMillis() + 10000
        while (System.currentTimeMillis() < deadline && event !in events) {
            idle()
            Thread.sleep(10)
        }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun destroy() = PlacementBuilder.destroy()

    private val listener = object : RewardedVideoPlacementListener {
        override fun onHaveAd(placement: Placement) { events.add("have ad") }
        override fun onNoAd(placement: Placement) { events.add("no ad") }
        override fun onPauseForAd(placement: Placement) { events.add("pause") }
        override fun onResumeAfterAd(placement: Placement) { events.add("resume") }
        override fun onUserEarnedIncentive(placement: Placement, reward: AATKitReward?) {
            events.add("reward ${reward?.name} ${reward?.value}")
        }
    }

    private val impressionListener = object : ImpressionListener {
        override fun didCountImpression(placement: Placement, impression: AATKitImpression) {
            events.add("impression ${impression.adNetwork}" + (impression.priceInfo?.let { " ${it.price}" } ?: ""))
        }
    }

    companion object {
        fun rule(network: String, type: String, adId: String, priority: Int = 1, extraInfo: String? = null) =
            """{"network": "$network", "size": "$type", "adId": "$adId", "priority": $priority""" +
                (extraInfo?.let { """, "extraInfo": "$it"""" } ?: "") + "}"
    }
}

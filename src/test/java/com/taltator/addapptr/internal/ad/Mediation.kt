/*
 * Test harness for the network tests: it builds a rules JSON from rule strings, starts the
 * controller on it, resumes an activity, and creates placements through PlacementBuilder with one
 * shared listener that turns each callback into a short string in events. Tests then drive loads
 * and shows through loadAndShow, loadNothing and leaveAndComeBack and compare events, or poll with
 * idleUntil when results come from other threads. Placements live in the shared PlacementBuilder
 * registry, so each test calls destroy once it is done.
 */
package com.taltator.addapptr.internal.ad

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup

import com.taltator.addapptr.AATKit
import com.taltator.addapptr.AATKitConfiguration
import com.taltator.addapptr.AdNetwork
import com.taltator.addapptr.AutoLoadBannerPlacement
import com.taltator.addapptr.AutoLoadBannerPlacementListener
import com.taltator.addapptr.BannerPlacementLayout
import com.taltator.addapptr.BannerPlacementSize
import com.taltator.addapptr.Consent
import com.taltator.addapptr.FullscreenPlacement
import com.taltator.addapptr.FullscreenPlacementListener
import com.taltator.addapptr.LoadingPlacement
import com.taltator.addapptr.MultiSizeBannerPlacement
import com.taltator.addapptr.MultiSizeBannerPlacementListener
import com.taltator.addapptr.StickyBannerPlacement
import com.taltator.addapptr.StickyBannerPlacementListener
import com.taltator.addapptr.internal.AdController
import com.taltator.addapptr.AATKitImpression
import com.taltator.addapptr.AATKitReward
import com.taltator.addapptr.ImpressionListener
import com.taltator.addapptr.Placement
import com.taltator.addapptr.RewardedVideoPlacement
import com.taltator.addapptr.RewardedVideoPlacementListener
import com.taltator.addapptr.internal.PlacementBuilder

import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The mediation SDK started on the given rules, as the app starts it (through the facade, once per
 * process, when asked), with an activity resumed; it records what the placements' listeners hear.
 */
class Mediation(
    vararg adConfigs: String,
    placements: String = "{}",
    consent: Consent? = null,
    reportsDelegate: AATKitConfiguration.ReportsDelegate? = null,
    throughTheFacade: Boolean = false
) {
    /**
     * An activity taken through its setup lifecycle; the controller is told it is the resumed one,
     * and fullscreen ads start their own activities from it.
     */
    val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * Every recorded callback of every placement made here, in arrival order; some tests clear it
     * between phases.
     */
    val events = mutableListOf<String>()
    private val controller: AdController

    init {
        val configuration = AATKitConfiguration(RuntimeEnvironment.getApplication())
        // The rule strings are joined with commas into the adConfigs array, so rule() output can
        // be passed as it is; placements is inserted raw and defaults to an empty object.
        configuration.initialRules = """{"protocol": "25", "placements": $placements, "adConfigs": [${adConfigs.joinToString()}]}"""
        configuration.shouldCacheRules = false
        configuration.consent = consent
        configuration.reportsDelegate = reportsDelegate
        if (throughTheFacade) {
            AATKit.init(configuration)
            // The !! makes the test fail at once if init left no controller.
            controller = AATKit.getAdController()!!
        } else {
            controller = AdController(configuration).also { it.start() }
        }
        // The controller is told the activity is resumed before any placement exists, and the
        // looper then runs the work posted by start and resume.
        controller.onActivityResume(activity)
        idle()
    }

    /**
     * The banner views handed to the multi-size placements' listener.
     */
    val bannerViews = mutableListOf<BannerPlacementLayout>()

    /**
     * Each factory asserts with !! that the builder took the name, then attaches the shared
     * listener and, through listen, the impression and statistics listeners.
     */
    fun rewarded(name: String): RewardedVideoPlacement =
        PlacementBuilder.createRewardedVideoPlacement(name)!!.also { it.listener = listener; listen(it) }

    fun fullscreen(name: String): FullscreenPlacement =
        PlacementBuilder.createFullscreenPlacement(name)!!.also { it.listener = listener; listen(it) }

    fun sticky(name: String, size: BannerPlacementSize): StickyBannerPlacement =
        PlacementBuilder.createStickyBannerPlacement(name, size)!!.also { it.listener = listener; listen(it) }

    fun multiSize(name: String): MultiSizeBannerPlacement =
        PlacementBuilder.createMultiSizeBannerPlacement(name)!!.also { it.listener = listener; listen(it) }

    /**
     * Auto-load banners come from the AATKit facade and get only the placement listener, so no
     * impression or click events are recorded for them.
     */
    fun autoLoad(name: String, size: BannerPlacementSize): AutoLoadBannerPlacement =
        AATKit.createAutoLoadBannerPlacement(name, size)!!.also { it.listener = listener }

    /**
     * Impressions and clicks reach events through these two listeners, not through the placement
     * listener.
     */
    private fun listen(placement: LoadingPlacement) {
        placement.impressionListener = impressionListener
        placement.statisticsListener = statisticsListener
    }

    /**
     * Leaves the app for the ad's activity, lets the ad run, and comes back, as the app's own
     * activity does.
     */
    fun leaveAndComeBack() {
        // Each step is followed by idle, so callbacks posted in answer to the pause, such as pause
        // or impression, are heard before the resume happens.
        controller.onActivityPause()
        idle()
        controller.onActivityResume(activity)
        idle()
    }

    /**
     * Runs the main looper until the expected event is heard after the first events, for at most
     * ten seconds.
     */
    fun idleUntil(event: String, after: Int = 0) = idleUntil { event in events.drop(after) }

    /**
     * Runs the main looper, and background work, until the condition holds, for at most ten
     * seconds.
     */
    fun idleUntil(condition: () -> Boolean) {
        // Wall-clock deadline: after ten seconds the loop simply stops, so a missing event
        // surfaces only in the test's own assertion; the sleep gives other threads time to post
        // their results.
        val deadline = System.currentTimeMillis() + 10000
        while (System.currentTimeMillis() < deadline && !condition()) {
            idle()
            Thread.sleep(10)
        }
    }

    /**
     * Runs only what is queued on the main looper at that moment; results that other threads post
     * later need idleUntil.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Loads the placement and, once it has an ad, shows it and comes back; the events heard.
     */
    fun loadAndShow(placement: RewardedVideoPlacement): List<String> {
        // Only events after this index can end the wait, so an earlier have ad from another
        // placement does not.
        val before = events.size
        placement.reload()
        idleUntil("have ad", before)
        placement.show()
        leaveAndComeBack()
        // Returns a copy of every event so far, not just this call's, and later events do not
        // change it.
        return events.toList()
    }

    /**
     * Loads the placement, expecting no ad; the events heard.
     */
    fun loadNothing(placement: LoadingPlacement): List<String> {
        val before = events.size
        placement.reload()
        // If an ad arrives instead, the wait runs the full ten seconds and the caller's assertion
        // then fails on the list; with one earlier have ad, the result is ["have ad", "no ad"].
        idleUntil("no ad", before)
        return events.toList()
    }

    /**
     * Only the placement registry is destroyed; the controller is not touched here.
     */
    fun destroy() = PlacementBuilder.destroy()

    /**
     * One object serves all five placement kinds, so every placement's callbacks land in the same
     * list; a missing reward is written as "reward null null".
     */
    private val listener = object : RewardedVideoPlacementListener, FullscreenPlacementListener,
        StickyBannerPlacementListener, MultiSizeBannerPlacementListener, AutoLoadBannerPlacementListener {
        override fun onHaveAd(placement: Placement) { events.add("have ad") }
        // The view is kept so a test can search inside it, and it is recorded as have ad like any
        // other load.
        override fun onHaveAdWithBannerView(placement: Placement, bannerView: BannerPlacementLayout) {
            bannerViews.add(bannerView)
            events.add("have ad")
        }
        override fun onNoAd(placement: Placement) { events.add("no ad") }
        override fun onPauseForAd(placement: Placement) { events.add("pause") }
        override fun onResumeAfterAd(placement: Placement) { events.add("resume") }
        override fun onUserEarnedIncentive(placement: Placement, reward: AATKitReward?) {
            events.add("reward ${reward?.name} ${reward?.value}")
        }
    }

    private val impressionListener = object : ImpressionListener {
        override fun didCountImpression(placement: Placement, impression: AATKitImpression) {
            // The price is appended only when the impression carries price info, giving
            // "impression GRAVITERTB 1.0" for a bid of 1.0 and just "impression KIDOZ" without
            // one.
            events.add("impression ${impression.adNetwork}" + (impression.priceInfo?.let { " ${it.price}" } ?: ""))
        }
    }

    /**
     * Of all the statistics, only clicks are recorded, as "click" followed by the network.
     */
    private val statisticsListener = object : AATKit.StatisticsListener {
        override fun countedAdSpace(placement: Placement) {}
        override fun countedMediationCycle(placement: Placement) {}
        override fun countedRequest(placement: Placement, network: AdNetwork) {}
        override fun countedResponse(placement: Placement, network: AdNetwork) {}
        override fun countedImpression(placement: Placement, network: AdNetwork) {}
        override fun countedVimpression(placement: Placement, network: AdNetwork) {}
        override fun countedNimpression(placement: Placement, network: AdNetwork) {}
        override fun countedDirectDealImpression(placement: Placement, network: AdNetwork) {}
        override fun countedClick(placement: Placement, network: AdNetwork) { events.add("click $network") }
    }

    companion object {
        /**
         * Builds one adConfigs entry as JSON, with the ad type under the "size" key and optional
         * keys added only when given; rule("KIDOZ", "BANNER", "k", size = "Banner320x53") yields
         * {"network": "KIDOZ", "size": "BANNER", "adId": "k", "priority": 1,
         * "supportedPlacementSizes": ["Banner320x53"]}.
         */
        fun rule(network: String, type: String, adId: String, priority: Int = 1, extraInfo: String? = null, size: String? = null, rta: Boolean = false) =
            """{"network": "$network", "size": "$type", "adId": "$adId", "priority": $priority""" +
                (extraInfo?.let { """, "extraInfo": "$it"""" } ?: "") +
                (size?.let { """, "supportedPlacementSizes": ["$it"]""" } ?: "") +
                (if (rta) """, "isRtaRule": true""" else "") + "}"

        /**
         * The first view of the type in the tree.
         */
        fun <T : View> find(view: View, type: Class<T>): T? = when {
            // Depth-first in child order: the view is checked before its children, and the first
            // match in any subtree ends the search.
            type.isInstance(view) -> type.cast(view)
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
            else -> null
        }
    }
}

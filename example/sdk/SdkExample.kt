package example.sdk

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.taltator.addapptr.AATKit
import com.taltator.addapptr.AATKitConfiguration
import com.taltator.addapptr.AutoLoadBannerPlacementListener
import com.taltator.addapptr.BannerCache
import com.taltator.addapptr.BannerCacheConfiguration
import com.taltator.addapptr.BannerPlacementSize
import com.taltator.addapptr.Placement

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import server.RulesServer

import java.io.File
import java.time.Duration

/**
 * The mediation SDK used by an app directly, under Robolectric, against the stand-in rules server
 * with the rules file the command names: the app's activity inits the SDK and resumes it, holds an
 * auto-load banner in its layout, which loads and then reloads by its own timer, and takes banners
 * from a banner cache of the size the command names until it is empty. Each listener and cache
 * delegate event is printed, and so is what each `consume()` returned. Run it with
 * `mvn -B -Pexample test -Dexample=SdkExample -Drules=example/sdk/rules.json -DcacheSize=2`.
 */
@RunWith(RobolectricTestRunner::class)
class SdkExample {
    class AppActivity : Activity() {
        /**
         * The layout is set in onCreate, so it is usable only after setup().
         */
        lateinit var layout: LinearLayout

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            layout = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
            setContentView(layout)
        }

        override fun onResume() {
            super.onResume()
            // The SDK hears of the resume after the activity has resumed, and of the pause before
            // it pauses, mirroring each other.
            AATKit.onActivityResume(this)
        }

        override fun onPause() {
            AATKit.onActivityPause(this)
            super.onPause()
        }
    }

    @Test
    fun run() {
        val rules = File(System.getProperty("rules").takeUnless { it.isNullOrEmpty() } ?: "example/sdk/rules.json")
        // A missing or non-numeric value gives 2.
        val cacheSize = System.getProperty("cacheSize")?.toIntOrNull() ?: 2
        val application = RuntimeEnvironment.getApplication()
        val server = RulesServer()
        // The rules are served before AATKit.init runs.
        server.serve(application.packageName, rules.readText())
        System.setProperty("aatkit.rulesUrl", server.url())
        try {
            AATKit.init(AATKitConfiguration(application).apply { shouldCacheRules = false })
            val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
            // This lets init fetch the rules before any placement is created.
            runFor(2.0)

            // A null placement fails here at once.
            val banner = AATKit.createAutoLoadBannerPlacement("AutoBanner", BannerPlacementSize.Banner320x53)!!
            banner.listener = object : AutoLoadBannerPlacementListener {
                override fun onHaveAd(placement: Placement) =
                    println("onHaveAd ${placement.name}: ${describe((banner.placementView as ViewGroup).getChildAt(0))}")
                override fun onNoAd(placement: Placement) = println("onNoAd ${placement.name}")
                override fun onPauseForAd(placement: Placement) = println("onPauseForAd ${placement.name}")
                override fun onResumeAfterAd(placement: Placement) = println("onResumeAfterAd ${placement.name}")
            }
            // The view is in the layout before auto-reload starts.
            activity.layout.addView(banner.placementView)
            banner.startAutoReload()
            runFor(2.0)
            println("(10 seconds pass)")
            // The looper's clock moves ten seconds at once, so timed reloads due in that span run
            // without real waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
            runFor(1.0)
            banner.stopAutoReload()

            // The cache delegate is set in the configuration, before the cache exists; the status
            // delegate is set only after creation.
            val cache = AATKit.createBannerCache(BannerCacheConfiguration("Cache", cacheSize).apply {
                delegate = object : BannerCache.CacheDelegate {
                    override fun firstBannerLoaded() = println("firstBannerLoaded")
                }
            })!!
            cache.cacheStatusDelegate = object : BannerCache.CacheStatusDelegate {
                override fun cacheIsNoLongerEmpty() = println("cacheIsNoLongerEmpty")
                override fun cacheIsEmpty() = println("cacheIsEmpty")
            }
            runFor(3.0)
            // This repeats until consume() returns null, which is printed too; an empty cache
            // prints one line.
            do {
                val consumed = cache.consume()
                println("consume() returned ${describe(consumed)}")
            } while (consumed != null)
            runFor(3.0)
        } finally {
            server.stop()
        }
    }

    /**
     * A banner by the view of the ad it holds.
     */
    private fun describe(banner: View?): String =
        if (banner !is ViewGroup) "no banner" else "a banner with ${banner.getChildAt(0)?.javaClass?.simpleName}"

    private fun runFor(seconds: Double) {
        val end = System.currentTimeMillis() + (seconds * 1000).toLong()
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}

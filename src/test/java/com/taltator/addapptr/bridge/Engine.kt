package com.taltator.addapptr.bridge

import android.app.Activity
import android.os.Looper

import com.taltator.addapptr.AATKitActivity
import com.unity3d.player.UnityPlayer

import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Plays the engine for the bridge tests: the game's activity, the bridge, and the messages the
 * bridge sent since this engine started.
 */
class Engine {
    val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    val bridge: AATKitActivity
    private val firstMessage: Int

    init {
        // The bridge finds the game through UnityPlayer.currentActivity, so it is set before the
        // bridge instance is taken.
        UnityPlayer.currentActivity = activity
        bridge = AATKitActivity.instance()
        // Sent messages accumulate across every Engine in the process, so messages() counts only
        // those sent after this point.
        firstMessage = UnityPlayer.sentMessages().size
    }

    /**
     * Inits the bridge, once per process with this configuration, and resumes the game.
     */
    fun init(configuration: String) {
        bridge.aatkitInit("Engine", configuration)
        bridge.aatkitOnResume()
        idle()
    }

    /**
     * The messages sent, each as "method message".
     */
    fun messages(): List<String> = UnityPlayer.sentMessages().drop(firstMessage).map { "${it[1]} ${it[2]}" }

    /**
     * Runs the main looper, and background work, until the message is sent, for at most ten
     * seconds.
     */
    fun idleUntil(message: String) {
        // At the deadline it returns without failing, and the test's own assertions catch a
        // message that never came.
        val deadline = System.currentTimeMillis() + 10000
        while (System.currentTimeMillis() < deadline && message !in messages()) {
            idle()
            Thread.sleep(10)
        }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    companion object {
        /**
         * The init configuration with these rules and no consent required.
         */
        fun configuration(rules: String) =
            JSONObject().put("InitialRules", rules).put("ShouldCacheRules", false).put("ConsentRequired", false).toString()
    }
}

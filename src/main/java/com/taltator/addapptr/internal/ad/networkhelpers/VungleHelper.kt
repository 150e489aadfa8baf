package com.taltator.addapptr.internal.ad.networkhelpers

import android.app.Activity
import com.vungle.ads.InitializationListener
import com.vungle.ads.VungleAds
import com.vungle.ads.VungleError

/**
 * Starts Vungle and reads its keys, "appId:placementId". Vungle serves one app id per process.
 */
internal object VungleHelper {
    interface LoadListener {
        fun onSucceeded(placementId: String)
        fun onFailed(reason: String)
    }

    private var appId: String? = null
    /**
     * These are requests made while the start is pending. The list is emptied once, on success or
     * on failure.
     */
    private val waiting = mutableListOf<Pair<String, LoadListener>>()

    /**
     * Hands the placement to the listener once Vungle is started, starting it with the first key.
     * False for a key without both parts or with another app id.
     */
    @Synchronized
    fun makeRequest(activity: Activity, adId: String, listener: LoadListener): Boolean {
        val parts = adId.split(":")
        if (parts.size < 2 || parts[0].isEmpty() || parts[1].isEmpty()) return false
        // The first key fixes the app id until a start fails. Keys with another id are refused
        // meanwhile.
        if (appId != null && appId != parts[0]) return false
        if (VungleAds.isInitialized()) {
            // Once Vungle is started, the listener is called at once, on the caller's thread,
            // while the lock is held.
            listener.onSucceeded(parts[1])
            return true
        }
        waiting.add(parts[1] to listener)
        // Only the first queued request starts the SDK; later ones just wait in the list.
        if (appId == null) {
            appId = parts[0]
            VungleAds.init(activity.applicationContext, parts[0], object : InitializationListener {
                override fun onSuccess() = finish { (placementId, it) -> it.onSucceeded(placementId) }

                override fun onError(error: VungleError) {
                    // Clearing the app id lets a later key, with any app id, try a new start.
                    synchronized(this@VungleHelper) { appId = null }
                    finish { (_, it) -> it.onFailed(error.message ?: "Vungle failed to start") }
                }
            })
        }
        return true
    }

    private fun finish(action: (Pair<String, LoadListener>) -> Unit) {
        // The list is copied and cleared under the lock. The listeners are then called outside it.
        val listeners = synchronized(this) { waiting.toList().also { waiting.clear() } }
        listeners.forEach(action)
    }
}

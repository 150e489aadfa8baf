/*
 * Starts the Kidoz SDK once per process from an adId of two colon-separated parts. Later callers
 * learn whether their adId matches the one already used. The whole check-and-start runs under the
 * object lock, so concurrent callers trigger at most one Kidoz.initialize. The init listener only
 * logs, so Success means initialisation was started or was already done, not that it completed.
 */
package com.taltator.addapptr.internal.ad.networkhelpers

import android.content.Context
import android.util.Log
import com.taltator.addapptr.internal.module.ActionResult
import com.taltator.addapptr.internal.module.Logger
import com.kidoz.sdk.api.Kidoz
import com.kidoz.sdk.api.SDKInitializationListener

object KidozHelper {
    /**
     * Full adId passed at the first valid call; null until then and never reset here.
     */
    private var adIdPartAreUsed: String? = null

    fun initialize(context: Context, adId: String): ActionResult<*> {
        synchronized(this) {
            // Repeating the stored adId returns Success without starting again; a different adId
            // skips to the Error at the end, so "a:b" followed by "a:c" fails.
            if (adIdPartAreUsed == null || adId == adIdPartAreUsed) {
                val keys = adId.split(Regex(":")).toTypedArray()
                // A malformed adId leaves nothing stored, so a later valid call can still
                // initialise; only the first two parts reach Kidoz.
                if (keys.size < 2) {
                    if (Logger.isLoggable(Log.WARN)) {
                        Logger.log(
                            Log.WARN,
                            Logger.formatMessage(
                                KidozHelper::class.java,
                                "not enough arguments for Kidoz config"
                            )
                        )
                    }

                    return ActionResult.Error("Not enough arguments in adId.")
                }

                if (adIdPartAreUsed != null) {
                    // Already initialized with this adId
                    return ActionResult.Success(null)
                }
                // Stored before Kidoz.initialize, so even if onInitError fires later, calls with
                // this adId keep returning Success and no retry happens.
                adIdPartAreUsed = adId
                Kidoz.initialize(
                    context,
                    keys[0],
                    keys[1],
                    object : SDKInitializationListener {
                        override fun onInitSuccess() {
                            if (Logger.isLoggable(Log.DEBUG)) {
                                Logger.log(
                                    Log.DEBUG,
                                    Logger.formatMessage(
                                        KidozHelper::class.java,
                                        "Kidoz SDK initialized"
                                    )
                                )
                            }
                        }

                        override fun onInitError(error: String) {
                            if (Logger.isLoggable(Log.ERROR)) {
                                Logger.log(
                                    Log.ERROR,
                                    Logger.formatMessage(
                                        KidozHelper::class.java,
                                        "Kidoz SDK failed to initialize: $error"
                                    )
                                )
                            }
                        }
                    }
                )
                return ActionResult.Success(null)
            }
            if (Logger.isLoggable(Log.WARN)) {
                Logger.log(
                    Log.WARN,
                    Logger.formatMessage(
                        KidozHelper::class.java,
                        "Kidoz already initialized with different adId. Check your network key configuration."
                    )
                )
            }

            return ActionResult.Error("Kidoz already initialized with different gameId.")
        }
    }
}

/*
 * Checks an Ogury key, starts the SDK with its asset key on the first valid call only, and returns
 * both parts; @Synchronized guards the started flag.
 */
package com.taltator.addapptr.internal.ad.networkhelpers

import android.app.Application
import com.ogury.sdk.Ogury
import com.taltator.addapptr.internal.module.ActionResult

/**
 * Starts Ogury once per process and reads its keys, "assetKey:adUnitId".
 */
internal object OguryHelper {
    class OguryKey(val assetKey: String, val adUnitId: String)

    private var started = false

    @Synchronized
    fun initAndParseKey(application: Application, adId: String): ActionResult<OguryKey> {
        // Extra parts are ignored: "a:b:c" gives asset key "a" and ad unit "b".
        val parts = adId.split(":")
        if (parts.size < 2 || parts[0].isEmpty() || parts[1].isEmpty()) {
            return ActionResult.Error("Ogury key needs an asset key and an ad unit id")
        }
        if (!started) {
            Ogury.start(application, parts[0])
            started = true
        }
        return ActionResult.Success(OguryKey(parts[0], parts[1]))
    }
}

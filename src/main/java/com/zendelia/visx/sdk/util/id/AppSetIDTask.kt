package com.zendelia.visx.sdk.util.id

import androidx.preference.PreferenceManager

import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.util.UUIDType5

import java.util.UUID

/**
 * Without Google Play services: makes the app's own user id once and stores it
 * (`visxSharedUserId`, `visxSharedNamespace`); the manager's request then derives the first party
 * id from it, as it does for every later request.
 */
object AppSetIDTask {
    fun execute(manager: VisxAdSDKManager) {
        // Replaces any stored values. apply() writes to disk later, but the in-memory preferences
        // already hold them when requestAd runs.
        PreferenceManager.getDefaultSharedPreferences(manager.context).edit()
            .putString("visxSharedUserId", UUID.randomUUID().toString())
            .putString("visxSharedNamespace", UUIDType5.defaultNamespace.toString())
            .apply()
        manager.requestAd()
    }
}

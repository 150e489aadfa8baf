package com.zendelia.visx.sdk.util.id

import androidx.preference.PreferenceManager

import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.util.JSONEnv
import com.zendelia.visx.sdk.util.UUIDType5

import java.util.UUID

/**
 * Without Google Play services: makes the app's own user id once, stores it
 * (`visxSharedUserId`, `visxSharedNamespace`) for later requests, and derives the first party id
 * from it as the manager does; then goes on with the manager's init.
 */
object AppSetIDTask {
    fun execute(manager: VisxAdSDKManager) {
        val userId = UUID.randomUUID().toString()
        PreferenceManager.getDefaultSharedPreferences(manager.context).edit()
            .putString("visxSharedUserId", userId)
            .putString("visxSharedNamespace", UUIDType5.defaultNamespace.toString())
            .apply()
        manager.firstPartyId = UUIDType5.nameUUIDFromNamespaceAndString(UUIDType5.defaultNamespace, userId).toString()
        manager.jsonEnv.put2(JSONEnv.Category.USER, "id", manager.firstPartyId)
        manager.init()
    }
}

package com.taltator.addapptr.ad.networkhelpers

import android.content.Context
import com.taltator.addapptr.internal.module.Logger
import org.prebid.mobile.Host
import org.prebid.mobile.PrebidMobile

/**
 * Prebid demand ahead of Google Ad Manager. The rule's extra info names the Prebid account and ad
 * unit as `prebidAccountId=<account>|prebidConfigId=<config id>`; the Prebid server is the
 * `prebid.serverUrl` system property. Without all three, no Prebid request is made.
 */
object PrebidHelper {

    enum class PrebidRequestStatus { IDLE, REQUESTED, RESPONDED, TIMEOUT }

    /**
     * Sets Prebid's account and server for this rule and returns the config id to ask for, or null.
     */
    fun initAndExtractAdUnit(context: Context, extraInfo: String?): String? {
        // Example: "prebidAccountId=a1 | prebidConfigId=c2" gives a1 and c2 after trimming. Parts
        // without "=" are skipped, a repeated key keeps its last value, and limit 2 keeps any
        // further "=" in the value.
        val values = extraInfo.orEmpty().split("|").mapNotNull {
            val pair = it.split("=", limit = 2)
            if (pair.size == 2) pair[0].trim() to pair[1].trim() else null
        }.toMap()
        val accountId = values["prebidAccountId"]
        val configId = values["prebidConfigId"]
        val serverUrl = System.getProperty("prebid.serverUrl")
        if (accountId.isNullOrEmpty() || configId.isNullOrEmpty() || serverUrl.isNullOrEmpty()) {
            return null
        }
        // These are global Prebid settings, so each call replaces the account and host set for
        // earlier rules.
        PrebidMobile.setPrebidServerAccountId(accountId)
        PrebidMobile.setPrebidServerHost(Host.createCustomHost(serverUrl))
        Logger.verbose(this, "Prebid config $configId of account $accountId")
        return configId
    }
}

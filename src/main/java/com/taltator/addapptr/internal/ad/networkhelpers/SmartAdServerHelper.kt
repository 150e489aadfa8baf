/*
 * Parses a "siteId:pageId:formatId" key, configures the shared SAS configuration with the first
 * valid site id only, and returns the placement with its keyword target and supply chain strings;
 * the synchronized method guards the configured flag.
 */
package com.taltator.addapptr.internal.ad.networkhelpers

import android.app.Activity
import com.smartadserver.android.library.util.SASConfiguration
import com.taltator.addapptr.internal.SupplyChainData
import com.taltator.addapptr.internal.module.ActionResult
import com.taltator.addapptr.internal.module.TargetingInformation

/**
 * Reads SmartAdServer keys, "siteId:pageId:formatId", and configures the SDK with the site once.
 */
internal object SmartAdServerHelper {
    class SmartAdServerArguments(
        val siteId: Long,
        val pageId: String,
        val formatId: Long,
        val target: String?,
        val supplyChainObject: String?
    )

    private var configured = false

    /**
     * The placement for the key: the keywords as SmartAdServer's target ("key=value;key=value2")
     * and the app's seller account as a one-node supply chain ("1.0,1!<account>,1").
     */
    @Synchronized
    fun initAndPrepareSmartAdServerArguments(
        activity: Activity,
        adId: String,
        targetingInformation: TargetingInformation?,
        supplyChainData: SupplyChainData?
    ): ActionResult<SmartAdServerArguments> {
        val parts = adId.split(":")
        val siteId = parts.getOrNull(0)?.toLongOrNull()
        val formatId = parts.getOrNull(2)?.toLongOrNull()
        // parts[1] cannot be out of range here, because a non-null formatId means there are at
        // least three parts. "12:home:34" passes; "12::34" and "12:home:x" fail.
        if (siteId == null || formatId == null || parts[1].isEmpty()) {
            return ActionResult.Error("SmartAdServer key needs a numeric site id, a page id and a numeric format id")
        }
        // Later keys with another site id do not configure the SDK again.
        if (!configured) {
            SASConfiguration.getSharedInstance().configure(activity.applicationContext, siteId)
            configured = true
        }
        // For example, {"a" to ["x", "y"]} gives "a=x;a=y", while an empty or absent map gives
        // null rather than "".
        val target = targetingInformation?.keywordTargetingMap
            ?.flatMap { (key, values) -> values.map { "$key=$it" } }
            ?.takeIf { it.isNotEmpty() }
            ?.joinToString(";")
        // Without supply chain data the object is null.
        val supplyChainObject = supplyChainData?.let { "1.0,1!${it.accountId},1" }
        return ActionResult.Success(SmartAdServerArguments(siteId, parts[1], formatId, target, supplyChainObject))
    }
}

/*
 * Parses a colon-separated Mintegral network key, sets the Mintegral SDK's privacy flags,
 * initializes the SDK and returns the placement and unit IDs that ad requests need. A separate
 * helper reads an app-open flag from a pipe-separated extra-info string. The init path is
 * synchronized on the object, so concurrent loads configure the SDK one at a time.
 */
package com.taltator.addapptr.internal.ad.networkhelpers

import android.app.Application
import android.util.Log
import com.taltator.addapptr.consent.TCF2ConsentReader
import com.taltator.addapptr.internal.ConsentHelper
import com.taltator.addapptr.internal.module.ActionResult
import com.taltator.addapptr.internal.module.ChildNetworkStopList
import com.taltator.addapptr.internal.module.Logger
import com.mbridge.msdk.MBridgeSDK
import com.mbridge.msdk.out.MBridgeSDKFactory

internal object MintegralHelper {

    /**
     * Holds only the two IDs needed per ad request; the app ID and key are used up by SDK init.
     */
    data class MintegralValues(val placementId: String, val unitId: String)

    @Synchronized
    fun initAndExtractMintegralValues(application: Application, adId: String): ActionResult<MintegralValues> {
        val adIdParts = adId.split(":".toRegex()).toTypedArray()
        /**
         * Fewer than four parts returns an error without touching the SDK.
         */
        if (adIdParts.size < 4) {
            if (Logger.isLoggable(Log.WARN)) {
                Logger.log(
                        Log.WARN,
                        Logger.formatMessage(
                                PubNativeHelper::class.java,
                                "Not enough arguments for Mintegral config! Check your network key configuration."
                        )
                )
            }
            return ActionResult.Error("AdId does not have two required parts")
        }
        val appId: String
        val appKey: String
        val placementId: String
        val unitId: String
        // Either "appId:appKey:placementId:unitId" or the same parts after a leading prefix
        if (adIdParts.size == 4) {
            appId = adIdParts[0]
            appKey = adIdParts[1]
            placementId = adIdParts[2]
            unitId = adIdParts[3]
        } else {
            appId = adIdParts[1]
            appKey = adIdParts[2]
            placementId = adIdParts[3]
            unitId = adIdParts[4]
        }
        val sdk: MBridgeSDK = MBridgeSDKFactory.getMBridgeSDK()
        val sdkConfigMap = sdk.getMBConfigurationMap(appId, appKey)
        val ccpaConsent = ConsentHelper.hasCCPAConsent
        /**
         * When CCPA consent is unknown (null), the do-not-track status is left as it was;
         * otherwise it is set to the inverse of consent.
         */
        ccpaConsent?.let { sdk.setDoNotTrackStatus(!it) }
        if (TCF2ConsentReader(application).consentForVendor(867)) {
            sdk.setConsentStatus(application, 1)
        } else {
            sdk.setConsentStatus(application, 0)
        }
        /**
         * Consent and do-not-track are applied before init, and COPPA status is applied after it.
         */
        sdk.init(sdkConfigMap, application)
        sdk.setCoppaStatus(application, ChildNetworkStopList.isChildDirected)

        return ActionResult.Success(MintegralValues(placementId, unitId))
    }

    /**
     * "a=1|isAppOpen=1" returns true. A segment without "=" throws inside the try and yields
     * false, and a repeated key keeps its last value.
     */
    fun isAppOpen(extraInfo: String?): Boolean {
        return if (extraInfo != null) {
            try {
                extraInfo
                        .split("|")
                        .map { it.split("=") }
                        .map { it[0] to it[1] }
                        .toMap()["isAppOpen"] == "1"
            } catch (exception: Exception) {
                false
            }
        } else {
            false
        }
    }
}

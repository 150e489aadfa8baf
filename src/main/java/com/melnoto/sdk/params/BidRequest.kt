package com.melnoto.sdk.params

import com.melnoto.sdk.RTBSDKManager
import com.melnoto.sdk.config.DeviceInfo
import com.melnoto.sdk.config.GeoHelper
import com.melnoto.sdk.config.SdkInfo
import com.melnoto.sdk.consent.ConsentHelper2
import com.melnoto.sdk.consent.ParamIds
import java.io.Serializable

/**
 * Composes the list of parameters to be sent with each Bid Request.
 * @param placementId valid placement id number
 * @param appBundle bundle or package name of the application
 */
internal class BidRequest(placementId: Int, appBundle: String) : Serializable {

    /**
     * Version of API.
     */
    private val apiVersion: Int = 1

    /**
     * Type of the ad.
     */
    private val format: AdFormat? = AdFormat.BANNER

    /**
     * Response data format, always "json".
     */
    private val responseType: String = RESPONSE_TYPE

    /**
     * Source for bidding, always "api".
     */
    private val source: String = SDK_SOURCE

    /**
     * Placement ID
     */
    private val placementId: Int? = placementId

    /**
     * Package name/application ID
     */
    private val appBundle: String = appBundle

    /**
     * Device's user agent.
     */
    private val userAgent: String? = DeviceInfo.getUserAgent()

    /**
     * Width of the ad.
     */
    private var bannerWidth: Int? = null

    /**
     * Height of the ad.
     */
    private var bannerHeight: Int? = null

    /**
     * Pixel density.
     */
    private var density: Float? = null

    /**
     * Additional request parameter, sent only when set.
     */
    var customParameter: String? = null

    /**
     * GDPR consent string.
     */
    private val consentString: String? = ConsentHelper2.consentString

    /**
     * Number of ads requested.
     */
    private val adCount: Int = DEFAULT_AD_COUNT

    /**
     * Version of the SDK.
     */
    private val sdkVersion: String? = SdkInfo.getSdkVersion()

    /**
     * Advertising ID of client device.
     */
    private val advertisingId: String? = ConsentHelper2.adId

    /**
     * Device platform, always "Android".
     */
    private val platform: String = DEFAULT_PLATFORM

    /**
     * Android SDK version of the device.
     */
    private val osVersion: String = DeviceInfo.getOsVersion()

    /**
     * Model of client device.
     */
    private val model: String? = DeviceInfo.getModel()

    /**
     * Brand of client device.
     */
    private val brand: String = DeviceInfo.getBrand()

    /**
     * Connection type.
     */
    private val connectionType: Int = DeviceInfo.getConnectionType()

    /**
     * Hardware name of the client device.
     */
    private val hardware: String = DeviceInfo.getHardware()

    /**
     * User Agent of SDK.
     */
    private val productName: String? = SdkInfo.getUserAgent()

    /**
     * User's latitude.
     */
    private val latitude: Float? = GeoHelper.getLatitude()

    /**
     * User's longitude.
     */
    private val longitude: Float? = GeoHelper.getLongitude()

    /**
     * USP consent string.
     */
    private val usPrivacyString: String? = ConsentHelper2.usPrivacyString

    /**
     * Paid status of the app.
     */
    var paidType: PricingType? = null

    /**
     * COPPA status of the app.
     */
    var coppaStatus: CoppaStatus? = null

    /**
     * A null isPaid or isChildDirected leaves paidType or coppaStatus null, and toParams then
     * omits that key.
     */
    init {
        val privacyManager = RTBSDKManager
        privacyManager.isPaid?.let { paidType = if (it) PricingType.PAID else PricingType.FREE }
        privacyManager.isChildDirected
            ?.let { coppaStatus = if (it) CoppaStatus.SUBJECT_TO_COPPA else CoppaStatus.NOTSUBJECT_TO_COPPA }

    }

    /**
     * Sets the width of ad.
     *
     * @param bannerWidth
     */
    fun setWidth(bannerWidth: Int) {
        this.bannerWidth = bannerWidth
    }

    /**
     * Sets the height of ad.
     *
     * @param bannerHeight
     */
    fun setHeight(bannerHeight: Int) {
        this.bannerHeight = bannerHeight
    }

    /**
     * Sets the density of device.
     *
     * @param density
     */
    fun setDensity(density: Float) {
        this.density = density
    }

    /**
     * Converts the complete list of bid request parameters to a [Map] with their value.
     */
    fun toParams(): HashMap<String, String> {
        val bidRequestParams = HashMap<String, String>()

        // Ordinals with no branch below (9, 20, 21, 24–26, 29, 30) add no entry. Every value put
        // in the map is a String.
        ParamIds.values(35).forEach { param ->
            when (ParamIds.ordinal(param)) {
                0 -> {
                    // Throws if the format has no code. paramName(param)!! in every branch throws
                    // if the param has no name.
                    format?.let { bidRequestParams[RequestParamNames.paramName(param)!!] = it.code!! }
                }
                1 -> {
                    bidRequestParams[RequestParamNames.paramName(param)!!] = responseType
                }
                2 -> {
                    bidRequestParams[RequestParamNames.paramName(param)!!] = source
                }
                // placementId is always set from the constructor, so this key is always sent.
                3 -> {
                    placementId?.let { bidRequestParams[RequestParamNames.paramName(param)!!] = it.toString() }
                }
                4 -> {
                    // userAgent and the other val fields were read once, when this object was
                    // built. Later device, consent or location changes are not reflected.
                    userAgent?.let { bidRequestParams[RequestParamNames.paramName(param)!!] = it }
                }
                5 -> {
                    // Width, height and density are sent only after their setters have been
                    // called.
                    bannerWidth?.let { bidRequestParams[RequestParamNames.paramName(param)!!] = it.toString() }
                }
                6 -> {
                    bannerHeight?.let { bidRequestParams[RequestParamNames.paramName(param)!!] = it.toString() }
                }
                7 -> {
                    density?.let { bidRequestParams[RequestParamNames.paramName(param)!!] = it.toString() }
                }
                8 -> {
                    consentString?.let { bidRequestParams[RequestParamNames.paramName(param)!!] = it }
                }
                10 -> {
                    bidRequestParams[RequestParamNames.paramName(param)!!] = adCount.toString()
                }
                11 -> {
                    sdkVersion?.let { bidRequestParams[RequestParamNames.paramName(param)!!] = it }
                }
                12 -> {
                    // appBundle is non-null, so it is always sent.
                    appBundle.let { bidRequestParams[RequestParamNames.paramName(param)!!] = it }
                }
                13 -> {
                    advertisingId?.let { bidRequestParams[RequestParamNames.paramName(param)!!] = it }
                }
                14 -> {
                    bidRequestParams[RequestParamNames.paramName(param)!!] = platform
                }
                15 -> {
                    model?.let { bidRequestParams[RequestParamNames.paramName(param)!!] = it }
                }
                16 -> {
                    bidRequestParams[RequestParamNames.paramName(param)!!] = brand
                }
                17 -> {
                    // connectionType is 1 or 2 from DeviceInfo. It is sent as the mapped flag, not
                    // as the raw value.
                    bidRequestParams[RequestParamNames.paramName(param)!!] = BinaryFlagMapper.toFlag(connectionType).toString()
                }
                18 -> {
                    bidRequestParams[RequestParamNames.paramName(param)!!] = hardware
                }
                19 -> {
                    bidRequestParams[RequestParamNames.paramName(param)!!] = osVersion
                }
                22 -> {
                    // The enum's numeric value is sent, not its name.
                    paidType?.let { bidRequestParams[RequestParamNames.paramName(param)!!] = it.value.toString() }
                }
                23 -> {
                    productName?.let { bidRequestParams[RequestParamNames.paramName(param)!!] = it }
                }
                27 -> {
                    latitude?.let { bidRequestParams[RequestParamNames.paramName(param)!!] = it.toString() }
                }
                28 -> {
                    longitude?.let { bidRequestParams[RequestParamNames.paramName(param)!!] = it.toString() }
                }
                31 -> {
                    coppaStatus?.let { bidRequestParams[RequestParamNames.paramName(param)!!] = it.value.toString() }
                }
                32 -> {
                    // customParameter, paidType and coppaStatus are vars and are read here. A
                    // change made after construction but before this call is sent.
                    customParameter?.let { bidRequestParams[RequestParamNames.paramName(param)!!] = it }
                }
                33 -> {
                    usPrivacyString?.let { bidRequestParams[RequestParamNames.paramName(param)!!] = it }
                }
                34 -> {
                    bidRequestParams[RequestParamNames.paramName(param)!!] = apiVersion.toString()
                }
            }
        }

        return bidRequestParams
    }

    private companion object {
        /**
         * SDK default value for bid's source.
         */
        const val SDK_SOURCE = "api"

        /**
         * SDK default value for response type.
         */
        const val RESPONSE_TYPE = "json"

        /**
         * SDK default value for number of requests.
         */
        const val DEFAULT_AD_COUNT = 1

        /**
         * SDK default value for platform.
         */
        const val DEFAULT_PLATFORM = "Android"
    }
}

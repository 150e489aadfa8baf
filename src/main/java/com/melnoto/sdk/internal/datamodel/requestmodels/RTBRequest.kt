/*
 * Builds an ad-request record and flattens it into string key/value pairs. The constructor takes
 * the format, placement and bundle from the caller and fills most other properties at that moment
 * from the device, app, consent and geo helpers, so each object holds a snapshot of that state
 * from its creation. The init block then adds paid and COPPA status from RTBSDKManager. Callers
 * may change any property afterward, and toHashMap reads the current values, walking every
 * CodingKeys constant and writing an entry only when both the value and the key are non-null.
 */
package com.melnoto.sdk.internal.datamodel.requestmodels

import com.melnoto.sdk.RTBSDKManager
import com.melnoto.sdk.internal.consent.RTBConsentHelper
import com.melnoto.sdk.internal.datamodel.CodingKey
import com.melnoto.sdk.internal.datamodel.requestmodels.helpers.RTBAppHelper
import com.melnoto.sdk.internal.datamodel.requestmodels.helpers.RTBDeviceConnectionHelper
import com.melnoto.sdk.internal.datamodel.requestmodels.helpers.RTBDeviceHelper
import com.melnoto.sdk.internal.datamodel.requestmodels.helpers.RTBGeoHelper
import java.io.Serializable

/**
 * Class that represents an ad request.
 * @constructor
 * @param format of the ad request
 * @param placementId of the associated ad placement
 * @param appBundle bundle of the app making the request
 */
class RTBRequest(
    format: RTBAdFormat,
    placementId: Int,
    appBundle: String
) : Serializable {

    /**
     * Non-null and set only from the constructor argument, so toHashMap always writes it under
     * "bundle" unless a caller reassigns it; an empty string is passed through unchanged.
     */
    var appBundle: String = appBundle

    // Class properties

    /**
     * Format of the ad request.
     */
     var adFormat: RTBAdFormat? = format

    /**
     * Type of the response.
     */
    var responseType: String = "json"

    /**
     * The request method.
     */
    var method: String = "api"

    /**
     * ID of the associated ad placement.
     */
    var placementId: Int? = placementId

    /**
     * User agent.
     */
    var userAgent: String? = RTBDeviceHelper.getUserAgent()


    /**
     * GDPR consent string.
     */
    var gdprConsent: String? = RTBConsentHelper.getGDPRConsentString()

    /**
     * IP address.
     */
    var ipAddress: String? = null


    /**
     * Traffic type.
     */
    var trafficType: Int = 1 // Always 1 for app

    /**
     * Placement width.
     */
    var placementWidth: Int? = null

    /**
     * Placement height.
     */
    var placementHeight: Int? = null

    /**
     * Name of the app.
     */
    var appName: String? = RTBAppHelper.getAppName()

    /**
     * Advertising ID if available.
     */
    var adId: String? = RTBConsentHelper.getAdvertisingIdString()

    /**
     * Operating System of the device.
     */
    var os: String = RTBDeviceHelper.getOS()

    /**
     * Operating System version
     */
    var osVersion: String = RTBDeviceHelper.getOsVersion()

    /**
     * Name of the device model.
     */
    var model: String? = RTBDeviceHelper.getDeviceModel()

    /**
     * Name of the device manufacturer.
     */
    var make: String = RTBDeviceHelper.getDeviceMake()

    /**
     *  SHA1 hash MAC address of the device.
     */
    var macAddress: String? = null

    /**
     * Limit ad tracking status.
     */
    var isAdTrackingLimited: RTBLimitAdTrackingStatus = RTBDeviceHelper.isLimitAdTracking()

    /**
     * Hardware version of the device.
     */
    var hardwareVersion: String = RTBDeviceHelper.getDeviceHardwareVersion()

    /**
     * Java Script support
     */
    var isJsSupported: RTBJsSupport = RTBJsSupport.SUPPORTED

    /**
     * Mobile carrier name.
     */
    var carrier: String = RTBDeviceConnectionHelper.getCarrierName()

    /**
     * Enumeration value indicates whether the app is paid or not
     */
    var appPaidStatus: RTBAppPaidStatus? = null

    /**
     * App version.
     */
    var appVersion: String? = RTBAppHelper.getAppVersion()

    /**
     * Country name.
     */
    var country: String? = null

    /**
     * City name
     */
    var city: String? = null

    /**
     * defines the method of geo retrieval.
     */
    var geoType: RTBGeotype? = RTBGeoHelper.getGeoType()

    /**
     * Latitude of the device.
     */
    var latitude: Float? = RTBGeoHelper.getLatitude()

    /**
     * Longitude of the device.
     */
    var longitude: Float? = RTBGeoHelper.getLongitude()

    /**
     * Minimum bid amount.
     */
    var bidfloor: Float? = null

    /**
     * Device width.
     */
    var deviceWidth: Int? = RTBDeviceHelper.getDeviceWidth()

    /**
     * Device height.
     */
    var deviceHeight: Int? = RTBDeviceHelper.getDeviceHeight()

    /**
     * CCPA consent string
     */
    var ccpa: String? = RTBConsentHelper.getCCPAConsentString()

    /**
     * Subject to COPPA field
     */
    var isSubjectToCoppa: RTBSubjectToCoppa? = null

    /**
     * Seller id
     */
    var sellerId: String? = null
    /**
     * Set the paid status and the COPPA status from the SDK manager, when they are known.
     */
    init {
        // Kotlin runs this block after all the property initializers above, so these assignments
        // replace the null defaults of appPaidStatus and isSubjectToCoppa. When isPaid() returns
        // null the let body is skipped, appPaidStatus stays null, and toHashMap leaves out "paid".
        RTBSDKManager.isPaid()?.let {
            // Once the flag is known, true maps to PAID and false to FREE; there is no third
            // outcome.
            appPaidStatus = if (it) {
                RTBAppPaidStatus.PAID
            } else {
                RTBAppPaidStatus.FREE
            }
        }

        // Same pattern: a null from isChildDirected() leaves isSubjectToCoppa null, so "coppa" is
        // omitted; true gives SUBJECT_TO_COPPA and false gives NOTSUBJECT_TO_COPPA.
        RTBSDKManager.isChildDirected()?.let {
            isSubjectToCoppa = if (it) {
                RTBSubjectToCoppa.SUBJECT_TO_COPPA
            } else {
                RTBSubjectToCoppa.NOTSUBJECT_TO_COPPA
            }
        }
    }

    /**
     * Transform the RTBRequest into a HashMap<String, String>.
     */
    fun toHashMap(): HashMap<String, String> {
        // Each call builds a new map, so a later property change needs another call to show up. A
        // HashMap keeps no insertion order, so the entry order does not follow the enum order.
        val mutableDictionary: HashMap<String, String> = hashMapOf()

        // Iterates every constant exactly once. Since no two non-null keys in CodingKeys are
        // equal, no entry overwrites another.
        RTBRequest.CodingKeys.values().forEach {
            // Each branch pairs one constant with one property; a constant with no branch here
            // writes nothing.
            when (it) {
                RTBRequest.CodingKeys.AD_FORMAT -> {
                    // adFormat is a mutable property, so Kotlin can't smart-cast it after the null
                    // check, and the !! below depends on this check; the same pattern repeats in
                    // each nullable branch.
                    if (adFormat != null) {
                        // A null from key() skips the write. For AD_FORMAT the key is "c" and the
                        // value is the enum's value field.
                        it.key()?.let { key ->
                            mutableDictionary[key] = adFormat!!.value
                        }
                    }
                }

                // responseType and method are non-null with the defaults "json" and "api", so they
                // are always written unless a caller reassigns them.
                RTBRequest.CodingKeys.RESPONSE_TYPE -> {
                    it.key()?.let { key ->
                        mutableDictionary[key] = responseType
                    }
                }

                RTBRequest.CodingKeys.METHOD -> {
                    it.key()?.let { key ->
                        mutableDictionary[key] = method
                    }
                }

                // Rendered by string template, so a placementId of 1234 becomes "1234" under
                // "placementId".
                RTBRequest.CodingKeys.PLACEMENT_ID -> {
                    if (placementId != null) {
                        it.key()?.let { key ->
                            mutableDictionary[key] = "$placementId"
                        }
                    }
                }

                RTBRequest.CodingKeys.USER_AGENT -> {
                    if (userAgent != null) {
                        it.key()?.let { key ->
                            mutableDictionary[key] = userAgent!!
                        }
                    }
                }

                RTBRequest.CodingKeys.PLACEMENT_WIDTH -> {
                    if (placementWidth != null) {
                        it.key()?.let { key ->
                            mutableDictionary[key] = "$placementWidth"
                        }
                    }
                }

                RTBRequest.CodingKeys.PLACEMENT_HEIGHT -> {
                    if (placementHeight != null) {
                        it.key()?.let { key ->
                            mutableDictionary[key] = "$placementHeight"
                        }
                    }
                }

                // BID_FLOOR has a null key, so even when bidfloor is set (say 0.5f) the let body
                // never runs and nothing is written.
                RTBRequest.CodingKeys.BID_FLOOR -> {
                    if (bidfloor != null) {
                        it.key()?.let { key ->
                            mutableDictionary[key] = bidfloor.toString()
                        }
                    }
                }

                RTBRequest.CodingKeys.GDPR_CONSENT -> {
                    if (gdprConsent != null) {
                        it.key()?.let { key ->
                            mutableDictionary[key] = gdprConsent!!
                        }
                    }
                }

                // ipAddress, macAddress, country, city and sellerId start null and are written
                // only after a caller sets them.
                RTBRequest.CodingKeys.IP_ADDRESS -> {
                    if (ipAddress != null) {
                        it.key()?.let { key ->
                            mutableDictionary[key] = ipAddress!!
                        }
                    }
                }

                // trafficType goes under the key "app"; with the default of 1 the entry is "app"
                // -> "1".
                RTBRequest.CodingKeys.TRAFFIC_TYPE -> {
                    it.key()?.let { key ->
                        mutableDictionary[key] = "$trafficType"
                    }
                }

                RTBRequest.CodingKeys.APP_NAME -> {
                    if (appName != null) {
                        it.key()?.let { key ->
                            mutableDictionary[key] = appName!!
                        }
                    }
                }

                RTBRequest.CodingKeys.APP_BUNDLE -> {
                    it.key()?.let { key ->
                        mutableDictionary[key] = appBundle
                    }
                }

                RTBRequest.CodingKeys.AD_ID -> {
                    if (adId != null) {
                        it.key()?.let { key ->
                            mutableDictionary[key] = adId!!
                        }
                    }
                }

                // OS, MODEL and MAKE all have null keys, so os, model and make never reach the map
                // even though they are filled at construction. From this group, only OS_VERSION
                // ("osv") and HARDWARE_VERSION ("hwv") carry device details.
                RTBRequest.CodingKeys.OS -> {
                    it.key()?.let { key ->
                        mutableDictionary[key] = os
                    }
                }

                RTBRequest.CodingKeys.MODEL -> {
                    if (model != null) {
                        it.key()?.let { key ->
                            mutableDictionary[key] = model!!
                        }
                    }
                }

                RTBRequest.CodingKeys.MAKE -> {
                    it.key()?.let { key ->
                        mutableDictionary[key] = make
                    }
                }

                // Written as the enum's value field turned into a string, under "lmt".
                RTBRequest.CodingKeys.IS_AD_TRACKING_LIMITED -> {
                    it.key()?.let { key ->
                        mutableDictionary[key] = isAdTrackingLimited.value.toString()
                    }
                }

                RTBRequest.CodingKeys.HARDWARE_VERSION -> {
                    it.key()?.let { key ->
                        mutableDictionary[key] = hardwareVersion
                    }
                }

                RTBRequest.CodingKeys.OS_VERSION -> {
                    it.key()?.let { key ->
                        mutableDictionary[key] = osVersion
                    }
                }

                RTBRequest.CodingKeys.MAC_ADDRESS -> {
                    if (macAddress != null) {
                        it.key()?.let { key ->
                            mutableDictionary[key] = macAddress!!
                        }
                    }
                }

                // CARRIER has a null key, so the carrier name read at construction is never
                // written.
                RTBRequest.CodingKeys.CARRIER -> {
                    it.key()?.let { key ->
                        mutableDictionary[key] = carrier
                    }
                }

                // Present only when the init block found a known paid status or a caller set one.
                RTBRequest.CodingKeys.APP_PAID_STATUS -> {
                    if (appPaidStatus != null) {
                        it.key()?.let { key ->
                            mutableDictionary[key] = appPaidStatus!!.value.toString()
                        }
                    }
                }

                RTBRequest.CodingKeys.APP_VERSION -> {
                    if (appVersion != null) {
                        it.key()?.let { key ->
                            mutableDictionary[key] = appVersion!!
                        }
                    }
                }

                // COUNTRY, CITY, GEO_TYPE, LATITUDE and LONGITUDE all have null keys, so none of
                // the geo fields appear in the map, even when the helpers returned values.
                RTBRequest.CodingKeys.COUNTRY -> {
                    if (country != null) {
                        it.key()?.let { key ->
                            mutableDictionary[key] = country!!
                        }
                    }
                }

                RTBRequest.CodingKeys.CITY -> {
                    if (city != null) {
                        it.key()?.let { key ->
                            mutableDictionary[key] = city!!
                        }
                    }
                }

                RTBRequest.CodingKeys.GEO_TYPE -> {
                    if (geoType != null) {
                        it.key()?.let { key ->
                            mutableDictionary[key] = geoType!!.value.toString()
                        }
                    }
                }

                RTBRequest.CodingKeys.LATITUDE -> {
                    if (latitude != null) {
                        it.key()?.let { key ->
                            mutableDictionary[key] = latitude.toString()
                        }
                    }
                }

                RTBRequest.CodingKeys.LONGITUDE -> {
                    if (longitude != null) {
                        it.key()?.let { key ->
                            mutableDictionary[key] = longitude.toString()
                        }
                    }
                }

                // Converted with toString, so a deviceWidth of 1080 gives "dw" -> "1080"; a null
                // from the helper at construction leaves the entry out.
                RTBRequest.CodingKeys.DEVICE_WIDTH -> {
                    if (deviceWidth != null) {
                        it.key()?.let { key ->
                            mutableDictionary[key] = deviceWidth.toString()
                        }
                    }
                }

                RTBRequest.CodingKeys.DEVICE_HEIGHT -> {
                    if (deviceHeight != null) {
                        it.key()?.let { key ->
                            mutableDictionary[key] = deviceHeight.toString()
                        }
                    }
                }

                RTBRequest.CodingKeys.IS_SUBJECT_TO_COPPA -> {
                    if (isSubjectToCoppa != null) {
                        it.key()?.let { key ->
                            mutableDictionary[key] = isSubjectToCoppa!!.value.toString()
                        }
                    }
                }

                // Written under "ccpa" using the string RTBConsentHelper returned when this object
                // was built, not the current consent state.
                RTBRequest.CodingKeys.CCPA -> {
                    if (ccpa != null) {
                        it.key()?.let { key ->
                            mutableDictionary[key] = ccpa!!
                        }
                    }
                }

                // sellerId is only ever set by a caller, and it goes under "extsellerid".
                RTBRequest.CodingKeys.SELLER_ID -> {
                    if (sellerId != null) {
                        it.key()?.let { key ->
                            mutableDictionary[key] = sellerId!!
                        }
                    }
                }
            }
        }

        // Entries for null properties and null keys are absent from the result, not written as
        // empty strings.
        return mutableDictionary
    }

    /**
     * Each constant carries the wire name for one property, and a null key makes toHashMap emit
     * nothing for that property. To add a property to the map, add both a constant here and a
     * branch in toHashMap.
     */
    enum class CodingKeys(private val key: String? = null) : CodingKey {
        AD_FORMAT("c"),
        RESPONSE_TYPE("res"),
        METHOD("m"),
        PLACEMENT_ID("placementId"),
        USER_AGENT("ua"),
        PLACEMENT_WIDTH("w"),
        PLACEMENT_HEIGHT("h"),
        /**
         * This is the first of ten constants with a null key (BID_FLOOR, OS, MODEL, MAKE, CARRIER,
         * COUNTRY, CITY, GEO_TYPE, LATITUDE, LONGITUDE); giving any of them a string key makes its
         * existing branch start writing.
         */
        BID_FLOOR(null),
        GDPR_CONSENT("gdpr_consent"),
        IP_ADDRESS("ip"),
        /**
         * The key "app" carries the traffic-type number, while the bundle goes under "bundle" and
         * the app name under "name".
         */
        TRAFFIC_TYPE("app"),
        APP_NAME("name"),
        APP_BUNDLE("bundle"),
        AD_ID("ifa"),
        OS(null),
        MODEL(null),
        MAKE(null),
        IS_AD_TRACKING_LIMITED("lmt"),
        HARDWARE_VERSION("hwv"),
        OS_VERSION("osv"),
        MAC_ADDRESS("macsha1"),
        CARRIER(null),
        APP_PAID_STATUS("paid"),
        APP_VERSION("ver"),
        COUNTRY(null),
        CITY(null),
        GEO_TYPE(null),
        LATITUDE(null),
        LONGITUDE(null),
        DEVICE_WIDTH("dw"),
        DEVICE_HEIGHT("dh"),
        IS_SUBJECT_TO_COPPA("coppa"),
        SELLER_ID("extsellerid"),
        CCPA("ccpa")
        ;

        /**
         * Implements CodingKey by returning the constructor value unchanged, including null.
         */
        override fun key(): String? {
            return key
        }
    }
}

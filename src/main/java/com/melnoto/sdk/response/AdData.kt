package com.melnoto.sdk.response

import java.io.Serializable

/**
 * Class representing an ad containing response data.
 */
class AdData(
    /**
     * valid placement id number
     */
    val placementId: Int,

    /**
     * creative of the ad
     */
    var adCreative: String,

    /**
     * width of the ad to be shown
     */
    val width: Int?,

    /**
     * height of the ad to be shown
     */
    val height: Int?,

    /**
     * deal of the winning bid
     */
    val deal: String?,

    /**
     * CPM price of the winning bid
     */
    val pricingCpm: Float,

    /**
     * winning bidder
     */
    val bidder: String?,

    /**
     * delay before the close button is shown
     */
    val closeButtonDelay: Int,

    /**
     * the URL to notify win/impression event
     */
    val impressionUrl: String?,

    /**
     * the URL to notify click event
     */
    val clickUrl: String?

) : Serializable {
    /**
     * Floats are compared with Float.compare, so NaN equals NaN and 0.0f differs from -0.0f. This
     * matches pricingCpm.hashCode() in hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdData) return false

        if (placementId != other.placementId) return false
        // adCreative is a var and is part of equals and hashCode, so changing it while the object
        // is a hash key makes it unfindable.
        if (adCreative != other.adCreative) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (deal != other.deal) return false
        if (java.lang.Float.compare(pricingCpm, other.pricingCpm) != 0) return false
        if (bidder != other.bidder) return false
        if (closeButtonDelay != other.closeButtonDelay) return false
        if (impressionUrl != other.impressionUrl) return false
        if (clickUrl != other.clickUrl) return false

        return true
    }

    /**
     * Must cover the same fields as equals. A null field adds 0, so a null width turns result r
     * into 31 * r.
     */
    override fun hashCode(): Int {
        // Example: placementId 5 and an adCreative hash of h give 31 * 5 + h = 155 + h after the
        // next line.
        var result = placementId
        result = 31 * result + adCreative.hashCode()
        result = 31 * result + (width?.hashCode() ?: 0)
        result = 31 * result + (height?.hashCode() ?: 0)
        result = 31 * result + (deal?.hashCode() ?: 0)
        result = 31 * result + pricingCpm.hashCode()
        result= 31 * result + (bidder?.hashCode() ?: 0)
        result = 31 * result + closeButtonDelay
        result = 31 * result + (impressionUrl?.hashCode() ?: 0)
        result= 31 * result + (clickUrl?.hashCode() ?: 0)

        return result
    }

    override fun toString(): String {
        return "RTBResponse(" +
                "placementId=$placementId, " +
                "adCreative=$adCreative, " +
                "width=$width, " +
                "height=$height, " +
                "deal=$deal, " +
                "pricingCPM=$pricingCpm, " +
                "bidder=$bidder, " +
                "closeButtonDelay=$closeButtonDelay, " +
                "impressionUrl=$impressionUrl, " +
                "clickUrl=$clickUrl)"
    }
}

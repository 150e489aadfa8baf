package com.taltator.addapptr

/**
 * Object holding impression revenue information.
 *
 * @property price A monetary price value
 * @property currency A currency of the price (e.g. EUR, USD)
 * @property precisionType Precision of [price] set by SDK (ESTIMATED, FLOOR_PRICE, PUBLISHER_PROVIDED or EXACT)
 */
class PriceInfo(
    val price: Double, 
    val currency: Currency, 
    val precisionType: PrecisionType
) {
    /**
     * Monetary price value currency. Can be EUR, USD or UNKNOWN.
     */
    enum class Currency {
        /**
         * UNKNOWN is the first constant, so its ordinal is 0; reordering constants changes every
         * ordinal.
         */
        UNKNOWN,
        EUR,
        USD
    }

    /**
     * Precision of [PriceInfo.price] set by SDK.
     *
     * ESTIMATED: Price reported as ESTIMATED represents an approximate impression value.
     * FLOOR_PRICE: Price reported as FLOOR_PRICE represents the floor price set for that impression.
     * PUBLISHER_PROVIDED: Price that will be reported as PUBLISHER_PROVIDED isn't calculated by network's algorithm, it's provided and set to the ad network directly by the publisher.
     * EXACT: Price reported as EXACT exactly matches the impression payment value.
     */
    enum class PrecisionType {
        /**
         * UNKNOWN is kept first here as well, apart from the four precision kinds the SDK reports.
         */
        UNKNOWN,
        ESTIMATED,
        FLOOR_PRICE,
        PUBLISHER_PROVIDED,
        EXACT
    }

    /**
     * PriceInfo is not a data class, so this string form is written out by hand; equals and
     * hashCode stay identity-based.
     */
    override fun toString(): String {
        return "PriceInfo(price=$price, currency=$currency, precisionType=$precisionType)"
    }
}

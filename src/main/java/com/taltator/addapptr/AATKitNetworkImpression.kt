package com.taltator.addapptr

/**
 * Data object holding impression data returned by a network.
 *
 * @property price A monetary price value
 * @property currencyCode An ISO 4217 currency code of the price (e.g. EUR, CZK, USD)
 * @property precisionType Precision of [price]
 */
data class AATKitNetworkImpression(
        val price: Double,
        val currencyCode: String,
        val precisionType: PriceInfo.PrecisionType
)

package com.taltator.addapptr.internal

/**
 * The app's supply chain: the seller account the ads are bought through.
 */
class SupplyChainData(val accountId: String)
